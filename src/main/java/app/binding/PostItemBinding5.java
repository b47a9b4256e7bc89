/*
 * Binds a post-entry layout with a ConstraintLayout root to fourteen views below it: text for
 * title, category, address, price, price unit and validity, images for the post and location, plus
 * several plain views. bind looks these up in a fixed order and stops at the first missing one,
 * throwing an exception that names it. When all are found, it hands them to the constructor, which
 * stores them unchanged.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratato.pd.app.R;

public final class PostItemBinding5 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageView location;

  @NonNull
  public final View point;

  @NonNull
  public final View point1;

  @NonNull
  public final TextView postAddress;

  @NonNull
  public final TextView postCategory;

  @NonNull
  public final View postCover;

  @NonNull
  public final ImageView postImage;

  @NonNull
  public final TextView postPrice;

  @NonNull
  public final TextView postPriceUnit;

  @NonNull
  public final View postSplitView;

  @NonNull
  public final TextView postTitle;

  @NonNull
  public final TextView validityDate;

  @NonNull
  public final TextView validityDateTitle;

  /**
   * Assigns each argument to its field without checks; only bind ensures every argument is
   * non-null.
   */
  public PostItemBinding5(@NonNull ConstraintLayout rootView, @NonNull View bottomLine,
      @NonNull ImageView location, @NonNull View point, @NonNull View point1,
      @NonNull TextView postAddress, @NonNull TextView postCategory, @NonNull View postCover,
      @NonNull ImageView postImage, @NonNull TextView postPrice, @NonNull TextView postPriceUnit,
      @NonNull View postSplitView, @NonNull TextView postTitle, @NonNull TextView validityDate,
      @NonNull TextView validityDateTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.location = location;
    this.point = point;
    this.point1 = point1;
    this.postAddress = postAddress;
    this.postCategory = postCategory;
    this.postCover = postCover;
    this.postImage = postImage;
    this.postPrice = postPrice;
    this.postPriceUnit = postPriceUnit;
    this.postSplitView = postSplitView;
    this.postTitle = postTitle;
    this.validityDate = validityDate;
    this.validityDateTitle = validityDateTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostItemBinding5 bind(@NonNull View rootView) {
    // Tracks the id under lookup; after a break it identifies the missing view for the error
    // message.
    int id;
    // Each null lookup breaks out here, so only a layout containing all fourteen ids reaches the
    // return.
    missingId: {
      // The bottom line's id comes from the com.luck.picture.lib R class, so the layout must use
      // that id value.
      id = com.luck.picture.lib.R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.location;
      // findChildViewById is generic and casts at this assignment; a view of the wrong type with
      // this id raises ClassCastException here.
      ImageView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.point;
      View point = ViewBindings.findChildViewById(rootView, id);
      if (point == null) {
        break missingId;
      }

      // point and point1 are separate ids, and each must be present on its own; finding point does
      // not satisfy this check.
      id = R.id.point1;
      View point1 = ViewBindings.findChildViewById(rootView, id);
      if (point1 == null) {
        break missingId;
      }

      id = R.id.post_address;
      TextView postAddress = ViewBindings.findChildViewById(rootView, id);
      if (postAddress == null) {
        break missingId;
      }

      id = R.id.post_category;
      TextView postCategory = ViewBindings.findChildViewById(rootView, id);
      if (postCategory == null) {
        break missingId;
      }

      id = R.id.post_cover;
      View postCover = ViewBindings.findChildViewById(rootView, id);
      if (postCover == null) {
        break missingId;
      }

      id = R.id.post_image;
      ImageView postImage = ViewBindings.findChildViewById(rootView, id);
      if (postImage == null) {
        break missingId;
      }

      id = R.id.post_price;
      TextView postPrice = ViewBindings.findChildViewById(rootView, id);
      if (postPrice == null) {
        break missingId;
      }

      id = R.id.post_price_unit;
      TextView postPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (postPriceUnit == null) {
        break missingId;
      }

      id = R.id.post_split_view;
      View postSplitView = ViewBindings.findChildViewById(rootView, id);
      if (postSplitView == null) {
        break missingId;
      }

      id = R.id.post_title;
      TextView postTitle = ViewBindings.findChildViewById(rootView, id);
      if (postTitle == null) {
        break missingId;
      }

      id = R.id.validity_date;
      TextView validityDate = ViewBindings.findChildViewById(rootView, id);
      if (validityDate == null) {
        break missingId;
      }

      id = R.id.validity_date_title;
      TextView validityDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (validityDateTitle == null) {
        break missingId;
      }

      // The argument order matches the constructor's parameter order exactly; swapping two
      // same-typed views, such as the TextViews, would compile but bind the wrong views.
      return new PostItemBinding5((ConstraintLayout) rootView, bottomLine, location, point, point1,
          postAddress, postCategory, postCover, postImage, postPrice, postPriceUnit, postSplitView,
          postTitle, validityDate, validityDateTitle);
    }
    // Example: a layout missing only validity_date_title passes the other thirteen checks, breaks
    // with id set to it, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
