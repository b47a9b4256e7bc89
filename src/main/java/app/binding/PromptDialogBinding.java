/*
 * Binds a ConstraintLayout-rooted layout with exit and plus image buttons, an OK text button, a
 * description text, an image view and a title-bar container. bind resolves the six children by id
 * in a fixed order and builds the binding with the cast root. If any child is absent, it throws
 * naming the first one missing.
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
public final class PromptDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView buttonExit;

  @NonNull
  public final TextView buttonOk;

  @NonNull
  public final ImageView buttonPlus;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout titleBar;

  /**
   * Assigns the views without validation; a caller using this constructor directly is responsible
   * for passing non-null views.
   */
  public PromptDialogBinding(@NonNull ConstraintLayout root, @NonNull ImageView buttonExit,
      @NonNull TextView buttonOk, @NonNull ImageView buttonPlus, @NonNull TextView description,
      @NonNull ImageView imageView, @NonNull ConstraintLayout titleBar) {
    this.root = root;
    this.buttonExit = buttonExit;
    this.buttonOk = buttonOk;
    this.buttonPlus = buttonPlus;
    this.description = description;
    this.imageView = imageView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Throws NullPointerException with the resource name of the first id not found, or
   * ClassCastException if rootView is not a ConstraintLayout.
   */
  @NonNull
  public static PromptDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order sets which id is reported: with button_ok and title_bar both missing, the
    // message names button_ok.
    missingId: {
      id = R.id.button_exit;
      ImageView buttonExit = ViewBindings.findChildViewById(rootView, id);
      if (buttonExit == null) {
        break missingId;
      }

      id = R.id.button_ok;
      TextView buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.button_plus;
      ImageView buttonPlus = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlus == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // titleBar is a nested ConstraintLayout found by id, distinct from the root that is obtained
      // by cast here.
      return new PromptDialogBinding((ConstraintLayout) rootView, buttonExit, buttonOk, buttonPlus,
          description, imageView, titleBar);
    }
    // Converts the failing numeric id into a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
