/*
 * Binds a ConstraintLayout-rooted layout with ten required children: six TextViews for address,
 * area, bedroom count, category, price and price unit, two ImageViews, and two plain Views. bind
 * resolves them in a fixed order and throws naming the first one missing. Otherwise it passes
 * them, with the cast root, to the constructor, whose fields then expose them.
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

public final class HouseItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView area;

  @NonNull
  public final TextView bedroomCount;

  @NonNull
  public final TextView category;

  @NonNull
  public final ImageView image;

  /**
   * line1 and line2 are kept as plain View, so any view class under those ids binds.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final ImageView location;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceUnit;

  public HouseItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView address,
      @NonNull TextView area, @NonNull TextView bedroomCount, @NonNull TextView category,
      @NonNull ImageView image, @NonNull View line1, @NonNull View line2,
      @NonNull ImageView location, @NonNull TextView price, @NonNull TextView priceUnit) {
    this.rootView = rootView;
    this.address = address;
    this.area = area;
    this.bedroomCount = bedroomCount;
    this.category = category;
    this.image = image;
    this.line1 = line1;
    this.line2 = line2;
    this.location = location;
    this.price = price;
    this.priceUnit = priceUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HouseItemBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so a break leaves it on the id that failed.
    int id;
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.area;
      TextView area = ViewBindings.findChildViewById(rootView, id);
      if (area == null) {
        break missingId;
      }

      id = R.id.bedroomCount;
      TextView bedroomCount = ViewBindings.findChildViewById(rootView, id);
      if (bedroomCount == null) {
        break missingId;
      }

      id = R.id.category;
      TextView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      // image's id is read from com.mobile.auth.R and line1's from androidx.media.R, not the app's
      // R. The lookup uses whatever int those fields hold, so the layout must carry a view under
      // that same int.
      id = com.mobile.auth.R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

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

      id = R.id.location;
      ImageView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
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

      // Arguments follow the constructor's parameter order. Swapping two TextViews such as price
      // and priceUnit would still compile but wire the wrong views.
      return new HouseItemBinding((ConstraintLayout) rootView, address, area, bedroomCount,
          category, image, line1, line2, location, price, priceUnit);
    }
    // Example: with location absent, id equals R.id.location and the message ends in :id/location.
    // address through line2 were found but are dropped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
