/*
 * Wraps the map_clear_view layout. inflate builds it from the layout resource and then calls bind,
 * which finds the image, the text and the two buttons under a ConstraintLayout root. The
 * constructor is private, so instances come only through bind, and each field is set from a
 * successful lookup. A missing child stops bind with a NullPointerException naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratato.pd.app.R;

/**
 * Empty-state panel: an image, a message, a clear button and a map button.
 */
public final class MapClearBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final Button clearButton;

  @NonNull
  public final Button mapButton;

  private MapClearBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView,
      @NonNull TextView textView,
      @NonNull Button clearButton,
      @NonNull Button mapButton) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView = textView;
    this.clearButton = clearButton;
    this.mapButton = mapButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapClearBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false still lets the inflater use parent to build layout params
    // for root, while the attach itself happens below, only when asked.
    View root = inflater.inflate(R.layout.map_clear_view, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so it is already in parent even if bind then throws
      // for a missing child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapClearBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup reassigns id first, so a break leaves id pointing at the absent child. For
    // example, if only clear_button is missing, the message names clear_button and map_button is
    // never searched.
    missingId: {
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.clear_button;
      Button clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.map_button;
      Button mapButton = ViewBindings.findChildViewById(rootView, id);
      if (mapButton == null) {
        break missingId;
      }

      return new MapClearBinding((ConstraintLayout) rootView, imageView, textView, clearButton, mapButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
