/*
 * Wraps a layout whose ConstraintLayout root holds one required ImageView. bind looks it up by ID
 * and either builds the object through the private constructor or throws a NullPointerException
 * naming that ID.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratato.pd.app.R;

public final class RubbishItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView buttonRubbish;

  /**
   * Private, so bind is the only way in and buttonRubbish is never null.
   */
  private RubbishItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView buttonRubbish) {
    this.rootView = rootView;
    this.buttonRubbish = buttonRubbish;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RubbishItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_rubbish;
      ImageView buttonRubbish = ViewBindings.findChildViewById(rootView, id);
      if (buttonRubbish == null) {
        break missingId;
      }

      return new RubbishItemBinding((ConstraintLayout) rootView, buttonRubbish);
    }
    // Only one lookup can fail, so when this line runs id always holds R.id.button_rubbish.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
