/*
 * Wraps a ConstraintLayout-rooted layout holding one required TextView label. bind finds the label
 * by id and throws NullPointerException naming its resource if it is absent; otherwise it builds a
 * binding whose getRoot returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratato.pd.app.R;

public final class LabelBinding3 implements ViewBinding {

    public final ConstraintLayout rootView;

    public final TextView label;

    public LabelBinding3(ConstraintLayout rootView, TextView label) {
        this.rootView = rootView;
        this.label = label;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static LabelBinding3 bind(View rootView) {
        // id holds the last looked-up view so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // The root is cast only after the label is found, so a root that is not a
            // ConstraintLayout throws ClassCastException here.
            return new LabelBinding3((ConstraintLayout) rootView, label);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
