/*
 * Holds direct references to the thirty child views of a layout rooted in a ConstraintLayout, so
 * callers can reach each one without searching by id again. The static bind method looks the views
 * up under the given root in a fixed order. It stops at the first one it cannot find and throws a
 * NullPointerException naming that id. Only when every lookup succeeds does it cast the root to
 * ConstraintLayout and pass all references to the constructor. After that the object does no
 * further lookups, and its final fields keep pointing at the views present at bind time.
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

/**
 * Implements ViewBinding so generic code can obtain the root through getRoot(). Every field is
 * public and final, and only the constructor sets them.
 */
public final class HouseDetailBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  public final ConstraintLayout rootView;

  public final TextView address;

  public final View addressCover;

  /**
   * Only the RecyclerView reference is kept. Nothing in this class sets an adapter or layout
   * manager, so the list shows no rows until a caller supplies them.
   */
  public final RecyclerView basicContractView;

  public final TextView basicFacts;

  public final RecyclerView basicFactsView;

  public final TextView browseCount;

  public final View browseCountPartingLine;

  public final TextView browseTitle;

  public final TextView category;

  /**
   * Declared as ConstraintLayout, so the view carrying center_bar must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  public final ConstraintLayout centerBar;

  public final TextView collectCount;

  public final View collectCountPartingLine;

  public final TextView collectTitle;

  /**
   * Typed as ExpandTextView rather than TextView, so callers can use that class's own methods
   * directly. The view with id description must be an instance of it.
   */
  public final ExpandTextView description;

  public final ConstraintLayout descriptionLayout;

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

  public final TextView title;

  public final ConstraintLayout topBar;

  public final TextView year;

  public HouseDetailBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
                            @androidx.annotation.NonNull TextView address,
                            @androidx.annotation.NonNull View addressCover,
                            @androidx.annotation.NonNull RecyclerView basicContractView,
                            @androidx.annotation.NonNull TextView basicFacts,
                            @androidx.annotation.NonNull RecyclerView basicFactsView,
                            @androidx.annotation.NonNull TextView browseCount,
                            @androidx.annotation.NonNull View browseCountPartingLine,
                            @androidx.annotation.NonNull TextView browseTitle,
                            @androidx.annotation.NonNull TextView category,
                            @androidx.annotation.NonNull ConstraintLayout centerBar,
                            @androidx.annotation.NonNull TextView collectCount,
                            @androidx.annotation.NonNull View collectCountPartingLine,
                            @androidx.annotation.NonNull TextView collectTitle,
                            @androidx.annotation.NonNull ExpandTextView description,
                            @androidx.annotation.NonNull ConstraintLayout descriptionLayout,
                            @androidx.annotation.NonNull TextView likeCount,
                            @androidx.annotation.NonNull TextView likeTitle,
                            @androidx.annotation.NonNull View line1, @androidx.annotation.NonNull View line2,
                            @androidx.annotation.NonNull ImageView locationIcon,
                            @androidx.annotation.NonNull TextView price,
                            @androidx.annotation.NonNull TextView priceUnit,
                            @androidx.annotation.NonNull ImageView profilePhoto,
                            @androidx.annotation.NonNull TextView publishTime,
                            @androidx.annotation.NonNull View publishTimePartingLine,
                            @androidx.annotation.NonNull TextView publishTitle,
                            @androidx.annotation.NonNull ImageView timeIcon,
                            @androidx.annotation.NonNull TextView title,
                            @androidx.annotation.NonNull ConstraintLayout topBar,
                            @androidx.annotation.NonNull TextView year) {
    this.rootView = rootView;
    this.address = address;
    this.addressCover = addressCover;
    this.basicContractView = basicContractView;
    this.basicFacts = basicFacts;
    this.basicFactsView = basicFactsView;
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
    this.title = title;
    this.topBar = topBar;
    this.year = year;
  }

  /**
   * Narrows the ViewBinding return type from View to ConstraintLayout and returns the same root
   * that bind received, so callers need no cast.
   */
  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Searches the descendants of rootView for each id in turn; ViewBindings.findChildViewById does
   * not match rootView itself. Any null result breaks out of the labeled block, and id still holds
   * the failed id. For example, if address and address_cover are found but basic_contract_view is
   * not, id equals R.id.basic_contract_view at the break, the exception names that entry, and
   * later ids are never looked up.
   */
  @androidx.annotation.NonNull
  public static HouseDetailBinding bind(@androidx.annotation.NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The label and the String declared after the block share the name missingId. Java keeps
    // labels and variables in separate namespaces, so they do not clash.
    missingId: {
      id = R.id.address;
      // findChildViewById is generic, so its result is cast to the declared type on assignment. A
      // view with this id of an unrelated class throws ClassCastException here instead of
      // producing null.
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.address_cover;
      View addressCover = ViewBindings.findChildViewById(rootView, id);
      if (addressCover == null) {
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

      // This id is read from androidx.media.R instead of the app's R class used for most other
      // lookups. The search uses whatever integer that field holds.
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

      // As with line1, the id field is read from androidx.media.R.
      id = androidx.media.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.year;
      TextView year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      // The root cast runs only after all thirty lookups succeed, so a root that is not a
      // ConstraintLayout but has every child fails with ClassCastException, not the missing-view
      // message. Arguments follow the constructor's order exactly. Swapping two of the same type,
      // such as likeCount and likeTitle, would still compile but bind the wrong views.
      return new HouseDetailBinding((ConstraintLayout) rootView, address, addressCover,
          basicContractView, basicFacts, basicFactsView, browseCount, browseCountPartingLine,
          browseTitle, category, centerBar, collectCount, collectCountPartingLine, collectTitle,
          description, descriptionLayout, likeCount, likeTitle, line1, line2, locationIcon, price,
          priceUnit, profilePhoto, publishTime, publishTimePartingLine, publishTitle, timeIcon,
          title, topBar, year);
    }
    // Reached only through a break. getResourceName turns the integer into the package:type/entry
    // form, for example ending in id/basic_contract_view. An id unknown to these resources makes
    // it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child is always reported by throwing, never by returning null, so bind's @NonNull
    // result holds on every normal exit.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
