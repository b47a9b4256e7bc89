/*
 * Holds typed references to the views of one ConstraintLayout-rooted layout. bind looks up each
 * required child by id in a fixed order and throws on the first one that is absent. Otherwise it
 * builds the binding, and getRoot hands back that same root.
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

public final class EditItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final TextView editText;

  @NonNull
  public final TextView editTitle;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  public EditItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout background,
      @NonNull TextView editText, @NonNull TextView editTitle, @NonNull ImageView icon,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.background = background;
    this.editText = editText;
    this.editTitle = editTitle;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditItemBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks out of this block and skips the return. id then still holds the
    // failed id, e.g. R.id.edit_title when only that view is absent, and the message below names
    // it.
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

      // This id and title's come from androidx.media.R rather than the app's R, so the lookup uses
      // whatever int those fields hold.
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

      // The cast happens only after every child is found, so a root that is not a ConstraintLayout
      // throws ClassCastException here rather than the missing-view error.
      return new EditItemBinding((ConstraintLayout) rootView, background, editText, editTitle, icon,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
