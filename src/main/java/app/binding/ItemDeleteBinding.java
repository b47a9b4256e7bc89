/*
 * Binds a list-item-style layout with a ConstraintLayout root to seven views found below it,
 * exposing them as public final fields. bind checks the ids in a fixed order and throws, naming
 * the first missing one, or else returns a new instance through the constructor.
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

public final class ItemDeleteBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final View buttonDeleteCover;

  @NonNull
  public final View divideView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final View itemCover;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final TextView name;

  /**
   * Stores references unchecked; bind is the path that guarantees none of them is null.
   */
  public ItemDeleteBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomLine,
      @NonNull View buttonDeleteCover, @NonNull View divideView, @NonNull ImageView icon,
      @NonNull View itemCover, @NonNull ImageView itemIcon, @NonNull TextView name) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.buttonDeleteCover = buttonDeleteCover;
    this.divideView = divideView;
    this.icon = icon;
    this.itemCover = itemCover;
    this.itemIcon = itemIcon;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeleteBinding bind(@NonNull View rootView) {
    // Holds the id under lookup so the error path can name the view that was not found.
    int id;
    missingId: {
      // The bottom line's id is read from the com.luck.picture.lib R class, not the app's, so the
      // layout must use that id value.
      id = com.luck.picture.lib.R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.button_delete_cover;
      View buttonDeleteCover = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeleteCover == null) {
        break missingId;
      }

      id = R.id.divide_view;
      View divideView = ViewBindings.findChildViewById(rootView, id);
      if (divideView == null) {
        break missingId;
      }

      // The icon id likewise comes from androidx.media's R class.
      id = androidx.media.R.id.icon;
      // The generic lookup casts here, so a view with this id that is not an ImageView raises
      // ClassCastException at this line.
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.item_cover;
      View itemCover = ViewBindings.findChildViewById(rootView, id);
      if (itemCover == null) {
        break missingId;
      }

      id = R.id.item_icon;
      ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ItemDeleteBinding((ConstraintLayout) rootView, bottomLine, buttonDeleteCover,
          divideView, icon, itemCover, itemIcon, name);
    }
    // Example: if item_cover is absent, id still equals R.id.item_cover, so the exception names
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
