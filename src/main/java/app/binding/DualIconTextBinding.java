/*
 * Holds typed references to the views of a layout whose root is a ConstraintLayout with two image
 * views and two text views. The static bind takes an already inflated root and looks up each child
 * by id in a fixed order. The first lookup that finds nothing ends the search and raises a
 * NullPointerException naming that id. Otherwise the constructor stores all five views, and
 * getRoot returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DualIconTextBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ImageView icon;

    public final TextView leftText;

    public final ImageView rightIcon;

    public final TextView rightText;

    public DualIconTextBinding(ConstraintLayout rootView, ImageView icon, TextView leftText,
            ImageView rightIcon, TextView rightText) {
        this.rootView = rootView;
        this.icon = icon;
        this.leftText = leftText;
        this.rightIcon = rightIcon;
        this.rightText = rightText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DualIconTextBinding bind(View rootView) {
        int id;
        // The labelled block sends every failed lookup to the single error path below, with id
        // still holding the id that failed. For example, if left_text is missing, the block breaks
        // with id set to left_text, and right_icon and right_text are never searched.
        missingId: {
            // This id is read from the androidx.media R class, while the other three ids are read
            // from a second R class.
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView,id);
            if (icon == null) {
                break missingId;
            }
            id = com.dratato.pd.app.R.id.left_text;
            TextView leftText = ViewBindings.findChildViewById(rootView,id);
            if (leftText == null) {
                break missingId;
            }
            id = com.dratato.pd.app.R.id.right_icon;
            ImageView rightIcon = ViewBindings.findChildViewById(rootView,id);
            if (rightIcon == null) {
                break missingId;
            }
            id = com.dratato.pd.app.R.id.right_text;
            TextView rightText = ViewBindings.findChildViewById(rootView,id);
            if (rightText == null) {
                break missingId;
            }
            // The root itself must be a ConstraintLayout, or this cast throws ClassCastException.
            return new DualIconTextBinding((ConstraintLayout) rootView, icon, leftText, rightIcon,
                    rightText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
