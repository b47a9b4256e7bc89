/*
 * Binds a ConstraintLayout root holding two TextViews, exposed as keyView and valueView. bind
 * finds both or throws naming the first absent id.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class KeyValueBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView keyView;

  @NonNull
  public final TextView valueView;

  public KeyValueBinding(@NonNull ConstraintLayout rootView, @NonNull TextView keyView,
      @NonNull TextView valueView) {
    this.rootView = rootView;
    this.keyView = keyView;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyValueBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Here R is androidx.media.R from the imports, so keyView is found under that class's title
      // id. valueView below uses the app's R by full name.
      id = R.id.title;
      TextView keyView = ViewBindings.findChildViewById(rootView, id);
      if (keyView == null) {
        break missingId;
      }

      id = com.dratato.pd.app.R.id.value;
      TextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      // Field names differ from the ids: keyView comes from title and valueView from value.
      return new KeyValueBinding((ConstraintLayout) rootView, keyView, valueView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
