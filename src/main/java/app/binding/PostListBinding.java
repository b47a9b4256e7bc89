/*
 * Holds seven children of a ConstraintLayout root: an exit button, a checkbox image, a cover view,
 * a logo, a message text, a message layout and a RecyclerView. bind checks them in that order and
 * throws on the first missing id. Otherwise it passes every reference and the cast root to the
 * constructor.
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

import com.dratato.pd.app.R;

public final class PostListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView buttonExit;

  /**
   * checkbox is an ImageView, not a CompoundButton, so it carries no checked state of its own.
   */
  @NonNull
  public final ImageView checkbox;

  /**
   * checkboxCover is a separate plain View kept next to the checkbox; the binding does not link
   * the two.
   */
  @NonNull
  public final View checkboxCover;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView message;

  @NonNull
  public final ConstraintLayout messageLayout;

  @NonNull
  public final RecyclerView recyclerView;

  public PostListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView buttonExit,
      @NonNull ImageView checkbox, @NonNull View checkboxCover, @NonNull ImageView logo,
      @NonNull TextView message, @NonNull ConstraintLayout messageLayout,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.buttonExit = buttonExit;
    this.checkbox = checkbox;
    this.checkboxCover = checkboxCover;
    this.logo = logo;
    this.message = message;
    this.messageLayout = messageLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id name.
    int id;
    missingId: {
      ImageView buttonExit = ViewBindings.findChildViewById(rootView, R.id.button_exit);
      if (buttonExit == null) {
        id = R.id.button_exit;
        break missingId;
      }

      // checkbox and message use ids written with another package's R class; bare R.id references
      // elsewhere come from the import.
      ImageView checkbox = ViewBindings.findChildViewById(rootView, com.mobile.auth.R.id.checkbox);
      if (checkbox == null) {
        id = com.mobile.auth.R.id.checkbox;
        break missingId;
      }

      View checkboxCover = ViewBindings.findChildViewById(rootView, R.id.checkbox_cover);
      if (checkboxCover == null) {
        id = R.id.checkbox_cover;
        break missingId;
      }

      ImageView logo = ViewBindings.findChildViewById(rootView, R.id.logo);
      if (logo == null) {
        id = R.id.logo;
        break missingId;
      }

      TextView message = ViewBindings.findChildViewById(rootView, com.mobile.auth.R.id.message);
      if (message == null) {
        id = com.mobile.auth.R.id.message;
        break missingId;
      }

      ConstraintLayout messageLayout = ViewBindings.findChildViewById(rootView, R.id.message_layout);
      if (messageLayout == null) {
        id = R.id.message_layout;
        break missingId;
      }

      // recycler_view is probed last, so a layout missing both logo and recycler_view reports
      // logo.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
      if (recyclerView == null) {
        id = R.id.recycler_view;
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed; the checks above cover only
      // the children.
      return new PostListBinding((ConstraintLayout) rootView, buttonExit, checkbox, checkboxCover,
          logo, message, messageLayout, recyclerView);
    }
    // The message built here always names a child id and never the root, since the root itself is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
