/*
 * Wraps an inflated price-card layout rooted in a ConstraintLayout and exposes nine required
 * children. These are four border lines (top, bottom, left, right), title, description and price
 * texts, an image and a location icon. bind resolves them in field order and throws
 * NullPointerException with the resource name of the first one absent. The constructor only stores
 * them, and getRoot returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.luck.picture.lib.R;

public final class PostPriceBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final View bottomLine;

    public final TextView description;

    public final ImageView image;

    public final View leftLine;

    public final ImageView location;

    public final TextView price;

    public final View rightLine;

    public final TextView title;

    public final View topLine;

    public PostPriceBinding(ConstraintLayout rootView, View bottomLine,
            TextView description, ImageView image, View leftLine,
            ImageView location, TextView price, View rightLine,
            TextView title, View topLine) {
        this.rootView = rootView;
        this.bottomLine = bottomLine;
        this.description = description;
        this.image = image;
        this.leftLine = leftLine;
        this.location = location;
        this.price = price;
        this.rightLine = rightLine;
        this.title = title;
        this.topLine = topLine;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PostPriceBinding bind(View rootView) {
        // id holds the last looked-up view so a missing one can be reported by name.
        int id;
        missingId: {
            // The ids here come from four different R classes: the imported one for the bottom and
            // top lines and fully qualified ones for the rest. Changing an id therefore means
            // changing the class named on that line.
            id = R.id.bottom_line;
            View bottomLine = ViewBindings.findChildViewById(rootView, id);
            if (bottomLine == null) {
                break missingId;
            }

            id = com.dratato.pd.app.R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = com.mobile.auth.R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = com.dratato.pd.app.R.id.left_line;
            View leftLine = ViewBindings.findChildViewById(rootView, id);
            if (leftLine == null) {
                break missingId;
            }

            id = com.dratato.pd.app.R.id.location;
            ImageView location = ViewBindings.findChildViewById(rootView, id);
            if (location == null) {
                break missingId;
            }

            id = com.dratato.pd.app.R.id.price;
            TextView price = ViewBindings.findChildViewById(rootView, id);
            if (price == null) {
                break missingId;
            }

            id = com.dratato.pd.app.R.id.right_line;
            View rightLine = ViewBindings.findChildViewById(rootView, id);
            if (rightLine == null) {
                break missingId;
            }

            id = androidx.media.R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // topLine is checked last, after title, so a layout missing both title and top line is
            // reported as missing title.
            id = R.id.top_line;
            View topLine = ViewBindings.findChildViewById(rootView, id);
            if (topLine == null) {
                break missingId;
            }

            // Reached only once all nine lookups succeed; the cast throws ClassCastException if
            // the root is not a ConstraintLayout.
            return new PostPriceBinding((ConstraintLayout) rootView, bottomLine, description, image,
                    leftLine, location, price, rightLine, title, topLine);
        }
        // getResourceName renders the failing id as package:type/entry, giving a readable message
        // instead of a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
