/*
 * Binds a pull-to-refresh list layout's views to typed fields. bind wraps the two included layouts
 * in IconOnlyBinding and NetStatusBinding, then finds the RecyclerView and the SwipeRefreshLayout
 * below the root. Each nested binding is built as soon as its view is found, so any failure inside
 * it surfaces before the later ids are checked.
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

public final class SwipeListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Kept as a binding, so the included layout's own children are reachable through it.
   */
  @NonNull
  public final IconOnlyBinding emptyView;

  @NonNull
  public final NetStatusBinding netStatusView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  public SwipeListBinding(@NonNull ConstraintLayout rootView,
      @NonNull IconOnlyBinding emptyView, @NonNull NetStatusBinding netStatusView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh) {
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
  public static SwipeListBinding bind(@NonNull View rootView) {
    // Holds the id being resolved, so the throw below can name the missing one.
    int id;
    missingId: {
      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // Runs the included layout's own bind before the net status view is even looked up.
      IconOnlyBinding binding_emptyView = IconOnlyBinding.bind(emptyView);

      id = R.id.net_status_view;
      View netStatusView = ViewBindings.findChildViewById(rootView, id);
      if (netStatusView == null) {
        break missingId;
      }
      NetStatusBinding binding_netStatusView = NetStatusBinding.bind(netStatusView);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      // Cast to SwipeRefreshLayout at this assignment; a view of another class under this id
      // throws ClassCastException.
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the swipe refresh layout is a separate descendant,
      // not the root.
      return new SwipeListBinding((ConstraintLayout) rootView, binding_emptyView,
          binding_netStatusView, recyclerView, swipeRefresh);
    }
    // Reached only through a break, with the id still set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
