/*
 * Holds the fifteen child views of a list row whose content sits inside a SwipeMenuLayout,
 * together with a Button and several text, image and plain views. bind finds each child under a
 * ConstraintLayout root in a fixed order. The first missing child ends the search, and its
 * resource name goes into a NullPointerException. The root, the swipe layout and the other
 * children are all exposed as public final fields, and getRoot returns the root to meet the
 * ViewBinding contract.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.luck.picture.lib.R;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public final class PostSwipeItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final View bottomLine;

    public final Button deleteButton;

    public final TextView downDateView;

    public final TextView downTypeView;

    public final ImageView locationIcon;

    public final View pointView;

    public final View pointTwoView;

    public final TextView postAddressView;

    public final TextView postCategoryView;

    public final View postCoverView;

    public final ImageView postImageView;

    /**
     * The swipe container found by the id post_item. It must be a descendant of the root, not the
     * root itself, because findChildViewById searches only under the root's children.
     */
    public final SwipeMenuLayout postItem;

    public final TextView postPriceView;

    public final View postSplitView;

    public final TextView postTitleView;

    /**
     * Copies references with no checks. The sixteen parameters share few distinct types, so
     * swapping two TextView or View arguments compiles silently; use bind to get fields that are
     * guaranteed non-null.
     */
    public PostSwipeItemBinding(ConstraintLayout rootView, View bottomLine,
            Button deleteButton, TextView downDateView,
            TextView downTypeView, ImageView locationIcon,
            View pointView, View pointTwoView,
            TextView postAddressView, TextView postCategoryView,
            View postCoverView, ImageView postImageView,
            SwipeMenuLayout postItem, TextView postPriceView,
            View postSplitView, TextView postTitleView) {
        this.rootView = rootView;
        this.bottomLine = bottomLine;
        this.deleteButton = deleteButton;
        this.downDateView = downDateView;
        this.downTypeView = downTypeView;
        this.locationIcon = locationIcon;
        this.pointView = pointView;
        this.pointTwoView = pointTwoView;
        this.postAddressView = postAddressView;
        this.postCategoryView = postCategoryView;
        this.postCoverView = postCoverView;
        this.postImageView = postImageView;
        this.postItem = postItem;
        this.postPriceView = postPriceView;
        this.postSplitView = postSplitView;
        this.postTitleView = postTitleView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Fifteen lookups run in field order, and each sets id first, so a null result leaves the
     * failing id in place for the error path. For instance, if bottom_line and btnDelete are found
     * but down_date is missing, the block exits at the third check and the message ends with
     * down_date's resource name.
     */
    public static PostSwipeItemBinding bind(View rootView) {
        int id;
        missingId: {
            // This first id is read from a different R class than the fourteen that follow; the
            // lookup uses its integer value as it is.
            id = R.id.bottom_line;
            View bottomLine = ViewBindings.findChildViewById(rootView, id);
            if (bottomLine == null) {
                break missingId;
            }

            id = com.dratato.pd.app.R.id.btnDelete;
            // The generic lookup is cast to Button, so a child with this id that is of another
            // class throws ClassCastException here, before the null check runs.
            Button deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }

            id = com.dratato.pd.app.R.id.down_date;
            TextView downDateView = ViewBindings.findChildViewById(rootView, id);
            if (downDateView == null) {
                break missingId;
            }

            id = com.dratato.pd.app.R.id.down_type;
            TextView downTypeView = ViewBindings.findChildViewById(rootView, id);
            if (downTypeView == null) {
                break missingId;
            }

            id = com.dratato.pd.app.R.id.location;
            ImageView locationIcon = ViewBindings.findChildViewById(rootView, id);
            if (locationIcon == null) {
                break missingId;
            }

            id = com.dratato.pd.app.R.id.point;
            View pointView = ViewBindings.findChildViewById(rootView, id);
            if (pointView == null) {
                break missingId;
            }

            id = com.dratato.pd.app.R.id.point1;
            View pointTwoView = ViewBindings.findChildViewById(rootView, id);
            if (pointTwoView == null) {
                break missingId;
            }

            id = com.dratato.pd.app.R.id.post_address;
            TextView postAddressView = ViewBindings.findChildViewById(rootView, id);
            if (postAddressView == null) {
                break missingId;
            }

            id = com.dratato.pd.app.R.id.post_category;
            TextView postCategoryView = ViewBindings.findChildViewById(rootView, id);
            if (postCategoryView == null) {
                break missingId;
            }

            id = com.dratato.pd.app.R.id.post_cover;
            View postCoverView = ViewBindings.findChildViewById(rootView, id);
            if (postCoverView == null) {
                break missingId;
            }

            id = com.dratato.pd.app.R.id.post_image;
            ImageView postImageView = ViewBindings.findChildViewById(rootView, id);
            if (postImageView == null) {
                break missingId;
            }

            id = com.dratato.pd.app.R.id.post_item;
            SwipeMenuLayout postItem = ViewBindings.findChildViewById(rootView, id);
            if (postItem == null) {
                break missingId;
            }

            id = com.dratato.pd.app.R.id.post_price;
            TextView postPriceView = ViewBindings.findChildViewById(rootView, id);
            if (postPriceView == null) {
                break missingId;
            }

            id = com.dratato.pd.app.R.id.post_split_view;
            View postSplitView = ViewBindings.findChildViewById(rootView, id);
            if (postSplitView == null) {
                break missingId;
            }

            id = com.dratato.pd.app.R.id.post_title;
            TextView postTitleView = ViewBindings.findChildViewById(rootView, id);
            if (postTitleView == null) {
                break missingId;
            }

            // Reached only if all fifteen children were found. The root cast then throws
            // ClassCastException when the layout's root is not a ConstraintLayout.
            return new PostSwipeItemBinding((ConstraintLayout) rootView, bottomLine, deleteButton,
                    downDateView, downTypeView, locationIcon, pointView, pointTwoView,
                    postAddressView, postCategoryView, postCoverView, postImageView, postItem,
                    postPriceView, postSplitView, postTitleView);
        }
        // getResourceName throws Resources.NotFoundException if the id is not in the root's
        // resources, and that exception would replace this message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
