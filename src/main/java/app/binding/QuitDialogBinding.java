/*
 * Binds a ConstraintLayout-rooted layout with a quit button, a logo image, a quit image and a
 * title text. bind looks up each child by id in turn, throws naming the first one absent, and
 * otherwise returns the binding around the cast root.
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
public final class QuitDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View buttonQuit;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ImageView quitImage;

  @NonNull
  public final TextView title;

  public QuitDialogBinding(@NonNull ConstraintLayout root, @NonNull View buttonQuit,
      @NonNull ImageView logo, @NonNull ImageView quitImage, @NonNull TextView title) {
    this.root = root;
    this.buttonQuit = buttonQuit;
    this.logo = logo;
    this.quitImage = quitImage;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static QuitDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id set to the lookup that failed. The order button_quit, logo, quit_image,
    // title decides which id is reported when several are missing.
    missingId: {
      id = R.id.button_quit;
      View buttonQuit = ViewBindings.findChildViewById(rootView, id);
      if (buttonQuit == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.quit_image;
      ImageView quitImage = ViewBindings.findChildViewById(rootView, id);
      if (quitImage == null) {
        break missingId;
      }

      id = androidx.media.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // title's id comes from androidx.media.R, and the root is cast only after all four children
      // are found.
      return new QuitDialogBinding((ConstraintLayout) rootView, buttonQuit, logo, quitImage, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
