/*
 * Binds the post detail layout: a ConstraintLayout root holding 24 child views, among them price,
 * discount, counts with titles and dividers, address, publish time, a description text with its
 * container, a profile image and a RecyclerView. bind resolves every child by id in alphabetical
 * order of id name, then passes all of them to the constructor, which stores each in a final
 * field. Lookups stop at the first null, so the error reports only the earliest absent id in that
 * order, even when several are absent.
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
import com.dratato.pd.app.post.ui.common.ExpandTextView;

/**
 * Instances are fixed holders: every field is final and set once, so binding a different root
 * means calling bind again on that root.
 */
public final class PostDetailBinding3 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final View addressCover;

  @NonNull
  public final RecyclerView basicContractView;

  @NonNull
  public final TextView browseCount;

  @NonNull
  public final View browseCountPartingLine;

  @NonNull
  public final TextView browseTitle;

  @NonNull
  public final TextView collectCount;

  @NonNull
  public final View collectCountPartingLine;

  @NonNull
  public final TextView collectTitle;

  /**
   * description is a custom ExpandTextView; if the layout declares a different class under this
   * id, the generic lookup fails with ClassCastException at the assignment instead of taking the
   * missing-id path.
   */
  @NonNull
  public final ExpandTextView description;

  @NonNull
  public final ConstraintLayout descriptionLayout;

  @NonNull
  public final TextView discount;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final TextView likeTitle;

  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final View point;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceUnit;

  @NonNull
  public final ImageView profilePhoto;

  @NonNull
  public final TextView publishTime;

  @NonNull
  public final View publishTimePartingLine;

  @NonNull
  public final TextView publishTitle;

  @NonNull
  public final ImageView timeIcon;

  @NonNull
  public final TextView title;

  public PostDetailBinding3(@NonNull ConstraintLayout rootView, @NonNull TextView address,
      @NonNull View addressCover, @NonNull RecyclerView basicContractView,
      @NonNull TextView browseCount, @NonNull View browseCountPartingLine,
      @NonNull TextView browseTitle, @NonNull TextView collectCount,
      @NonNull View collectCountPartingLine, @NonNull TextView collectTitle,
      @NonNull ExpandTextView description, @NonNull ConstraintLayout descriptionLayout,
      @NonNull TextView discount, @NonNull TextView likeCount, @NonNull TextView likeTitle,
      @NonNull ImageView locationIcon, @NonNull View point, @NonNull TextView price,
      @NonNull TextView priceUnit, @NonNull ImageView profilePhoto, @NonNull TextView publishTime,
      @NonNull View publishTimePartingLine, @NonNull TextView publishTitle,
      @NonNull ImageView timeIcon, @NonNull TextView title) {
    this.rootView = rootView;
    this.address = address;
    this.addressCover = addressCover;
    this.basicContractView = basicContractView;
    this.browseCount = browseCount;
    this.browseCountPartingLine = browseCountPartingLine;
    this.browseTitle = browseTitle;
    this.collectCount = collectCount;
    this.collectCountPartingLine = collectCountPartingLine;
    this.collectTitle = collectTitle;
    this.description = description;
    this.descriptionLayout = descriptionLayout;
    this.discount = discount;
    this.likeCount = likeCount;
    this.likeTitle = likeTitle;
    this.locationIcon = locationIcon;
    this.point = point;
    this.price = price;
    this.priceUnit = priceUnit;
    this.profilePhoto = profilePhoto;
    this.publishTime = publishTime;
    this.publishTimePartingLine = publishTimePartingLine;
    this.publishTitle = publishTitle;
    this.timeIcon = timeIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostDetailBinding3 bind(@NonNull View rootView) {
    int id;
    // Each step writes the id first and then looks it up, and a null result breaks out with id
    // left on the failing view. For example, a layout lacking discount passes the first eleven
    // lookups and breaks at the twelfth, and the message names the discount id.
    missingId: {
      id = R.id.address;
      // findChildViewById searches only inside the children of rootView, not rootView itself, so
      // an id placed on the root element would not be found.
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
      // Only the RecyclerView reference is held here; no adapter or layout manager is attached by
      // the binding.
      RecyclerView basicContractView = ViewBindings.findChildViewById(rootView, id);
      if (basicContractView == null) {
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

      id = R.id.discount;
      TextView discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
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

      id = R.id.location_icon;
      ImageView locationIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      // point is typed as a plain View, so any view class under this id is accepted and only its
      // presence is checked.
      id = R.id.point;
      View point = ViewBindings.findChildViewById(rootView, id);
      if (point == null) {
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

      // title is resolved through another library's R class than the other ids here; the view is
      // found only when that constant equals the id the layout gave it.
      id = androidx.media.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast runs only after all 24 children were found, so a root of the wrong type fails
      // with ClassCastException rather than with the missing-id message.
      return new PostDetailBinding3((ConstraintLayout) rootView, address, addressCover,
          basicContractView, browseCount, browseCountPartingLine, browseTitle, collectCount,
          collectCountPartingLine, collectTitle, description, descriptionLayout, discount,
          likeCount, likeTitle, locationIcon, point, price, priceUnit, profilePhoto, publishTime,
          publishTimePartingLine, publishTitle, timeIcon, title);
    }
    // getResourceName yields "package:type/entry", e.g. "com.dratato.pd.app:id/address". It
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException carrying the readable id in its message,
    // rather than as a resources exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
