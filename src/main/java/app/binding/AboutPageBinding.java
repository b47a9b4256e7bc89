/*
 * Wraps an inflated layout whose root is a ConstraintLayout and exposes four of its child views as
 * final fields. The static bind method looks up each child by id in a fixed order. It either
 * returns a fully populated instance or throws when any one is absent, so a caller never holds an
 * instance with a null field. getRoot hands back the same root that was passed to bind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratato.pd.app.R;

public final class AboutPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView buttonExit;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView version;

  public AboutPageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView buttonExit,
      @NonNull ImageView logo, @NonNull RecyclerView recyclerView, @NonNull TextView version) {
    this.rootView = rootView;
    this.buttonExit = buttonExit;
    this.logo = logo;
    this.recyclerView = recyclerView;
    this.version = version;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Casts rootView to ConstraintLayout, so a root of another type fails with ClassCastException,
   * but only after all four lookups succeed.
   */
  @NonNull
  public static AboutPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.button_exit;
      ImageView buttonExit = ViewBindings.findChildViewById(rootView, id);
      if (buttonExit == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      return new AboutPageBinding((ConstraintLayout) rootView, buttonExit, logo, recyclerView,
          version);
    }
    // Reached only by a break, when id holds the first absent id: a missing logo is reported even
    // if later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
