/*
 * Wraps an already inflated layout whose root is a ConstraintLayout and exposes its FrameLayout
 * child as a typed field; bind looks the child up once and either returns a filled instance or
 * throws with the missing id's name.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratato.pd.app.R;

public final class FragmentLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentLayout;

  public FragmentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentLayout) {
    this.rootView = rootView;
    this.fragmentLayout = fragmentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets the lookup break out with id still holding the failed id, so the code
    // after the block can name it in the error.
    missingId: {
      id = R.id.fragment_layout;
      FrameLayout fragmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLayout == null) {
        break missingId;
      }

      return new FragmentLayoutBinding((ConstraintLayout) rootView, fragmentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
