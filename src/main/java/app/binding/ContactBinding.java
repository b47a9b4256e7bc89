/*
 * Wraps an inflated contact layout rooted in a ConstraintLayout and exposes five required children
 * as final fields: a bottom line plus button, description, email and title texts. bind looks each
 * child up by id in a fixed order, stops at the first one that is absent and reports it by
 * resource name. The constructor only stores what it is given, and getRoot returns the same root.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.luck.picture.lib.R;

public final class ContactBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final View bottomLine;

    public final TextView button;

    public final TextView description;

    public final TextView email;

    public final TextView title;

    public ContactBinding(ConstraintLayout rootView, View bottomLine,
            TextView button, TextView description, TextView email,
            TextView title) {
        this.rootView = rootView;
        this.bottomLine = bottomLine;
        this.button = button;
        this.description = description;
        this.email = email;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ContactBinding bind(View rootView) {
        // id holds the last looked-up view so a missing one can be reported by name.
        int id;
        // Every failed lookup breaks out of this labelled block, so the code after it runs only
        // when a child is missing, with id still holding that child's id.
        missingId: {
            id = R.id.bottom_line;
            View bottomLine = ViewBindings.findChildViewById(rootView, id);
            if (bottomLine == null) {
                break missingId;
            }

            id = com.dratato.pd.app.R.id.button;
            // The lookup's return type is inferred from this declaration, so a view with this id
            // that is not a TextView throws ClassCastException here instead of being reported as
            // missing.
            TextView button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = com.dratato.pd.app.R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = com.dratato.pd.app.R.id.email;
            TextView email = ViewBindings.findChildViewById(rootView, id);
            if (email == null) {
                break missingId;
            }

            id = androidx.media.R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Reached only after all five lookups succeed; a root that is not a ConstraintLayout
            // throws ClassCastException at this cast.
            return new ContactBinding((ConstraintLayout) rootView, bottomLine, button, description,
                    email, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
