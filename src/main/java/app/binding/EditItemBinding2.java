/*
 * Binds a ConstraintLayout root holding a nested background ConstraintLayout, a pair of edit text
 * views, an icon and a title. bind looks these up beneath the given root in the order background,
 * edit_text, edit_title, icon, title. The first missing view ends the search and raises a
 * NullPointerException naming its resource. When all five are found, the constructor stores them
 * and getRoot returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratato.pd.app.R;

public final class EditItemBinding2 implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ConstraintLayout background;

    public final TextView editText;

    public final TextView editTitle;

    public final ImageView icon;

    public final TextView title;

    public EditItemBinding2(ConstraintLayout rootView, ConstraintLayout background,
            TextView editText, TextView editTitle, ImageView icon, TextView title) {
        this.rootView = rootView;
        this.background = background;
        this.editText = editText;
        this.editTitle = editTitle;
        this.icon = icon;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static EditItemBinding2 bind(View rootView) {
        int id;
        // Each step overwrites id before its lookup, so a break leaves id naming the view that was
        // not found, and the later views are not searched.
        missingId: {
            id = R.id.background;
            ConstraintLayout background = ViewBindings.findChildViewById(rootView,id);
            if (background == null) {
                break missingId;
            }
            id = R.id.edit_text;
            TextView editText = ViewBindings.findChildViewById(rootView,id);
            if (editText == null) {
                break missingId;
            }
            id = R.id.edit_title;
            TextView editTitle = ViewBindings.findChildViewById(rootView,id);
            if (editTitle == null) {
                break missingId;
            }
            // The icon and title ids are read from the androidx.media R class, while the first
            // three come from the imported R class.
            id = androidx.media.R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView,id);
            if (icon == null) {
                break missingId;
            }
            id = androidx.media.R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView,id);
            if (title == null) {
                break missingId;
            }
            return new EditItemBinding2((ConstraintLayout) rootView, background, editText,
                    editTitle, icon, title);
        }
        // getResourceName turns the failing numeric id into its full resource name for the
        // message. For example, a missing edit_title produces a message ending with that
        // resource's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
