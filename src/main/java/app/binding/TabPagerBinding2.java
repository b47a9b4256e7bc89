/*
 * Binds a ConstraintLayout root holding a title bar, a CustomTabLayout, a ViewPager2, an
 * ImageView, a TextView and a nested layout that is wrapped in a SearchTitleBinding. bind resolves
 * each id in order. The nested view is handed to SearchTitleBinding.bind as soon as it is found,
 * before the remaining lookups. A missing id ends in a NullPointerException naming it.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dratato.pd.app.R;
import com.dratato.pd.app.post.ui.common.CustomTabLayout;

public final class TabPagerBinding2 implements ViewBinding {
  /**
   * The root view of this binding.
   */
  public final ConstraintLayout rootView;

  /**
   * Stores the nested binding object rather than the raw view found under search_text.
   */
  public final SearchTitleBinding searchText;

  public final CustomTabLayout tabLayout;

  public final TextView title;

  public final ConstraintLayout titleBar;

  public final ImageView userPhoto;

  public final ViewPager2 viewPager;

  public TabPagerBinding2(@androidx.annotation.NonNull ConstraintLayout rootView,
                          @androidx.annotation.NonNull SearchTitleBinding searchText,
                          @androidx.annotation.NonNull CustomTabLayout tabLayout,
                          @androidx.annotation.NonNull TextView title,
                          @androidx.annotation.NonNull ConstraintLayout titleBar,
                          @androidx.annotation.NonNull ImageView userPhoto,
                          @androidx.annotation.NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.searchText = searchText;
    this.tabLayout = tabLayout;
    this.title = title;
    this.titleBar = titleBar;
    this.userPhoto = userPhoto;
    this.viewPager = viewPager;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static TabPagerBinding2 bind(@androidx.annotation.NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.search_text;
      // Found as a plain View because it is only passed on to SearchTitleBinding.bind.
      View searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }
      // This runs before tab_layout is checked, so any exception thrown by the nested bind leaves
      // this method directly, even when later ids are also missing. The id variable still holds
      // search_text then, but that exception does not use it.
      SearchTitleBinding binding_searchText = SearchTitleBinding.bind(searchText);

      id = R.id.tab_layout;
      CustomTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // title's id comes from androidx.media.R, the others from the app's R class.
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

      id = R.id.user_photo;
      ImageView userPhoto = ViewBindings.findChildViewById(rootView, id);
      if (userPhoto == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The nested binding, not the raw view, is passed as the second argument.
      return new TabPagerBinding2((ConstraintLayout) rootView, binding_searchText, tabLayout, title,
          titleBar, userPhoto, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
