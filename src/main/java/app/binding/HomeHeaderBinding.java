/*
 * Gathers the seventeen child views of a header layout into public final fields: a top bar with
 * logo, search and title, two round buttons with their covers, icons and labels, a flipper row, a
 * tab layout and a view pager. bind is the checked way to build one. It resolves each child under
 * the root in a fixed order, stops at the first one absent, and turns that failure into an
 * exception naming the missing resource. The constructor only stores what it is given.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dratato.pd.app.R;
import com.dratato.pd.app.post.ui.common.CustomTabLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class HomeHeaderBinding implements ViewBinding {
    /**
     * The layout's root, returned unchanged by getRoot; it is the same object passed to bind, cast
     * to ConstraintLayout.
     */
    public final ConstraintLayout rootView;

    public final ConstraintLayout buttonBar;

    public final QMUIRoundButton buttonChannel;

    public final ConstraintLayout buttonChannelCover;

    public final ImageView buttonChannelIcon;

    public final TextView buttonChannelName;

    public final QMUIRoundButton buttonPublish;

    public final ConstraintLayout buttonPublishCover;

    public final ImageView buttonPublishIcon;

    public final TextView buttonPublishName;

    public final ConstraintLayout flipperBar;

    public final CustomTabLayout tabLayout;

    public final ConstraintLayout topBar;

    public final ImageView topLogo;

    public final ImageView topSearch;

    public final TextView topTitle;

    public final ViewFlipper viewFlipper;

    public final ViewPager2 viewPager;

    /**
     * Stores each reference as given, with no null or type checks, so only bind guarantees that
     * every field is non-null. The argument order must match the order used in bind's final call.
     */
    public HomeHeaderBinding(ConstraintLayout rootView,
            ConstraintLayout buttonBar, QMUIRoundButton buttonChannel,
            ConstraintLayout buttonChannelCover, ImageView buttonChannelIcon,
            TextView buttonChannelName, QMUIRoundButton buttonPublish,
            ConstraintLayout buttonPublishCover, ImageView buttonPublishIcon,
            TextView buttonPublishName, ConstraintLayout flipperBar,
            CustomTabLayout tabLayout, ConstraintLayout topBar,
            ImageView topLogo, ImageView topSearch, TextView topTitle,
            ViewFlipper viewFlipper, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.buttonBar = buttonBar;
        this.buttonChannel = buttonChannel;
        this.buttonChannelCover = buttonChannelCover;
        this.buttonChannelIcon = buttonChannelIcon;
        this.buttonChannelName = buttonChannelName;
        this.buttonPublish = buttonPublish;
        this.buttonPublishCover = buttonPublishCover;
        this.buttonPublishIcon = buttonPublishIcon;
        this.buttonPublishName = buttonPublishName;
        this.flipperBar = flipperBar;
        this.tabLayout = tabLayout;
        this.topBar = topBar;
        this.topLogo = topLogo;
        this.topSearch = topSearch;
        this.topTitle = topTitle;
        this.viewFlipper = viewFlipper;
        this.viewPager = viewPager;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Each step assigns id before its lookup, so when a lookup returns null and breaks out of the
     * labelled block, id still holds the id that failed. For example, if button_bar is found but
     * button_channel is not, the search stops there and the message ends with the resource name of
     * button_channel, in the form package:id/button_channel. findChildViewById searches only below
     * the root's children. Its generic result is cast to each declared type, so a child of another
     * class throws ClassCastException.
     */
    public static HomeHeaderBinding bind(View rootView) {
        int id;
        // The labelled block lets any failed lookup jump straight to the error path after it; only
        // a complete run of all seventeen lookups reaches the return.
        missingId: {
            id = R.id.button_bar;
            ConstraintLayout buttonBar = ViewBindings.findChildViewById(rootView, id);
            if (buttonBar == null) {
                break missingId;
            }

            id = R.id.button_channel;
            // The result is cast to QMUIRoundButton, so the lookup succeeds only if the child with
            // this id is that class or a subclass of it.
            QMUIRoundButton buttonChannel = ViewBindings.findChildViewById(rootView, id);
            if (buttonChannel == null) {
                break missingId;
            }

            id = R.id.button_channel_cover;
            ConstraintLayout buttonChannelCover = ViewBindings.findChildViewById(rootView, id);
            if (buttonChannelCover == null) {
                break missingId;
            }

            id = R.id.button_channel_icon;
            ImageView buttonChannelIcon = ViewBindings.findChildViewById(rootView, id);
            if (buttonChannelIcon == null) {
                break missingId;
            }

            id = R.id.button_channel_name;
            TextView buttonChannelName = ViewBindings.findChildViewById(rootView, id);
            if (buttonChannelName == null) {
                break missingId;
            }

            id = R.id.button_publish;
            QMUIRoundButton buttonPublish = ViewBindings.findChildViewById(rootView, id);
            if (buttonPublish == null) {
                break missingId;
            }

            id = R.id.button_publish_cover;
            ConstraintLayout buttonPublishCover = ViewBindings.findChildViewById(rootView, id);
            if (buttonPublishCover == null) {
                break missingId;
            }

            id = R.id.button_publish_icon;
            ImageView buttonPublishIcon = ViewBindings.findChildViewById(rootView, id);
            if (buttonPublishIcon == null) {
                break missingId;
            }

            id = R.id.button_publish_name;
            TextView buttonPublishName = ViewBindings.findChildViewById(rootView, id);
            if (buttonPublishName == null) {
                break missingId;
            }

            id = R.id.flipper_bar;
            ConstraintLayout flipperBar = ViewBindings.findChildViewById(rootView, id);
            if (flipperBar == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            CustomTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.top_bar;
            ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.top_logo;
            ImageView topLogo = ViewBindings.findChildViewById(rootView, id);
            if (topLogo == null) {
                break missingId;
            }

            id = R.id.top_search;
            ImageView topSearch = ViewBindings.findChildViewById(rootView, id);
            if (topSearch == null) {
                break missingId;
            }

            id = R.id.top_title;
            TextView topTitle = ViewBindings.findChildViewById(rootView, id);
            if (topTitle == null) {
                break missingId;
            }

            id = R.id.view_flipper;
            ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
            if (viewFlipper == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Reached only after all lookups succeed. The cast of rootView still throws
            // ClassCastException if bind was given a root that is not a ConstraintLayout, even
            // though every child was found.
            return new HomeHeaderBinding((ConstraintLayout) rootView, buttonBar, buttonChannel,
                    buttonChannelCover, buttonChannelIcon, buttonChannelName, buttonPublish,
                    buttonPublishCover, buttonPublishIcon, buttonPublishName, flipperBar, tabLayout,
                    topBar, topLogo, topSearch, topTitle, viewFlipper, viewPager);
        }
        // getResourceName turns the failed id into its full package:type/entry name, and throws
        // Resources.NotFoundException if the root's resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        // A layout missing a required child fails here at bind time, rather than leaving a null
        // field to fail later.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
