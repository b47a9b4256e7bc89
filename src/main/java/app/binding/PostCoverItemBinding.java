/*
 * Wraps an inflated post-cover list item rooted in a ConstraintLayout and exposes six required
 * children: a bottom line, location icon, category text, cover view, image and title. bind finds
 * them in field order, stops at the first absent one and throws with its resource name. Otherwise
 * the constructor stores all of them in final fields, and getRoot returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.luck.picture.lib.R;

public final class PostCoverItemBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final View bottomLine;

    public final ImageView location;

    public final TextView postCategory;

    public final View postCover;

    public final ImageView postImage;

    public final TextView postTitle;

    public PostCoverItemBinding(ConstraintLayout rootView, View bottomLine,
            ImageView location, TextView postCategory,
            View postCover, ImageView postImage,
            TextView postTitle) {
        this.rootView = rootView;
        this.bottomLine = bottomLine;
        this.location = location;
        this.postCategory = postCategory;
        this.postCover = postCover;
        this.postImage = postImage;
        this.postTitle = postTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PostCoverItemBinding bind(View rootView) {
        // id holds the last looked-up view so a missing one can be reported by name.
        int id;
        missingId: {
            // This id is read from the imported R class, while the remaining five are read from a
            // different, fully qualified R class; findChildViewById matches only on the integer
            // value.
            id = R.id.bottom_line;
            View bottomLine = ViewBindings.findChildViewById(rootView, id);
            if (bottomLine == null) {
                break missingId;
            }

            id = com.dratato.pd.app.R.id.location;
            ImageView location = ViewBindings.findChildViewById(rootView, id);
            if (location == null) {
                break missingId;
            }

            id = com.dratato.pd.app.R.id.post_category;
            TextView postCategory = ViewBindings.findChildViewById(rootView, id);
            if (postCategory == null) {
                break missingId;
            }

            id = com.dratato.pd.app.R.id.post_cover;
            // postCover is typed only as View, so any view class under this id is accepted.
            View postCover = ViewBindings.findChildViewById(rootView, id);
            if (postCover == null) {
                break missingId;
            }

            id = com.dratato.pd.app.R.id.post_image;
            ImageView postImage = ViewBindings.findChildViewById(rootView, id);
            if (postImage == null) {
                break missingId;
            }

            id = com.dratato.pd.app.R.id.post_title;
            TextView postTitle = ViewBindings.findChildViewById(rootView, id);
            if (postTitle == null) {
                break missingId;
            }

            // Built only after all six lookups succeed; the root cast throws ClassCastException if
            // the root is not a ConstraintLayout.
            return new PostCoverItemBinding((ConstraintLayout) rootView, bottomLine, location,
                    postCategory, postCover, postImage, postTitle);
        }
        // Turns the failing id into package:type/entry form so the exception message names the
        // missing child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
