/*
 * Binds two ImageViews and a plain View under a ConstraintLayout root. bind looks up icon,
 * image_view and placeholder in that order and throws naming the first one absent.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratato.pd.app.R;

/**
 * Binds publish_edit_module_image_item: a photo, or the add slot with its plus icon.
 */
public final class IconImagePlaceholderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView imageView;

  /**
   * Typed as View, so placeholder may be any view class in the layout.
   */
  @NonNull
  public final View placeholder;

  /**
   * Public, allowing construction from existing views without the checks in bind.
   */
  public IconImagePlaceholderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull ImageView imageView, @NonNull View placeholder) {
    this.rootView = rootView;
    this.icon = icon;
    this.imageView = imageView;
    this.placeholder = placeholder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconImagePlaceholderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // ImageTextBinding reads image_view too. The search is limited to this root, so the shared
      // id does not mix the layouts.
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.placeholder;
      View placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new IconImagePlaceholderBinding((ConstraintLayout) rootView, icon, imageView, placeholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
