/*
 * Binds a ConstraintLayout-rooted page holding a TextureMapView, a status bar View, a title bar
 * ConstraintLayout, a title TextView, and an exit ImageView with its cover View. bind resolves all
 * six in a fixed order and throws naming the first one absent. Otherwise it builds the binding
 * around the cast root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps.TextureMapView;
import com.dratato.pd.app.R;

public final class MapPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView buttonExit;

  @NonNull
  public final View buttonExitCover;

  /**
   * This class makes no calls on the map view and only stores the reference.
   */
  @NonNull
  public final TextureMapView mapView;

  /**
   * statusBar is a plain View, so any view class under status_bar binds.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout titleBar;

  public MapPageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView buttonExit,
      @NonNull View buttonExitCover, @NonNull TextureMapView mapView, @NonNull View statusBar,
      @NonNull TextView title, @NonNull ConstraintLayout titleBar) {
    this.rootView = rootView;
    this.buttonExit = buttonExit;
    this.buttonExitCover = buttonExitCover;
    this.mapView = mapView;
    this.statusBar = statusBar;
    this.title = title;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_exit;
      ImageView buttonExit = ViewBindings.findChildViewById(rootView, id);
      if (buttonExit == null) {
        break missingId;
      }

      id = R.id.button_exit_cover;
      View buttonExitCover = ViewBindings.findChildViewById(rootView, id);
      if (buttonExitCover == null) {
        break missingId;
      }

      id = R.id.map_view;
      // The generic lookup casts to TextureMapView at this assignment. A view of another class
      // under map_view throws ClassCastException instead of breaking to the missing-id error.
      TextureMapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = androidx.media.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new MapPageBinding((ConstraintLayout) rootView, buttonExit, buttonExitCover, mapView,
          statusBar, title, titleBar);
    }
    // Reached only via a break. For example, with title_bar absent, every earlier view was found
    // and the message names title_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
