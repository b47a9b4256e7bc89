/*
 * Caches seven children of a header layout: an image with a round-button background and a text
 * label, an exit image with a plain cover view, a recycler view and a title bar. bind resolves
 * each one under the root in a fixed order. It either returns a complete instance or throws a
 * NullPointerException naming the first child it could not find. The constructor stores references
 * without checks.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratato.pd.app.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ProfileHeaderBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ImageView avatarView;

    public final QMUIRoundButton avatarBackground;

    public final TextView avatarTitle;

    public final ImageView buttonExit;

    /**
     * Typed as a plain View, so bind accepts any view class that has this id.
     */
    public final View buttonExitCover;

    public final RecyclerView recyclerView;

    public final ConstraintLayout titleBar;

    public ProfileHeaderBinding(ConstraintLayout rootView, ImageView avatarView,
            QMUIRoundButton avatarBackground, TextView avatarTitle,
            ImageView buttonExit, View buttonExitCover,
            RecyclerView recyclerView, ConstraintLayout titleBar) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.avatarBackground = avatarBackground;
        this.avatarTitle = avatarTitle;
        this.buttonExit = buttonExit;
        this.buttonExitCover = buttonExitCover;
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Order is avatar, avatar_background, avatar_title, button_exit, button_exit_cover,
     * recycler_view, title_bar. With only the first two present, the search stops at avatar_title
     * and the message ends with its resource name.
     */
    public static ProfileHeaderBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.avatar;
            ImageView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.avatar_background;
            QMUIRoundButton avatarBackground = ViewBindings.findChildViewById(rootView, id);
            if (avatarBackground == null) {
                break missingId;
            }

            id = R.id.avatar_title;
            TextView avatarTitle = ViewBindings.findChildViewById(rootView, id);
            if (avatarTitle == null) {
                break missingId;
            }

            id = R.id.button_exit;
            ImageView buttonExit = ViewBindings.findChildViewById(rootView, id);
            if (buttonExit == null) {
                break missingId;
            }

            id = R.id.button_exit_cover;
            View buttonExitCover = ViewBindings.findChildViewById(rootView, id);
            if (buttonExitCover == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.title_bar;
            // title_bar is looked up as a child, so it must be a descendant below the root and not
            // the root itself, even though both are ConstraintLayout.
            ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if bind received something other than a
            // ConstraintLayout.
            return new ProfileHeaderBinding((ConstraintLayout) rootView, avatarView,
                    avatarBackground, avatarTitle, buttonExit, buttonExitCover, recyclerView,
                    titleBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
