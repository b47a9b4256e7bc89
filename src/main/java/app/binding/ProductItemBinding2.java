/*
 * Holds the seven child views of an inflated layout with a ConstraintLayout root. bind resolves
 * them one at a time in declaration order and breaks out of the labeled block at the first null.
 * It then converts the remembered ID into a resource name for the NullPointerException; otherwise
 * every view goes to the private constructor.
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

public final class ProductItemBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView discount;

  @NonNull
  public final ImageView image;

  /**
   * Only checked for presence; any View subclass under this ID is accepted.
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
   * Private, so instances exist only through bind and every field has passed its null check.
   */
  private ProductItemBinding2(@NonNull ConstraintLayout rootView, @NonNull TextView address, @NonNull TextView discount, @NonNull ImageView image, @NonNull View point, @NonNull TextView price, @NonNull TextView priceUnit, @NonNull TextView title) {
    this.rootView = rootView;
    this.address = address;
    this.discount = discount;
    this.image = image;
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
  public static ProductItemBinding2 bind(@NonNull View rootView) {
    // Holds the ID being looked up; it is assigned before each lookup so the code after the block
    // knows which one failed.
    int id;
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.discount;
      // As with every lookup, a view with this ID but a class other than TextView fails with
      // ClassCastException here instead of being reported as missing.
      TextView discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast, so binding a view whose root is not a ConstraintLayout throws
      // ClassCastException.
      return new ProductItemBinding2((ConstraintLayout) rootView, address, discount, image, point, price, priceUnit, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
