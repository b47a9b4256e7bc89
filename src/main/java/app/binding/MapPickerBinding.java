/*
 * Collects fifteen children of a ConstraintLayout root: a TextureMapView, two RecyclerViews, image
 * and text views, three nested ConstraintLayouts and a nested ClearEditBinding. bind checks each
 * id in turn and throws for the first one missing. The search edit child is the only one not
 * stored directly; it is wrapped in its own binding, so its inner views are reached through
 * searchEdit. After a successful bind, every field is non-null and getRoot returns the root that
 * was passed in.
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

import com.amap.api.maps.TextureMapView;
import com.dratato.pd.app.R;

public final class MapPickerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView addressToast;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final TextView buttonCancel;

  @NonNull
  public final ImageView buttonExit;

  @NonNull
  public final ImageView centerMove;

  @NonNull
  public final ImageView centerMoved;

  @NonNull
  public final ImageView locationButton;

  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final TextView locationText;

  /**
   * Held as the concrete TextureMapView type. The binding does no map setup, so any lifecycle
   * calls on this view are left to the caller.
   */
  @NonNull
  public final TextureMapView mapView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout searchBar;

  /**
   * Unlike the other fields this one is a binding, not a view; its root is the view found under
   * search_edit_text.
   */
  @NonNull
  public final ClearEditBinding searchEdit;

  @NonNull
  public final RecyclerView searchList;

  @NonNull
  public final ConstraintLayout titleBar;

  /**
   * Takes all fifteen children in field order. Calling it directly skips the null checks that bind
   * otherwise performs.
   */
  public MapPickerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addressToast,
      @NonNull ConstraintLayout bottomBar, @NonNull TextView buttonCancel,
      @NonNull ImageView buttonExit, @NonNull ImageView centerMove, @NonNull ImageView centerMoved,
      @NonNull ImageView locationButton, @NonNull ImageView locationIcon,
      @NonNull TextView locationText, @NonNull TextureMapView mapView,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout searchBar,
      @NonNull ClearEditBinding searchEdit, @NonNull RecyclerView searchList,
      @NonNull ConstraintLayout titleBar) {
    this.rootView = rootView;
    this.addressToast = addressToast;
    this.bottomBar = bottomBar;
    this.buttonCancel = buttonCancel;
    this.buttonExit = buttonExit;
    this.centerMove = centerMove;
    this.centerMoved = centerMoved;
    this.locationButton = locationButton;
    this.locationIcon = locationIcon;
    this.locationText = locationText;
    this.mapView = mapView;
    this.recyclerView = recyclerView;
    this.searchBar = searchBar;
    this.searchEdit = searchEdit;
    this.searchList = searchList;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapPickerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id name.
    int id;
    missingId: {
      TextView addressToast = ViewBindings.findChildViewById(rootView, R.id.address_toast);
      if (addressToast == null) {
        id = R.id.address_toast;
        break missingId;
      }

      ConstraintLayout bottomBar = ViewBindings.findChildViewById(rootView, R.id.bottom_bar);
      if (bottomBar == null) {
        id = R.id.bottom_bar;
        break missingId;
      }

      TextView buttonCancel = ViewBindings.findChildViewById(rootView, R.id.button_cancel);
      if (buttonCancel == null) {
        id = R.id.button_cancel;
        break missingId;
      }

      ImageView buttonExit = ViewBindings.findChildViewById(rootView, R.id.button_exit);
      if (buttonExit == null) {
        id = R.id.button_exit;
        break missingId;
      }

      ImageView centerMove = ViewBindings.findChildViewById(rootView, R.id.center_move);
      if (centerMove == null) {
        id = R.id.center_move;
        break missingId;
      }

      ImageView centerMoved = ViewBindings.findChildViewById(rootView, R.id.center_moved);
      if (centerMoved == null) {
        id = R.id.center_moved;
        break missingId;
      }

      ImageView locationButton = ViewBindings.findChildViewById(rootView, R.id.location_button);
      if (locationButton == null) {
        id = R.id.location_button;
        break missingId;
      }

      ImageView locationIcon = ViewBindings.findChildViewById(rootView, R.id.location_icon);
      if (locationIcon == null) {
        id = R.id.location_icon;
        break missingId;
      }

      TextView locationText = ViewBindings.findChildViewById(rootView, R.id.location_text);
      if (locationText == null) {
        id = R.id.location_text;
        break missingId;
      }

      // The lookup's generic return type is inferred from the variable, so a map_view of another
      // class fails here with ClassCastException rather than reaching the null check.
      TextureMapView mapView = ViewBindings.findChildViewById(rootView, R.id.map_view);
      if (mapView == null) {
        id = R.id.map_view;
        break missingId;
      }

      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
      if (recyclerView == null) {
        id = R.id.recycler_view;
        break missingId;
      }

      ConstraintLayout searchBar = ViewBindings.findChildViewById(rootView, com.mobile.auth.R.id.search_bar);
      if (searchBar == null) {
        id = com.mobile.auth.R.id.search_bar;
        break missingId;
      }

      // Fetched as a plain View because it is only handed on to ClearEditBinding.bind and is not
      // stored itself.
      View searchEdit = ViewBindings.findChildViewById(rootView, R.id.search_edit_text);
      if (searchEdit == null) {
        id = R.id.search_edit_text;
        break missingId;
      }
      // This runs only after the null check, so the nested bind never receives a missing view. If
      // a later lookup fails, the nested binding is built here and then thrown away.
      ClearEditBinding binding_searchEdit = ClearEditBinding.bind(searchEdit);

      RecyclerView searchList = ViewBindings.findChildViewById(rootView, R.id.search_list);
      if (searchList == null) {
        id = R.id.search_list;
        break missingId;
      }

      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, R.id.title_bar);
      if (titleBar == null) {
        id = R.id.title_bar;
        break missingId;
      }

      // The wrapped binding, not the raw search view, is the argument in the searchEdit position.
      return new MapPickerBinding((ConstraintLayout) rootView, addressToast, bottomBar, buttonCancel,
          buttonExit, centerMove, centerMoved, locationButton, locationIcon, locationText, mapView,
          recyclerView, searchBar, binding_searchEdit, searchList, titleBar);
    }
    // Example: if everything up to recycler_view exists but search_bar is absent, id is search_bar
    // and neither the edit text nor any later child is examined.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
