/*
 * Binds a ConstraintLayout root holding seven views: an image, a location text with its icon, an
 * overview text, a price with its unit, and a year title. bind searches for them in the order of
 * the fields. The first missing view ends the search, and its id is turned into a resource name
 * for a NullPointerException. When all are found, the constructor stores them in final fields, and
 * getRoot returns the root. The binding therefore keeps the views that were found at bind time.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobile.auth.R;

public final class PropertyItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ImageView image;

    public final TextView location;

    public final ImageView locationIcon;

    public final TextView overview;

    public final TextView price;

    public final TextView priceUnit;

    public final TextView yearTitle;

    public PropertyItemBinding(ConstraintLayout rootView, ImageView image, TextView location,
            ImageView locationIcon, TextView overview, TextView price, TextView priceUnit,
            TextView yearTitle) {
        this.rootView = rootView;
        this.image = image;
        this.location = location;
        this.locationIcon = locationIcon;
        this.overview = overview;
        this.price = price;
        this.priceUnit = priceUnit;
        this.yearTitle = yearTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PropertyItemBinding bind(View rootView) {
        int id;
        // The id is overwritten before each lookup, so a break leaves it naming the failed view.
        // For example, if price is missing, then image, location, location_icon and overview are
        // found, price fails, price_unit and year_title are never searched, and the message names
        // price.
        missingId: {
            // The image id is read from the imported R class, while the remaining six ids come
            // from the fully qualified R class.
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView,id);
            if (image == null) {
                break missingId;
            }
            id = com.dratato.pd.app.R.id.location;
            TextView location = ViewBindings.findChildViewById(rootView,id);
            if (location == null) {
                break missingId;
            }
            id = com.dratato.pd.app.R.id.location_icon;
            ImageView locationIcon = ViewBindings.findChildViewById(rootView,id);
            if (locationIcon == null) {
                break missingId;
            }
            id = com.dratato.pd.app.R.id.overview;
            TextView overview = ViewBindings.findChildViewById(rootView,id);
            if (overview == null) {
                break missingId;
            }
            id = com.dratato.pd.app.R.id.price;
            TextView price = ViewBindings.findChildViewById(rootView,id);
            if (price == null) {
                break missingId;
            }
            id = com.dratato.pd.app.R.id.price_unit;
            TextView priceUnit = ViewBindings.findChildViewById(rootView,id);
            if (priceUnit == null) {
                break missingId;
            }
            id = com.dratato.pd.app.R.id.year_title;
            TextView yearTitle = ViewBindings.findChildViewById(rootView,id);
            if (yearTitle == null) {
                break missingId;
            }
            // If the root is not a ConstraintLayout, this cast throws ClassCastException.
            return new PropertyItemBinding((ConstraintLayout) rootView, image, location,
                    locationIcon, overview, price, priceUnit, yearTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
