/*
 * Binds nine child views of a layout that contains a TextureMapView, a RecyclerView, four
 * ImageViews and three TextViews under a ConstraintLayout root. bind resolves them in declaration
 * order. It stops with a NullPointerException naming the first absent id; otherwise it casts the
 * root and constructs the binding. References are final and fixed after construction. This class
 * calls no methods on the map or the list.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps.TextureMapView;
import com.dratato.pd.app.R;

public final class MapLocationBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  public final ConstraintLayout rootView;

  public final TextView bottomToast;

  /**
   * centerMove and centerMoved are two separate ImageViews found by the distinct ids center_move
   * and center_moved, so take care not to confuse them when editing.
   */
  public final ImageView centerMove;

  public final ImageView centerMoved;

  public final TextView cityToast;

  public final ImageView locationButton;

  public final ImageView locationIcon;

  public final TextView locationText;

  /**
   * Only the reference is stored; this class calls no method on the map view.
   */
  public final TextureMapView mapView;

  /**
   * No adapter or layout manager is set here.
   */
  public final RecyclerView recyclerView;

  /**
   * Assigns the references without checks; bind passes them in the same order as the parameters.
   */
  public MapLocationBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
                            @androidx.annotation.NonNull TextView bottomToast,
                            @androidx.annotation.NonNull ImageView centerMove,
                            @androidx.annotation.NonNull ImageView centerMoved,
                            @androidx.annotation.NonNull TextView cityToast,
                            @androidx.annotation.NonNull ImageView locationButton,
                            @androidx.annotation.NonNull ImageView locationIcon,
                            @androidx.annotation.NonNull TextView locationText,
                            @androidx.annotation.NonNull TextureMapView mapView,
                            @androidx.annotation.NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.bottomToast = bottomToast;
    this.centerMove = centerMove;
    this.centerMoved = centerMoved;
    this.cityToast = cityToast;
    this.locationButton = locationButton;
    this.locationIcon = locationIcon;
    this.locationText = locationText;
    this.mapView = mapView;
    this.recyclerView = recyclerView;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The lookup order decides which id is reported when several are absent: the earliest in this
   * sequence wins.
   */
  @androidx.annotation.NonNull
  public static MapLocationBinding bind(@androidx.annotation.NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bottom_toast;
      TextView bottomToast = ViewBindings.findChildViewById(rootView, id);
      if (bottomToast == null) {
        break missingId;
      }

      id = R.id.center_move;
      ImageView centerMove = ViewBindings.findChildViewById(rootView, id);
      if (centerMove == null) {
        break missingId;
      }

      id = R.id.center_moved;
      ImageView centerMoved = ViewBindings.findChildViewById(rootView, id);
      if (centerMoved == null) {
        break missingId;
      }

      id = R.id.city_toast;
      TextView cityToast = ViewBindings.findChildViewById(rootView, id);
      if (cityToast == null) {
        break missingId;
      }

      id = R.id.location_button;
      ImageView locationButton = ViewBindings.findChildViewById(rootView, id);
      if (locationButton == null) {
        break missingId;
      }

      id = R.id.location_icon;
      ImageView locationIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.location_text;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.map_view;
      // The implicit cast on assignment throws ClassCastException if map_view names a view of a
      // different class.
      TextureMapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when all nine lookups return non-null; the root cast happens last.
      return new MapLocationBinding((ConstraintLayout) rootView, bottomToast, centerMove,
          centerMoved, cityToast, locationButton, locationIcon, locationText, mapView, recyclerView);
    }
    // id holds the id of the failed lookup, for example R.id.recycler_view when only that one is
    // missing after the other eight succeed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
