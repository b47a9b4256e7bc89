/*
 * Binds a screen layout with a ConstraintLayout root to thirteen views plus one nested
 * ClearEditBinding for the included search field. bind walks the ids in a fixed order, stops at
 * the first one missing and throws naming it. If all are found, it builds the instance through the
 * constructor. The nested binding is built inside that same walk, as soon as its container view is
 * found, so it exists before the ids after it are checked.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratato.pd.app.R;

public final class ChannelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonCancel;

  @NonNull
  public final ImageView channelBack;

  @NonNull
  public final TextView channelTitle;

  @NonNull
  public final ConstraintLayout channelTop;

  @NonNull
  public final TextView channelTopCity;

  @NonNull
  public final ImageView iconList;

  @NonNull
  public final ImageView iconMap;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout rightTop;

  /**
   * Unlike the other fields, this holds a binding object for the included search layout, not a
   * View.
   */
  @NonNull
  public final ClearEditBinding searchEditText;

  @NonNull
  public final ConstraintLayout searchTop;

  @NonNull
  public final ImageView titleIcon;

  @NonNull
  public final View titleIconCover;

  @NonNull
  public final View topLine;

  /**
   * Only copies references; callers normally obtain instances from bind, which supplies non-null
   * values for every parameter.
   */
  public ChannelBinding(@NonNull ConstraintLayout rootView, @NonNull TextView buttonCancel,
      @NonNull ImageView channelBack, @NonNull TextView channelTitle,
      @NonNull ConstraintLayout channelTop, @NonNull TextView channelTopCity,
      @NonNull ImageView iconList, @NonNull ImageView iconMap, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout rightTop, @NonNull ClearEditBinding searchEditText,
      @NonNull ConstraintLayout searchTop, @NonNull ImageView titleIcon,
      @NonNull View titleIconCover, @NonNull View topLine) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.channelBack = channelBack;
    this.channelTitle = channelTitle;
    this.channelTop = channelTop;
    this.channelTopCity = channelTopCity;
    this.iconList = iconList;
    this.iconMap = iconMap;
    this.recyclerView = recyclerView;
    this.rightTop = rightTop;
    this.searchEditText = searchEditText;
    this.searchTop = searchTop;
    this.titleIcon = titleIcon;
    this.titleIconCover = titleIconCover;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelBinding bind(@NonNull View rootView) {
    // Keeps the id most recently looked up, so the throw after the block reports exactly the view
    // that was missing.
    int id;
    // A failed lookup leaves the block with break, skipping the return and falling through to the
    // exception.
    missingId: {
      id = R.id.button_cancel;
      // The generic findChildViewById casts to the declared type at this assignment, so a
      // mismatched view type raises ClassCastException instead of counting as missing.
      TextView buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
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

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.right_top;
      ConstraintLayout rightTop = ViewBindings.findChildViewById(rootView, id);
      if (rightTop == null) {
        break missingId;
      }

      id = R.id.search_edit_text;
      // Fetched as a plain View because its children are bound next by ClearEditBinding, which
      // takes this view as its root.
      View searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }
      // Runs before search_top, title_icon, title_icon_cover and top_line are checked, so whatever
      // ClearEditBinding.bind does happens even if one of those later views turns out to be
      // missing.
      ClearEditBinding binding_searchEditText = ClearEditBinding.bind(searchEditText);

      id = R.id.search_top;
      ConstraintLayout searchTop = ViewBindings.findChildViewById(rootView, id);
      if (searchTop == null) {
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

      // The id comes from the com.luck.picture.lib R class, so the layout's top line must use that
      // id value for the lookup to succeed.
      id = com.luck.picture.lib.R.id.top_line;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      // Passes the nested binding rather than the raw search view; the cast of rootView fails with
      // ClassCastException if the root is not a ConstraintLayout.
      return new ChannelBinding((ConstraintLayout) rootView, buttonCancel, channelBack, channelTitle,
          channelTop, channelTopCity, iconList, iconMap, recyclerView, rightTop, binding_searchEditText,
          searchTop, titleIcon, titleIconCover, topLine);
    }
    // getResourceName turns the int id into its full resource name, for example a missing
    // channel_back yields a message ending in that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
