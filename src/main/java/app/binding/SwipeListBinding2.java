/*
 * Binds a list screen with a ConstraintLayout root to a RecyclerView, a SwipeRefreshLayout and two
 * nested bindings for included layouts. bind finds each container by id, wraps the included ones
 * with their own bind method, and throws naming the first id not found.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratato.pd.app.R;

public final class SwipeListBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds an IconOnlyBinding for the included layout, not the View itself; the same applies to
   * netStatusView below.
   */
  @NonNull
  public final IconOnlyBinding emptyView;

  @NonNull
  public final NetStatusBinding netStatusView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  public SwipeListBinding2(@NonNull ConstraintLayout rootView, @NonNull IconOnlyBinding emptyView,
      @NonNull NetStatusBinding netStatusView, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.netStatusView = netStatusView;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwipeListBinding2 bind(@NonNull View rootView) {
    // Holds the id under lookup for the error message after the block.
    int id;
    missingId: {
      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // The nested binding is built as soon as its container is found, so it exists before
      // net_status_view and later ids are checked.
      IconOnlyBinding binding_emptyView = IconOnlyBinding.bind(emptyView);

      id = R.id.net_status_view;
      View netStatusView = ViewBindings.findChildViewById(rootView, id);
      if (netStatusView == null) {
        break missingId;
      }
      // Built the same way from its container before recycler_view and swipe_refresh are looked
      // up.
      NetStatusBinding binding_netStatusView = NetStatusBinding.bind(netStatusView);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // Passes the two nested bindings rather than the raw views; the root cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new SwipeListBinding2((ConstraintLayout) rootView, binding_emptyView,
          binding_netStatusView, recyclerView, swipeRefresh);
    }
    // Example: if swipe_refresh is absent, id equals R.id.swipe_refresh, so the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
