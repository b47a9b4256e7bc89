/*
 * Binds two TextViews, a title and a value, under a ConstraintLayout root. bind resolves title
 * first, then value, and throws NullPointerException naming whichever one is missing first.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Both text fields are final references fixed at construction; setting their text changes the
 * views, not this holder.
 */
public final class TitleValueBinding4 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  public TitleValueBinding4(@NonNull ConstraintLayout rootView, @NonNull TextView title,
      @NonNull TextView value) {
    this.rootView = rootView;
    this.title = title;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleValueBinding4 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id name.
    int id;
    missingId: {
      // The imported R class supplies title's id. The value id below is written with its full
      // package because the import covers a different package.
      TextView title = ViewBindings.findChildViewById(rootView, androidx.media.R.id.title);
      if (title == null) {
        id = androidx.media.R.id.title;
        break missingId;
      }

      TextView value = ViewBindings.findChildViewById(rootView, com.dratato.pd.app.R.id.value);
      if (value == null) {
        id = com.dratato.pd.app.R.id.value;
        break missingId;
      }

      return new TitleValueBinding4((ConstraintLayout) rootView, title, value);
    }
    // Example: with title present and value missing, id is value's id and the message ends in
    // id/value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
