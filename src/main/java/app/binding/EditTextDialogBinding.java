/*
 * Holds the five required child views of a text-input dialog layout. bind finds them under an
 * inflated ConstraintLayout root and builds the object only when all are found; otherwise it
 * throws, naming the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratato.pd.app.R;

public final class EditTextDialogBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * A child ConstraintLayout found by id, distinct from rootView, which is the view passed to
   * bind.
   */
  public final ConstraintLayout background;

  public final TextView editText;

  public final TextView editTitle;

  public final ImageView icon;

  public final TextView title;

  public EditTextDialogBinding(ConstraintLayout rootView,
      ConstraintLayout background, TextView editText,
      TextView editTitle, ImageView icon, TextView title) {
    this.rootView = rootView;
    this.background = background;
    this.editText = editText;
    this.editTitle = editTitle;
    this.icon = icon;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static EditTextDialogBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.background;
      ConstraintLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.edit_text;
      TextView editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.edit_title;
      TextView editTitle = ViewBindings.findChildViewById(rootView, id);
      if (editTitle == null) {
        break missingId;
      }

      // icon and title are looked up with ids from androidx.media.R rather than the app's own R.
      // Each lookup succeeds only if the layout's view carries that exact id.
      id = androidx.media.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = androidx.media.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new EditTextDialogBinding((ConstraintLayout) rootView, background, editText, editTitle,
          icon, title);
    }
    // Resolves the id left by the failed lookup into a readable name for the exception; for
    // example, edit_title when that view alone is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
