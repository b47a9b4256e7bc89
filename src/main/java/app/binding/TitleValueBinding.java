/*
 * Binds a ConstraintLayout-rooted layout with a title text and a value text. bind finds both by
 * id, title first, then wraps them with the cast root or throws naming the missing id. The
 * imported R here is androidx.media.R, not the app's.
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
 * View binding for a layout whose root is returned via {@link #getRoot()}.
 */
public final class TitleValueBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  public TitleValueBinding(@NonNull ConstraintLayout root, @NonNull TextView title,
      @NonNull TextView value) {
    this.root = root;
    this.title = title;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TitleValueBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Because of the import, an unqualified R here would refer to androidx.media.R; the id is
      // written out in full.
      id = androidx.media.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // value needs the fully qualified app R, because the imported R is androidx.media.R.
      id = com.dratato.pd.app.R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout; this happens only after
      // both lookups succeed.
      return new TitleValueBinding((ConstraintLayout) rootView, title, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
