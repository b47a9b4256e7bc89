/*
 * Gives typed access to the thirty-three required child views of a listing detail layout. These
 * are TextViews for values, counts and titles, three RecyclerViews, an ExpandTextView description,
 * icons, divider Views and the ConstraintLayout bars that group them. bind searches an inflated
 * ConstraintLayout root for each id in a fixed order; it stops at the first absent one and throws
 * naming it, and otherwise passes every reference to the constructor. The class sets no text,
 * adapters or listeners, so that work is left to callers using the exposed fields.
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
import com.dratato.pd.app.post.ui.common.ExpandTextView;

public final class ListingDetailBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout; any other root type fails that cast after
   * all lookups succeed.
   */
  public final ConstraintLayout rootView;

  public final TextView address;

  public final View addressCover;

  public final TextView area;

  /**
   * basicContractView, basicFactsView and infrastructureView are found here but never given an
   * adapter or layout manager. The caller must set both before any of them can show items.
   */
  public final RecyclerView basicContractView;

  public final TextView basicFacts;

  public final RecyclerView basicFactsView;

  public final TextView bedroomCount;

  public final ConstraintLayout bottomBar;

  /**
   * Each count TextView has a matching title TextView, and browse, collect and publish also have a
   * parting-line View. bind requires every one of these, so removing any of them from the layout
   * makes bind throw.
   */
  public final TextView browseCount;

  public final View browseCountPartingLine;

  public final TextView browseTitle;

  public final TextView category;

  public final ConstraintLayout centerBar;

  public final TextView collectCount;

  public final View collectCountPartingLine;

  public final TextView collectTitle;

  /**
   * Typed as the custom ExpandTextView, so a view of another class with this id fails the typed
   * assignment in bind with ClassCastException.
   */
  public final ExpandTextView description;

  public final ConstraintLayout descriptionLayout;

  public final TextView infrastructure;

  public final RecyclerView infrastructureView;

  public final TextView likeCount;

  public final TextView likeTitle;

  public final View line1;

  public final View line2;

  public final ImageView locationIcon;

  public final TextView price;

  public final TextView priceUnit;

  public final ImageView profilePhoto;

  public final TextView publishTime;

  public final View publishTimePartingLine;

  public final TextView publishTitle;

  public final ImageView timeIcon;

  public final ConstraintLayout topBar;

  /**
   * Thirty-four parameters, many of the same type, are stored by position without checks. A
   * swapped pair of TextViews would compile and attach the wrong view to a field.
   */
  public ListingDetailBinding(ConstraintLayout rootView, TextView address,
      View addressCover, TextView area,
      RecyclerView basicContractView, TextView basicFacts,
      RecyclerView basicFactsView, TextView bedroomCount,
      ConstraintLayout bottomBar, TextView browseCount,
      View browseCountPartingLine, TextView browseTitle,
      TextView category, ConstraintLayout centerBar,
      TextView collectCount, View collectCountPartingLine,
      TextView collectTitle, ExpandTextView description,
      ConstraintLayout descriptionLayout, TextView infrastructure,
      RecyclerView infrastructureView, TextView likeCount,
      TextView likeTitle, View line1, View line2,
      ImageView locationIcon, TextView price, TextView priceUnit,
      ImageView profilePhoto, TextView publishTime,
      View publishTimePartingLine, TextView publishTitle,
      ImageView timeIcon, ConstraintLayout topBar) {
    this.rootView = rootView;
    this.address = address;
    this.addressCover = addressCover;
    this.area = area;
    this.basicContractView = basicContractView;
    this.basicFacts = basicFacts;
    this.basicFactsView = basicFactsView;
    this.bedroomCount = bedroomCount;
    this.bottomBar = bottomBar;
    this.browseCount = browseCount;
    this.browseCountPartingLine = browseCountPartingLine;
    this.browseTitle = browseTitle;
    this.category = category;
    this.centerBar = centerBar;
    this.collectCount = collectCount;
    this.collectCountPartingLine = collectCountPartingLine;
    this.collectTitle = collectTitle;
    this.description = description;
    this.descriptionLayout = descriptionLayout;
    this.infrastructure = infrastructure;
    this.infrastructureView = infrastructureView;
    this.likeCount = likeCount;
    this.likeTitle = likeTitle;
    this.line1 = line1;
    this.line2 = line2;
    this.locationIcon = locationIcon;
    this.price = price;
    this.priceUnit = priceUnit;
    this.profilePhoto = profilePhoto;
    this.publishTime = publishTime;
    this.publishTimePartingLine = publishTimePartingLine;
    this.publishTitle = publishTitle;
    this.timeIcon = timeIcon;
    this.topBar = topBar;
  }

  @Override
  public ConstraintLayout getRoot() {
    // Returns the same object as rootView, which satisfies the ViewBinding contract.
    return rootView;
  }

  public static ListingDetailBinding bind(View rootView) {
    // Updated before every lookup, so it still holds the failing id when a break leaves the block
    // below.
    int id;
    // Every null result breaks out of this labelled block. The return inside it is reached only
    // when all lookups succeed, so the code after the block handles only the missing-view case.
    missingId: {
      id = R.id.address;
      // findChildViewById looks among the children of rootView, not rootView itself, and yields
      // null rather than throwing when the id is absent.
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.address_cover;
      View addressCover = ViewBindings.findChildViewById(rootView, id);
      if (addressCover == null) {
        break missingId;
      }

      id = R.id.area;
      TextView area = ViewBindings.findChildViewById(rootView, id);
      if (area == null) {
        break missingId;
      }

      id = R.id.basic_contract_view;
      RecyclerView basicContractView = ViewBindings.findChildViewById(rootView, id);
      if (basicContractView == null) {
        break missingId;
      }

      id = R.id.basic_facts;
      TextView basicFacts = ViewBindings.findChildViewById(rootView, id);
      if (basicFacts == null) {
        break missingId;
      }

      id = R.id.basic_facts_view;
      RecyclerView basicFactsView = ViewBindings.findChildViewById(rootView, id);
      if (basicFactsView == null) {
        break missingId;
      }

      // This id is written bedroomCount in camel case, unlike its snake_case neighbours, and the
      // field shares that name.
      id = R.id.bedroomCount;
      TextView bedroomCount = ViewBindings.findChildViewById(rootView, id);
      if (bedroomCount == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      ConstraintLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.browse_count;
      TextView browseCount = ViewBindings.findChildViewById(rootView, id);
      if (browseCount == null) {
        break missingId;
      }

      id = R.id.browse_count_parting_line;
      View browseCountPartingLine = ViewBindings.findChildViewById(rootView, id);
      if (browseCountPartingLine == null) {
        break missingId;
      }

      id = R.id.browse_title;
      TextView browseTitle = ViewBindings.findChildViewById(rootView, id);
      if (browseTitle == null) {
        break missingId;
      }

      id = R.id.category;
      TextView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.center_bar;
      ConstraintLayout centerBar = ViewBindings.findChildViewById(rootView, id);
      if (centerBar == null) {
        break missingId;
      }

      id = R.id.collect_count;
      TextView collectCount = ViewBindings.findChildViewById(rootView, id);
      if (collectCount == null) {
        break missingId;
      }

      id = R.id.collect_count_parting_line;
      View collectCountPartingLine = ViewBindings.findChildViewById(rootView, id);
      if (collectCountPartingLine == null) {
        break missingId;
      }

      id = R.id.collect_title;
      TextView collectTitle = ViewBindings.findChildViewById(rootView, id);
      if (collectTitle == null) {
        break missingId;
      }

      id = R.id.description;
      ExpandTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description_layout;
      ConstraintLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout == null) {
        break missingId;
      }

      id = R.id.infrastructure;
      TextView infrastructure = ViewBindings.findChildViewById(rootView, id);
      if (infrastructure == null) {
        break missingId;
      }

      id = R.id.infrastructure_view;
      RecyclerView infrastructureView = ViewBindings.findChildViewById(rootView, id);
      if (infrastructureView == null) {
        break missingId;
      }

      id = R.id.like_count;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.like_title;
      TextView likeTitle = ViewBindings.findChildViewById(rootView, id);
      if (likeTitle == null) {
        break missingId;
      }

      // line1 takes its id from androidx.media.R while line2 uses the app's R. Both are plain
      // Views found in the same way and must both be present.
      id = androidx.media.R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.location_icon;
      ImageView locationIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.price_unit;
      TextView priceUnit = ViewBindings.findChildViewById(rootView, id);
      if (priceUnit == null) {
        break missingId;
      }

      id = R.id.profile_photo;
      ImageView profilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (profilePhoto == null) {
        break missingId;
      }

      id = R.id.publish_time;
      TextView publishTime = ViewBindings.findChildViewById(rootView, id);
      if (publishTime == null) {
        break missingId;
      }

      id = R.id.publish_time_parting_line;
      View publishTimePartingLine = ViewBindings.findChildViewById(rootView, id);
      if (publishTimePartingLine == null) {
        break missingId;
      }

      id = R.id.publish_title;
      TextView publishTitle = ViewBindings.findChildViewById(rootView, id);
      if (publishTitle == null) {
        break missingId;
      }

      id = R.id.time_icon;
      ImageView timeIcon = ViewBindings.findChildViewById(rootView, id);
      if (timeIcon == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Reached only after all thirty-three lookups return views. The argument order must follow
      // the constructor's parameters exactly.
      return new ListingDetailBinding((ConstraintLayout) rootView, address, addressCover, area,
          basicContractView, basicFacts, basicFactsView, bedroomCount, bottomBar, browseCount,
          browseCountPartingLine, browseTitle, category, centerBar, collectCount,
          collectCountPartingLine, collectTitle, description, descriptionLayout, infrastructure,
          infrastructureView, likeCount, likeTitle, line1, line2, locationIcon, price, priceUnit,
          profilePhoto, publishTime, publishTimePartingLine, publishTitle, timeIcon, topBar);
    }
    // Example: with profile_photo absent, the twenty-seven lookups before it succeed, the
    // twenty-eighth returns null, and the message names profile_photo even if top_bar is also
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the resource name, so a mismatch between layout and binding shows up
    // as soon as bind is called, not later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
