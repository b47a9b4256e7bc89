/*
 * Binds a ConstraintLayout and eleven child views: TextViews for discount, price, price unit,
 * title, location, like count and like title; ImageViews for image, like icon and location icon;
 * and a plain View called point. bind looks them up in the order the fields are declared, stops at
 * the first missing one and throws with its resource name. When all are found, it returns an
 * instance whose fields are all non-null.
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

public final class ProductItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView discount;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final ImageView likeIcon;

  @NonNull
  public final TextView likeTitle;

  @NonNull
  public final TextView location;

  @NonNull
  public final ImageView locationIcon;

  /**
   * point is held as a plain View; the lookup requires no subtype.
   */
  @NonNull
  public final View point;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceUnit;

  @NonNull
  public final TextView title;

  /**
   * Parameters are in the same order as the fields; since several share the type TextView or
   * ImageView, swapping two arguments still compiles but binds the wrong views.
   */
  public ProductItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView discount,
      @NonNull ImageView image, @NonNull TextView likeCount, @NonNull ImageView likeIcon,
      @NonNull TextView likeTitle, @NonNull TextView location, @NonNull ImageView locationIcon,
      @NonNull View point, @NonNull TextView price, @NonNull TextView priceUnit,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.discount = discount;
    this.image = image;
    this.likeCount = likeCount;
    this.likeIcon = likeIcon;
    this.likeTitle = likeTitle;
    this.location = location;
    this.locationIcon = locationIcon;
    this.point = point;
    this.price = price;
    this.priceUnit = priceUnit;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Eleven sequential lookups, with id always holding the last id tried, so a break leaves it
    // pointing at the missing view. For example, if price is absent, discount through point have
    // succeeded and the message names price.
    missingId: {
      id = R.id.discount;
      TextView discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      // The image id is read from com.mobile.auth.R, and title below from androidx.media.R; the
      // lookup uses only their int values.
      id = com.mobile.auth.R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.like_count;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.like_icon;
      ImageView likeIcon = ViewBindings.findChildViewById(rootView, id);
      if (likeIcon == null) {
        break missingId;
      }

      id = R.id.like_title;
      TextView likeTitle = ViewBindings.findChildViewById(rootView, id);
      if (likeTitle == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.location_icon;
      ImageView locationIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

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

      id = androidx.media.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; the cast assumes the root is a
      // ConstraintLayout.
      return new ProductItemBinding((ConstraintLayout) rootView, discount, image, likeCount,
          likeIcon, likeTitle, location, locationIcon, point, price, priceUnit, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
