/*
 * Binds a ConstraintLayout root with one TextView under the label id. bind either returns the
 * binding or throws a NullPointerException carrying the resource name of the missing id.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratato.pd.app.R;

public final class LabelBinding10 implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TextView label;

    public LabelBinding10(ConstraintLayout rootView, TextView label) {
        this.rootView = rootView;
        this.label = label;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static LabelBinding10 bind(View rootView) {
        int id = R.id.label;
        TextView label = ViewBindings.findChildViewById(rootView,id);
        // With only one required view there is no labelled block, so the missing case is handled
        // inline.
        if (label == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new LabelBinding10((ConstraintLayout) rootView, label);
    }
}
