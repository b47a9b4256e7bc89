/*
 * Holds the four child views of a list layout whose root is a ConstraintLayout: an empty-state
 * view, a network-status view, a RecyclerView and a SwipeRefreshLayout. The static bind method
 * looks up each child by id under a given root and wraps the two included views in their own
 * binding types. It returns one holder whose fields never change, and getRoot hands back that
 * root. The root passed to bind must come from the matching layout, because bind casts it to
 * ConstraintLayout.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratato.pd.app.R;

public final class ListRefreshBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final PlusEmptyBinding emptyView;

    public final NetStatusBinding netStatusView;

    public final RecyclerView recyclerView;

    public final SwipeRefreshLayout swipeRefresh;

    public ListRefreshBinding(ConstraintLayout rootView, PlusEmptyBinding emptyView,
            NetStatusBinding netStatusView, RecyclerView recyclerView,
            SwipeRefreshLayout swipeRefresh) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.netStatusView = netStatusView;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ListRefreshBinding bind(View rootView) {
        int id;
        // Each lookup sets id before it searches, so a break out of this block leaves id naming
        // the first child that was absent, and the later lookups are skipped.
        missingId: {
            id = R.id.empty_view;
            View emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }
            PlusEmptyBinding binding_emptyView = PlusEmptyBinding.bind(emptyView);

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

            // Reached only when all four children were found.
            return new ListRefreshBinding((ConstraintLayout) rootView, binding_emptyView,
                    binding_netStatusView, recyclerView, swipeRefresh);
        }
        // Turns the missing id into its full resource name, of the form package:id/swipe_refresh,
        // so the exception names the view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
