/*
 * Collects the twenty child views of a screen layout whose root is a ConstraintLayout, including a
 * NestedScrollView, a CustomTabLayout and a ViewPager2. bind looks them up one by one in
 * alphabetical order of their field names, leaving in id the ID under test. The first null breaks
 * out of the labeled block and is reported by resource name in a NullPointerException. When every
 * lookup succeeds, the views go to the constructor together and getRoot hands back the same root;
 * nothing here connects the tab layout to the pager.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratato.pd.app.post.ui.common.CustomTabLayout;
import com.dratato.pd.app.R;

/**
 * Fields are final, so a binding always refers to the views of the one tree it was built from.
 */
public final class ProfileBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout appBar;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView buttonEdit;

  /**
   * buttonExitCover and buttonShortCode are declared as plain View, so bind checks only that
   * something carries those IDs.
   */
  @NonNull
  public final View buttonExitCover;

  @NonNull
  public final TextView buttonFocus;

  @NonNull
  public final ImageView buttonLike;

  @NonNull
  public final TextView buttonLikeName;

  @NonNull
  public final ImageView buttonSetting;

  @NonNull
  public final View buttonShortCode;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final LinearLayout otherBar;

  @NonNull
  public final TextView registerTime;

  @NonNull
  public final TextView resume;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView shortCode;

  /**
   * This type must match the view class in the layout; a mismatch surfaces in bind as
   * ClassCastException, not as a missing ID.
   */
  @NonNull
  public final CustomTabLayout tabLayout;

  @NonNull
  public final TextView title;

  /**
   * A ConstraintLayout inside the tree, separate from rootView.
   */
  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Public, so this binding can also be assembled by hand; doing so bypasses the presence checks
   * in bind and relies on the caller to pass non-null views.
   */
  public ProfileBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout appBar, @NonNull ImageView avatar, @NonNull TextView buttonEdit, @NonNull View buttonExitCover, @NonNull TextView buttonFocus, @NonNull ImageView buttonLike, @NonNull TextView buttonLikeName, @NonNull ImageView buttonSetting, @NonNull View buttonShortCode, @NonNull TextView location, @NonNull TextView nickname, @NonNull LinearLayout otherBar, @NonNull TextView registerTime, @NonNull TextView resume, @NonNull NestedScrollView scrollView, @NonNull TextView shortCode, @NonNull CustomTabLayout tabLayout, @NonNull TextView title, @NonNull ConstraintLayout titleBar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.avatar = avatar;
    this.buttonEdit = buttonEdit;
    this.buttonExitCover = buttonExitCover;
    this.buttonFocus = buttonFocus;
    this.buttonLike = buttonLike;
    this.buttonLikeName = buttonLikeName;
    this.buttonSetting = buttonSetting;
    this.buttonShortCode = buttonShortCode;
    this.location = location;
    this.nickname = nickname;
    this.otherBar = otherBar;
    this.registerTime = registerTime;
    this.resume = resume;
    this.scrollView = scrollView;
    this.shortCode = shortCode;
    this.tabLayout = tabLayout;
    this.title = title;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView is a ConstraintLayout whose descendants carry all twenty IDs;
   * findChildViewById searches below the root, so the root's own ID is never matched.
   */
  @NonNull
  public static ProfileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Example: a tree missing both nickname and title stops at nickname, the eleventh lookup, so
      // the message names nickname and title is never searched.
      id = R.id.app_bar;
      LinearLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.button_edit;
      TextView buttonEdit = ViewBindings.findChildViewById(rootView, id);
      if (buttonEdit == null) {
        break missingId;
      }

      id = R.id.button_exit_cover;
      View buttonExitCover = ViewBindings.findChildViewById(rootView, id);
      if (buttonExitCover == null) {
        break missingId;
      }

      id = R.id.button_focus;
      TextView buttonFocus = ViewBindings.findChildViewById(rootView, id);
      if (buttonFocus == null) {
        break missingId;
      }

      id = R.id.button_like;
      ImageView buttonLike = ViewBindings.findChildViewById(rootView, id);
      if (buttonLike == null) {
        break missingId;
      }

      id = R.id.button_like_name;
      TextView buttonLikeName = ViewBindings.findChildViewById(rootView, id);
      if (buttonLikeName == null) {
        break missingId;
      }

      id = R.id.button_setting;
      ImageView buttonSetting = ViewBindings.findChildViewById(rootView, id);
      if (buttonSetting == null) {
        break missingId;
      }

      id = R.id.button_short_code;
      View buttonShortCode = ViewBindings.findChildViewById(rootView, id);
      if (buttonShortCode == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.other_bar;
      LinearLayout otherBar = ViewBindings.findChildViewById(rootView, id);
      if (otherBar == null) {
        break missingId;
      }

      id = R.id.register_time;
      TextView registerTime = ViewBindings.findChildViewById(rootView, id);
      if (registerTime == null) {
        break missingId;
      }

      id = R.id.resume;
      TextView resume = ViewBindings.findChildViewById(rootView, id);
      if (resume == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      // Views nested inside the scroll view or app bar are still found, since each direct child's
      // whole subtree is searched, not just the direct children.
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.short_code;
      TextView shortCode = ViewBindings.findChildViewById(rootView, id);
      if (shortCode == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      CustomTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // Last lookup; reaching the next line means all twenty views were found.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ProfileBinding((ConstraintLayout) rootView, appBar, avatar, buttonEdit, buttonExitCover, buttonFocus, buttonLike, buttonLikeName, buttonSetting, buttonShortCode, location, nickname, otherBar, registerTime, resume, scrollView, shortCode, tabLayout, title, titleBar, viewPager);
    }
    // Resolves the failing ID into its package:type/entry name; an ID the resources do not know
    // makes this throw Resources.NotFoundException before the NullPointerException below is
    // reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
