/*
 * Binds a layout made of a SwipeRefreshLayout, a RecyclerView and two included sub-layouts.
 * inflate builds the layout and calls bind. bind finds each child by ID and wraps the two included
 * roots in their own binding classes. It then passes the two nested bindings, with the plain
 * views, to the private constructor; the first missing ID is reported by resource name in a
 * NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratato.pd.app.R;

/**
 * Pull-to-refresh list with an empty-state panel and a network status panel.
 */
public final class RecyclerRefreshBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Nested bindings rather than raw views: callers reach the included layouts' children through
   * emptyView and netStatusView.
   */
  @NonNull
  public final IconMessageBinding emptyView;

  @NonNull
  public final NetStatusBinding netStatusView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private RecyclerRefreshBinding(@NonNull ConstraintLayout rootView,
      @NonNull IconMessageBinding emptyView,
      @NonNull NetStatusBinding netStatusView,
      @NonNull RecyclerView recyclerView,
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

  /**
   * Passes parent with false so the inflater can still derive layout params, then attaches
   * manually when asked; attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static RecyclerRefreshBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.more_collect_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerRefreshBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // The nested bind runs before the next lookup, so the included layout's own children are
      // checked before net_status_view is searched.
      IconMessageBinding binding_emptyView = IconMessageBinding.bind(emptyView);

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
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // Reached after all four IDs resolve; the root must be a ConstraintLayout or the cast throws
      // ClassCastException.
      return new RecyclerRefreshBinding((ConstraintLayout) rootView, binding_emptyView, binding_netStatusView, recyclerView, swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
