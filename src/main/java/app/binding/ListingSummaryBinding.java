/*
 * Keeps references to seven views of a layout rooted in a ConstraintLayout: two ImageViews and
 * five TextViews. bind locates each by id under the root and jumps to the error path at the first
 * miss; otherwise it builds the binding. The instance does no further lookups after construction.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobile.auth.R;

public final class ListingSummaryBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  public final ConstraintLayout rootView;

  public final ImageView image;

  public final TextView location;

  public final ImageView locationIcon;

  public final TextView overview;

  public final TextView price;

  public final TextView priceUnit;

  public final TextView title;

  /**
   * Performs no checks. bind's call must keep this parameter order, since five parameters share
   * the TextView type and a swap would still compile.
   */
  public ListingSummaryBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
                               @androidx.annotation.NonNull ImageView image,
                               @androidx.annotation.NonNull TextView location,
                               @androidx.annotation.NonNull ImageView locationIcon,
                               @androidx.annotation.NonNull TextView overview,
                               @androidx.annotation.NonNull TextView price,
                               @androidx.annotation.NonNull TextView priceUnit,
                               @androidx.annotation.NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.location = location;
    this.locationIcon = locationIcon;
    this.overview = overview;
    this.price = price;
    this.priceUnit = priceUnit;
    this.title = title;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The lookup order is image, then the five com.dratato.pd.app ids, then title. The first one
   * missing is the one reported.
   */
  @androidx.annotation.NonNull
  public static ListingSummaryBinding bind(@androidx.annotation.NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // This id is read from the R class imported at the top, the next five from the app's fully
      // qualified R, and title from androidx.media.R. findChildViewById only sees the resulting
      // integer.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = com.dratato.pd.app.R.id.location;
      // The result is cast to TextView on assignment, so a view of another class under location
      // throws ClassCastException instead of breaking out.
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = com.dratato.pd.app.R.id.location_icon;
      ImageView locationIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      id = com.dratato.pd.app.R.id.overview;
      TextView overview = ViewBindings.findChildViewById(rootView, id);
      if (overview == null) {
        break missingId;
      }

      id = com.dratato.pd.app.R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = com.dratato.pd.app.R.id.price_unit;
      TextView priceUnit = ViewBindings.findChildViewById(rootView, id);
      if (priceUnit == null) {
        break missingId;
      }

      id = androidx.media.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the root cast may still throw
      // ClassCastException.
      return new ListingSummaryBinding((ConstraintLayout) rootView, image, location, locationIcon,
          overview, price, priceUnit, title);
    }
    // For example, if image and location exist but location_icon does not, id still holds
    // location_icon's id and the message ends in id/location_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
