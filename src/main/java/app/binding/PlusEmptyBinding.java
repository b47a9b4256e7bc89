/*
 * Binds a ConstraintLayout root with one required child, the button_plus ImageView.
 * ListRefreshBinding calls bind on its empty_view child, so a missing button_plus there aborts
 * that binding too.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratato.pd.app.R;

/**
 * Empty state of a list with one add button.
 */
public final class PlusEmptyBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView buttonPlus;

  public PlusEmptyBinding(ConstraintLayout rootView, ImageView buttonPlus) {
    this.rootView = rootView;
    this.buttonPlus = buttonPlus;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PlusEmptyBinding bind(View rootView) {
    // With a single lookup no labeled block is needed. The id is turned into its resource name
    // only on the failure path.
    int id = R.id.button_plus;
    ImageView buttonPlus = ViewBindings.findChildViewById(rootView, id);
    if (buttonPlus == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new PlusEmptyBinding((ConstraintLayout) rootView, buttonPlus);
  }
}
