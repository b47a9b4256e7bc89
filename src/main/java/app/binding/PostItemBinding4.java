/*
 * Holds twelve children of a ConstraintLayout root. Seven are text views (category, company,
 * location, price, price unit, publish day, title), two are image views, and three are plain views
 * named point, point1 and post split view. bind resolves them in field order and throws on the
 * first missing id, so only a fully resolved set reaches the constructor.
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

/**
 * Every reference is final and set once; the holder never reads the tree again, so views replaced
 * later are not reflected here.
 */
public final class PostItemBinding4 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView category;

  @NonNull
  public final TextView company;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView location;

  @NonNull
  public final ImageView locationIcon;

  /**
   * point and point1 are plain View references, so without a cast only View methods such as
   * visibility changes are available.
   */
  @NonNull
  public final View point;

  @NonNull
  public final View point1;

  @NonNull
  public final View postSplitView;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceUnit;

  @NonNull
  public final TextView publishDay;

  @NonNull
  public final TextView title;

  /**
   * Parameter order must match field order. Several neighbouring parameters share the TextView or
   * View type, so a swap in a direct call compiles without error.
   */
  public PostItemBinding4(@NonNull ConstraintLayout rootView, @NonNull TextView category,
      @NonNull TextView company, @NonNull ImageView image, @NonNull TextView location,
      @NonNull ImageView locationIcon, @NonNull View point, @NonNull View point1,
      @NonNull View postSplitView, @NonNull TextView price, @NonNull TextView priceUnit,
      @NonNull TextView publishDay, @NonNull TextView title) {
    this.rootView = rootView;
    this.category = category;
    this.company = company;
    this.image = image;
    this.location = location;
    this.locationIcon = locationIcon;
    this.point = point;
    this.point1 = point1;
    this.postSplitView = postSplitView;
    this.price = price;
    this.priceUnit = priceUnit;
    this.publishDay = publishDay;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostItemBinding4 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id name.
    int id;
    missingId: {
      TextView category = ViewBindings.findChildViewById(rootView, R.id.category);
      if (category == null) {
        id = R.id.category;
        break missingId;
      }

      TextView company = ViewBindings.findChildViewById(rootView, R.id.company);
      if (company == null) {
        id = R.id.company;
        break missingId;
      }

      ImageView image = ViewBindings.findChildViewById(rootView, com.mobile.auth.R.id.image);
      if (image == null) {
        id = com.mobile.auth.R.id.image;
        break missingId;
      }

      TextView location = ViewBindings.findChildViewById(rootView, R.id.location);
      if (location == null) {
        id = R.id.location;
        break missingId;
      }

      // location and location_icon are separate ids, so a layout that has the location text but
      // not the icon still fails here.
      ImageView locationIcon = ViewBindings.findChildViewById(rootView, R.id.location_icon);
      if (locationIcon == null) {
        id = R.id.location_icon;
        break missingId;
      }

      View point = ViewBindings.findChildViewById(rootView, R.id.point);
      if (point == null) {
        id = R.id.point;
        break missingId;
      }

      View point1 = ViewBindings.findChildViewById(rootView, R.id.point1);
      if (point1 == null) {
        id = R.id.point1;
        break missingId;
      }

      View postSplitView = ViewBindings.findChildViewById(rootView, R.id.post_split_view);
      if (postSplitView == null) {
        id = R.id.post_split_view;
        break missingId;
      }

      TextView price = ViewBindings.findChildViewById(rootView, R.id.price);
      if (price == null) {
        id = R.id.price;
        break missingId;
      }

      TextView priceUnit = ViewBindings.findChildViewById(rootView, R.id.price_unit);
      if (priceUnit == null) {
        id = R.id.price_unit;
        break missingId;
      }

      TextView publishDay = ViewBindings.findChildViewById(rootView, R.id.publish_day);
      if (publishDay == null) {
        id = R.id.publish_day;
        break missingId;
      }

      // title is checked last, so it is reported only when all eleven earlier children were found.
      TextView title = ViewBindings.findChildViewById(rootView, androidx.media.R.id.title);
      if (title == null) {
        id = androidx.media.R.id.title;
        break missingId;
      }

      // The root is cast only on the success path; a failed lookup throws NullPointerException
      // before any cast happens.
      return new PostItemBinding4((ConstraintLayout) rootView, category, company, image, location,
          locationIcon, point, point1, postSplitView, price, priceUnit, publishDay, title);
    }
    // Example: a layout lacking both price_unit and publish_day stops at price_unit, so the
    // message names only price_unit. Once that is fixed, the next bind reports publish_day.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
