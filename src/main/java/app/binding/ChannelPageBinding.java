/*
 * Holds typed references to the views of a channel screen layout, so callers can reach them
 * without repeated lookups. The static bind method is the entry point. It takes an already
 * inflated root, finds twenty child views by resource id in a fixed order, wraps the search_text
 * subtree in its own SearchTitleBinding, and passes everything to the constructor. Once built, the
 * object only holds these references, and getRoot hands back the root.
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

public final class ChannelPageBinding implements ViewBinding {
  /**
   * Root of the bound layout. bind casts the view it was given to ConstraintLayout, so a root of
   * any other type fails with ClassCastException, but only after all twenty lookups have
   * succeeded.
   */
  public final ConstraintLayout rootView;

  public final View buttonFilterCover;

  public final TextView buttonFilterNumber;

  public final ImageView buttonFilterSelect;

  public final ImageView buttonFilterUnselect;

  public final ImageView channelBack;

  public final TextView channelTitle;

  public final ConstraintLayout channelTop;

  public final TextView channelTopCity;

  public final View iconCover;

  public final ImageView iconList;

  public final ImageView iconMap;

  public final View point;

  public final ConstraintLayout resultLayout;

  public final ConstraintLayout rightTop;

  /**
   * Unlike the other fields, this is a nested binding rather than a View. Its own fields reach the
   * icon and title inside the search_text subtree, and its getRoot returns that subtree.
   */
  public final SearchTitleBinding searchText;

  public final ConstraintLayout searchTop;

  public final ConstraintLayout tabBar;

  public final CustomTabLayout tabLayout;

  public final ImageView titleIcon;

  public final ViewPager2 viewPager;

  /**
   * Stores each reference as given, with no null checks. Only bind guarantees that every field is
   * non-null, so a direct caller must supply real views.
   */
  public ChannelPageBinding(ConstraintLayout rootView, View buttonFilterCover,
      TextView buttonFilterNumber, ImageView buttonFilterSelect,
      ImageView buttonFilterUnselect, ImageView channelBack,
      TextView channelTitle, ConstraintLayout channelTop,
      TextView channelTopCity, View iconCover, ImageView iconList,
      ImageView iconMap, View point, ConstraintLayout resultLayout,
      ConstraintLayout rightTop, SearchTitleBinding searchText,
      ConstraintLayout searchTop, ConstraintLayout tabBar,
      CustomTabLayout tabLayout, ImageView titleIcon,
      ViewPager2 viewPager) {
    this.rootView = rootView;
    this.buttonFilterCover = buttonFilterCover;
    this.buttonFilterNumber = buttonFilterNumber;
    this.buttonFilterSelect = buttonFilterSelect;
    this.buttonFilterUnselect = buttonFilterUnselect;
    this.channelBack = channelBack;
    this.channelTitle = channelTitle;
    this.channelTop = channelTop;
    this.channelTopCity = channelTopCity;
    this.iconCover = iconCover;
    this.iconList = iconList;
    this.iconMap = iconMap;
    this.point = point;
    this.resultLayout = resultLayout;
    this.rightTop = rightTop;
    this.searchText = searchText;
    this.searchTop = searchTop;
    this.tabBar = tabBar;
    this.tabLayout = tabLayout;
    this.titleIcon = titleIcon;
    this.viewPager = viewPager;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ChannelPageBinding bind(View rootView) {
    // id always holds the id of the lookup in progress, so when a break leaves the block it still
    // names the view that was not found.
    int id;
    // Each lookup breaks out of this labelled block on its first null result. Only a full pass
    // reaches the return inside it, so the code after the block runs only when a view is missing.
    missingId: {
      id = R.id.button_filter_cover;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when no view with the id exists.
      View buttonFilterCover = ViewBindings.findChildViewById(rootView, id);
      if (buttonFilterCover == null) {
        break missingId;
      }

      id = R.id.button_filter_number;
      TextView buttonFilterNumber = ViewBindings.findChildViewById(rootView, id);
      if (buttonFilterNumber == null) {
        break missingId;
      }

      id = R.id.button_filter_select;
      ImageView buttonFilterSelect = ViewBindings.findChildViewById(rootView, id);
      if (buttonFilterSelect == null) {
        break missingId;
      }

      id = R.id.button_filter_unselect;
      ImageView buttonFilterUnselect = ViewBindings.findChildViewById(rootView, id);
      if (buttonFilterUnselect == null) {
        break missingId;
      }

      id = R.id.channel_back;
      ImageView channelBack = ViewBindings.findChildViewById(rootView, id);
      if (channelBack == null) {
        break missingId;
      }

      id = R.id.channel_title;
      TextView channelTitle = ViewBindings.findChildViewById(rootView, id);
      if (channelTitle == null) {
        break missingId;
      }

      // Example: if channel_top is absent, the first six lookups succeed, id is left as
      // R.id.channel_top, and the thrown message ends with that resource's name.
      id = R.id.channel_top;
      ConstraintLayout channelTop = ViewBindings.findChildViewById(rootView, id);
      if (channelTop == null) {
        break missingId;
      }

      id = R.id.channel_top_city;
      TextView channelTopCity = ViewBindings.findChildViewById(rootView, id);
      if (channelTopCity == null) {
        break missingId;
      }

      id = R.id.icon_cover;
      View iconCover = ViewBindings.findChildViewById(rootView, id);
      if (iconCover == null) {
        break missingId;
      }

      id = R.id.icon_list;
      ImageView iconList = ViewBindings.findChildViewById(rootView, id);
      if (iconList == null) {
        break missingId;
      }

      id = R.id.icon_map;
      ImageView iconMap = ViewBindings.findChildViewById(rootView, id);
      if (iconMap == null) {
        break missingId;
      }

      id = R.id.point;
      View point = ViewBindings.findChildViewById(rootView, id);
      if (point == null) {
        break missingId;
      }

      id = R.id.result_layout;
      ConstraintLayout resultLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultLayout == null) {
        break missingId;
      }

      id = R.id.right_top;
      ConstraintLayout rightTop = ViewBindings.findChildViewById(rootView, id);
      if (rightTop == null) {
        break missingId;
      }

      id = R.id.search_text;
      // Fetched as a plain View because it is the root of the search title subtree; the next step
      // turns it into a SearchTitleBinding.
      View searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }
      // The nested bind runs before search_top and the later ids are checked. A missing icon or
      // search_title inside the subtree therefore throws from SearchTitleBinding with its own id,
      // even when outer views are also absent.
      SearchTitleBinding binding_searchText = SearchTitleBinding.bind(searchText);

      id = R.id.search_top;
      ConstraintLayout searchTop = ViewBindings.findChildViewById(rootView, id);
      if (searchTop == null) {
        break missingId;
      }

      id = R.id.tab_bar;
      ConstraintLayout tabBar = ViewBindings.findChildViewById(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      CustomTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title_icon;
      ImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleIcon == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed. The argument order must match the
      // constructor's parameter order, since many parameters share a type and a swap would still
      // compile.
      return new ChannelPageBinding((ConstraintLayout) rootView, buttonFilterCover,
          buttonFilterNumber, buttonFilterSelect, buttonFilterUnselect, channelBack,
          channelTitle, channelTop, channelTopCity, iconCover, iconList, iconMap, point,
          resultLayout, rightTop, binding_searchText, searchTop, tabBar, tabLayout, titleIcon,
          viewPager);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. It
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException naming the view is what callers see when the layout lacks a required
    // view, and no binding object is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
