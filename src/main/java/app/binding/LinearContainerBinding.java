/*
 * Wraps a ConstraintLayout-rooted layout whose one required child is a LinearLayout. bind locates
 * the child by id and fails with its resource name when it is missing; otherwise it returns a
 * binding that exposes both views.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratato.pd.app.R;

public final class LinearContainerBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final LinearLayout linearLayout;

    public LinearContainerBinding(ConstraintLayout rootView,
            LinearLayout linearLayout) {
        this.rootView = rootView;
        this.linearLayout = linearLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static LinearContainerBinding bind(View rootView) {
        // id holds the last looked-up view so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.linearLayout;
            // A view under this id that is not a LinearLayout throws ClassCastException here
            // instead of being reported as missing.
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            // The root is cast only once the child is found; a root of another type throws
            // ClassCastException.
            return new LinearContainerBinding((ConstraintLayout) rootView, linearLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
