/*
 * Binds a ConstraintLayout root to eleven child views. They are exit and publish ImageViews, each
 * paired with a View named as a cover; a title TextView with an icon and its cover; a channel name
 * TextView; a nested titleBar ConstraintLayout; a CustomTabLayout; and a ViewPager2. bind looks up
 * all eleven in declaration order and either returns an instance with every field set or throws,
 * naming the first absent id. The class only holds references and does not connect the tab layout
 * to the pager.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dratato.pd.app.R;
import com.dratato.pd.app.post.ui.common.CustomTabLayout;

public final class PublishChannelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView buttonExit;

  /**
   * The cover fields are plain Views, separate from the ImageViews they are named after, and each
   * has its own id lookup.
   */
  @NonNull
  public final View buttonExitCover;

  @NonNull
  public final ImageView buttonPublish;

  @NonNull
  public final View buttonPublishCover;

  @NonNull
  public final TextView channelName;

  @NonNull
  public final CustomTabLayout tabLayout;

  @NonNull
  public final TextView title;

  /**
   * titleBar is a second ConstraintLayout, distinct from rootView and found by its own id.
   */
  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final ImageView titleIcon;

  @NonNull
  public final View titleIconCover;

  @NonNull
  public final ViewPager2 viewPager;

  public PublishChannelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView buttonExit,
      @NonNull View buttonExitCover, @NonNull ImageView buttonPublish,
      @NonNull View buttonPublishCover, @NonNull TextView channelName,
      @NonNull CustomTabLayout tabLayout, @NonNull TextView title,
      @NonNull ConstraintLayout titleBar, @NonNull ImageView titleIcon,
      @NonNull View titleIconCover, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.buttonExit = buttonExit;
    this.buttonExitCover = buttonExitCover;
    this.buttonPublish = buttonPublish;
    this.buttonPublishCover = buttonPublishCover;
    this.channelName = channelName;
    this.tabLayout = tabLayout;
    this.title = title;
    this.titleBar = titleBar;
    this.titleIcon = titleIcon;
    this.titleIconCover = titleIconCover;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublishChannelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in this order: exit, exit cover, publish, publish cover, channel name, tab
    // layout, title, title bar, title icon, title icon cover, pager. The first null among these
    // decides which id the exception reports.
    missingId: {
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

      id = R.id.button_publish;
      ImageView buttonPublish = ViewBindings.findChildViewById(rootView, id);
      if (buttonPublish == null) {
        break missingId;
      }

      id = R.id.button_publish_cover;
      View buttonPublishCover = ViewBindings.findChildViewById(rootView, id);
      if (buttonPublishCover == null) {
        break missingId;
      }

      id = R.id.channel_name;
      TextView channelName = ViewBindings.findChildViewById(rootView, id);
      if (channelName == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      // The found view is assigned as CustomTabLayout; if the view carrying tab_layout is of
      // another class, the assignment fails with ClassCastException.
      CustomTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // title uses androidx.media.R while the other ids here come from the app's R; only the int
      // value is used for the search.
      id = androidx.media.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.title_icon;
      ImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleIcon == null) {
        break missingId;
      }

      id = R.id.title_icon_cover;
      View titleIconCover = ViewBindings.findChildViewById(rootView, id);
      if (titleIconCover == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all eleven lookups return views; the root is cast to ConstraintLayout
      // here.
      return new PublishChannelBinding((ConstraintLayout) rootView, buttonExit, buttonExitCover,
          buttonPublish, buttonPublishCover, channelName, tabLayout, title, titleBar, titleIcon,
          titleIconCover, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
