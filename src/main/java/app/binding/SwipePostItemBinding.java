/*
 * Wraps an inflated post list item rooted in a ConstraintLayout and exposes eleven required
 * children: audit date and title texts, a bottom line, a delete button, an error text, a point1
 * view, the post cover, image, title and split view, and the postItem container. bind finds them
 * in field order, throws NullPointerException naming the first absent one, and otherwise stores
 * them through the constructor. getRoot returns the outer ConstraintLayout, not postItem.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.dratato.pd.app.R;

public final class SwipePostItemBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final TextView auditDate;

    public final TextView auditTitle;

    public final View bottomLine;

    public final Button deleteButton;

    public final TextView errorMessage;

    public final View point1;

    public final View postCover;

    public final ImageView postImage;

    public final SwipeMenuLayout postItem;

    public final View postSplitView;

    public final TextView postTitle;

    /**
     * Twelve parameters with several of one type side by side, such as auditDate and auditTitle,
     * so swapping two compiles but binds the wrong views.
     */
    public SwipePostItemBinding(ConstraintLayout rootView, TextView auditDate,
            TextView auditTitle, View bottomLine, Button deleteButton,
            TextView errorMessage, View point1, View postCover,
            ImageView postImage,
            SwipeMenuLayout postItem,
            View postSplitView, TextView postTitle) {
        this.rootView = rootView;
        this.auditDate = auditDate;
        this.auditTitle = auditTitle;
        this.bottomLine = bottomLine;
        this.deleteButton = deleteButton;
        this.errorMessage = errorMessage;
        this.point1 = point1;
        this.postCover = postCover;
        this.postImage = postImage;
        this.postItem = postItem;
        this.postSplitView = postSplitView;
        this.postTitle = postTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SwipePostItemBinding bind(View rootView) {
        // id holds the last looked-up view so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.audit_date;
            TextView auditDate = ViewBindings.findChildViewById(rootView, id);
            if (auditDate == null) {
                break missingId;
            }

            id = R.id.audit_title;
            TextView auditTitle = ViewBindings.findChildViewById(rootView, id);
            if (auditTitle == null) {
                break missingId;
            }

            // Only this id is read from a fully qualified R class of another module; the lookup
            // matches the integer value alone.
            id = com.luck.picture.lib.R.id.bottom_line;
            View bottomLine = ViewBindings.findChildViewById(rootView, id);
            if (bottomLine == null) {
                break missingId;
            }

            // The field is deleteButton but the id entry is btnDelete, so searching the layout for
            // the field's name will not find this view.
            id = R.id.btnDelete;
            Button deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }

            id = R.id.error_message;
            TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
            if (errorMessage == null) {
                break missingId;
            }

            id = R.id.point1;
            View point1 = ViewBindings.findChildViewById(rootView, id);
            if (point1 == null) {
                break missingId;
            }

            id = R.id.post_cover;
            View postCover = ViewBindings.findChildViewById(rootView, id);
            if (postCover == null) {
                break missingId;
            }

            id = R.id.post_image;
            ImageView postImage = ViewBindings.findChildViewById(rootView, id);
            if (postImage == null) {
                break missingId;
            }

            id = R.id.post_item;
            // Looked up as the imported SwipeMenuLayout type; a different view class under this id
            // throws ClassCastException here.
            SwipeMenuLayout postItem = ViewBindings.findChildViewById(rootView, id);
            if (postItem == null) {
                break missingId;
            }

            id = R.id.post_split_view;
            View postSplitView = ViewBindings.findChildViewById(rootView, id);
            if (postSplitView == null) {
                break missingId;
            }

            id = R.id.post_title;
            TextView postTitle = ViewBindings.findChildViewById(rootView, id);
            if (postTitle == null) {
                break missingId;
            }

            // Built only after all eleven lookups succeed; the root cast throws ClassCastException
            // if the root is not a ConstraintLayout.
            return new SwipePostItemBinding((ConstraintLayout) rootView, auditDate, auditTitle,
                    bottomLine, deleteButton, errorMessage, point1, postCover, postImage, postItem,
                    postSplitView, postTitle);
        }
        // If both post_image and post_title are absent, id holds post_image's id here because that
        // lookup runs first, and the message names only that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
