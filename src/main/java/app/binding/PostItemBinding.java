/*
 * Binds a ConstraintLayout-rooted post item with a category text and its container, an image,
 * location text and icon, divider views, price text and unit, a publish-day text and a title. bind
 * checks twelve children one by one in a fixed order. The first missing child stops the search and
 * becomes the id named in the thrown exception; otherwise the root is cast and all views are
 * passed to the constructor. getRoot returns the root, and the binding holds no other state.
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
 * View binding for a layout whose root is returned via {@link #getRoot()}.
 */
public final class PostItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView category;

  @NonNull
  public final ConstraintLayout categoryLayout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView location;

  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final View locationSplitView;

  @NonNull
  public final View point;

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
   * The argument order here has to match the call in bind exactly. Many parameters share the types
   * TextView or View, so swapping two of them would still compile.
   */
  public PostItemBinding(@NonNull ConstraintLayout root, @NonNull TextView category,
      @NonNull ConstraintLayout categoryLayout, @NonNull ImageView image,
      @NonNull TextView location, @NonNull ImageView locationIcon,
      @NonNull View locationSplitView, @NonNull View point, @NonNull View postSplitView,
      @NonNull TextView price, @NonNull TextView priceUnit, @NonNull TextView publishDay,
      @NonNull TextView title) {
    this.root = root;
    this.category = category;
    this.categoryLayout = categoryLayout;
    this.image = image;
    this.location = location;
    this.locationIcon = locationIcon;
    this.locationSplitView = locationSplitView;
    this.point = point;
    this.postSplitView = postSplitView;
    this.price = price;
    this.priceUnit = priceUnit;
    this.publishDay = publishDay;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Throws NullPointerException for the first absent child and ClassCastException when rootView is
   * not a ConstraintLayout.
   */
  @NonNull
  public static PostItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so on a break it names the view that failed. If price
    // and title are both absent, only price is reported, because it is checked first.
    missingId: {
      id = R.id.category;
      TextView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.category_layout;
      ConstraintLayout categoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoryLayout == null) {
        break missingId;
      }

      // The image id is read from a third-party library's R class, not the app's R, so it matches
      // only when that constant equals the id in the inflated layout.
      id = com.mobile.auth.R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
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

      id = R.id.location_split_view;
      View locationSplitView = ViewBindings.findChildViewById(rootView, id);
      if (locationSplitView == null) {
        break missingId;
      }

      id = R.id.point;
      View point = ViewBindings.findChildViewById(rootView, id);
      if (point == null) {
        break missingId;
      }

      id = R.id.post_split_view;
      View postSplitView = ViewBindings.findChildViewById(rootView, id);
      if (postSplitView == null) {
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

      id = R.id.publish_day;
      TextView publishDay = ViewBindings.findChildViewById(rootView, id);
      if (publishDay == null) {
        break missingId;
      }

      // title likewise takes its id from androidx.media.R.
      id = androidx.media.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This is reached only after all twelve lookups return non-null, which makes the @NonNull
      // fields hold for bindings built through bind.
      return new PostItemBinding((ConstraintLayout) rootView, category, categoryLayout, image,
          location, locationIcon, locationSplitView, point, postSplitView, price, priceUnit,
          publishDay, title);
    }
    // getResourceName yields the full package:type/entry name of the missing id, and that name is
    // appended to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
