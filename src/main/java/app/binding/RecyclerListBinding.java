/*
 * Wraps a ConstraintLayout root that holds a recycler view and a text view. bind finds both in
 * order and returns an instance, or throws a NullPointerException naming whichever id was not
 * found first.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratato.pd.app.R;

public final class RecyclerListBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final RecyclerView recyclerView;

    public final TextView titleView;

    public RecyclerListBinding(ConstraintLayout rootView,
            RecyclerView recyclerView, TextView titleView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static RecyclerListBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // This id comes from another library's R class. The lookup uses its integer value, so
            // the layout's text view must carry that same id for bind to succeed.
            id = androidx.media.R.id.title;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            return new RecyclerListBinding((ConstraintLayout) rootView, recyclerView, titleView);
        }
        // id names the recycler view if that is missing, and otherwise the text view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
