/*
 * Wraps a layout whose ConstraintLayout root holds one TextView with id label; bind finds that
 * view or throws a NullPointerException naming the id.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratato.pd.app.R;

public final class LabelBinding9 implements ViewBinding {
  /**
   * The root view of this binding.
   */
  public final ConstraintLayout rootView;

  public final TextView label;

  public LabelBinding9(@androidx.annotation.NonNull ConstraintLayout rootView,
                       @androidx.annotation.NonNull TextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static LabelBinding9 bind(@androidx.annotation.NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root cast runs only after label is found, so a wrong root type surfaces as
      // ClassCastException.
      return new LabelBinding9((ConstraintLayout) rootView, label);
    }
    // With a single lookup, id here is always R.id.label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
