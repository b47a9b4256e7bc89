/*
 * Gives typed access to the views of one ConstraintLayout-rooted layout: a title, a centered
 * message, left and right button texts, and two divider views. The static bind method looks up
 * each child by id under a given root and hands the results, with the root cast, to the
 * constructor. getRoot returns that same root.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratato.pd.app.R;
import com.dratato.pd.app.post.ui.common.CenterTextView;

/**
 * View binding for a layout whose root is returned via {@link #getRoot()}.
 */
public final class DualButtonDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View bottomCenterLine;

  @NonNull
  public final View centerLine;

  @NonNull
  public final TextView leftButton;

  @NonNull
  public final CenterTextView message;

  @NonNull
  public final TextView rightButton;

  @NonNull
  public final TextView title;

  /**
   * Stores the views as given, with no checks of its own; going through bind is what guarantees
   * that none is null.
   */
  public DualButtonDialogBinding(@NonNull ConstraintLayout root,
      @NonNull View bottomCenterLine, @NonNull View centerLine, @NonNull TextView leftButton,
      @NonNull CenterTextView message, @NonNull TextView rightButton, @NonNull TextView title) {
    this.root = root;
    this.bottomCenterLine = bottomCenterLine;
    this.centerLine = centerLine;
    this.leftButton = leftButton;
    this.message = message;
    this.rightButton = rightButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Resolves the six children in a fixed order. It throws NullPointerException if any id is
   * absent, and ClassCastException if rootView is not a ConstraintLayout.
   */
  @NonNull
  public static DualButtonDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves this labeled block with id still holding the id just searched, so
    // only the first missing view, in this order, is named in the error.
    missingId: {
      id = R.id.bottom_center_line;
      View bottomCenterLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomCenterLine == null) {
        break missingId;
      }

      id = R.id.center_line;
      View centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.left_button;
      TextView leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      // title takes its id from a library R class (androidx.media.R), the rest from the app's R.
      id = R.id.message;
      CenterTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.right_button;
      TextView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = androidx.media.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById searches only below
      // rootView and never matches rootView itself.
      return new DualButtonDialogBinding((ConstraintLayout) rootView, bottomCenterLine, centerLine,
          leftButton, message, rightButton, title);
    }
    // getResourceName turns the numeric id into its package:type/entry name; a missing
    // center_line, for example, gives a name ending in id/center_line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
