/*
 * Holds direct references to two text views and a plain view that sit under a ConstraintLayout
 * root, so callers avoid repeated view lookups. The static bind method finds each child under a
 * given root in a fixed order. It returns a fully populated instance, or throws naming the first
 * child it could not find.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.luck.picture.lib.R;

public final class DescriptionItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final View bottomLine;

    public final TextView descriptionView;

    public final TextView titleView;

    public DescriptionItemBinding(ConstraintLayout rootView, View bottomLine,
            TextView descriptionView, TextView titleView) {
        this.rootView = rootView;
        this.bottomLine = bottomLine;
        this.descriptionView = descriptionView;
        this.titleView = titleView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups run in a fixed order, and id always holds the id last tried, so on failure the
     * message names the first missing child. The final cast throws ClassCastException when the
     * root is not a ConstraintLayout.
     */
    public static DescriptionItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.bottom_line;
            View bottomLine = ViewBindings.findChildViewById(rootView, id);
            if (bottomLine == null) {
                break missingId;
            }

            id = com.dratato.pd.app.R.id.description;
            TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
            if (descriptionView == null) {
                break missingId;
            }

            id = androidx.media.R.id.title;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            return new DescriptionItemBinding((ConstraintLayout) rootView, bottomLine,
                    descriptionView, titleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
