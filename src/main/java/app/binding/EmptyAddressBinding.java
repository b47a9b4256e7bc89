/*
 * Binds three TextViews, address, empty_view and title, under a ConstraintLayout root. bind checks
 * them in that order and throws naming the first absent id, so a returned binding holds all three.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dratato.pd.app.R;

public final class EmptyAddressBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only way to create an instance.
   */
  private EmptyAddressBinding(@NonNull ConstraintLayout rootView, @NonNull TextView address,
      @NonNull TextView emptyView, @NonNull TextView title) {
    this.rootView = rootView;
    this.address = address;
    this.emptyView = emptyView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyAddressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // All three lookups expect a TextView. A view with one of these ids but of another type
      // fails with ClassCastException rather than the missing-id message.
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout.
      return new EmptyAddressBinding((ConstraintLayout) rootView, address, emptyView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
