/*
 * Binds a ConstraintLayout root containing an empty-state view, wrapped in a nested
 * IconMessageBinding, and a SwipeRefreshLayout. bind finds empty_view, binds its subtree, then
 * finds swipe_refresh.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratato.pd.app.R;

public final class SwipeRefreshBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Exposed as a nested binding rather than a View, so callers reach the empty view's children
   * through it.
   */
  @NonNull
  public final IconMessageBinding emptyView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  public SwipeRefreshBinding(@NonNull ConstraintLayout rootView,
      @NonNull IconMessageBinding emptyView, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwipeRefreshBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // Runs before swipe_refresh is looked up, so any exception thrown inside this nested bind
      // leaves this method directly, bypassing the missingId message.
      IconMessageBinding binding_emptyView = IconMessageBinding.bind(emptyView);

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      return new SwipeRefreshBinding((ConstraintLayout) rootView, binding_emptyView, swipeRefresh);
    }
    // Only empty_view or swipe_refresh can be named here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
