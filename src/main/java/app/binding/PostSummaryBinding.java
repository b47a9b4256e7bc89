/*
 * Caches the seven child views of a card laid out in a ConstraintLayout: four text views, two
 * image views and a plain divider view. bind looks each one up under the root in a fixed order and
 * returns an instance only when all are present. Otherwise it throws with the resource name of the
 * first one missing. The constructor accepts any references, so calling it directly skips those
 * checks.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratato.pd.app.R;

public final class PostSummaryBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TextView addressView;

    public final TextView categoryView;

    public final ImageView imageView;

    public final ImageView locationIcon;

    public final TextView priceView;

    public final TextView statusView;

    public final View statusPartingLine;

    /**
     * Arguments follow field order; swapping two TextView arguments still compiles but puts text
     * into the wrong views.
     */
    public PostSummaryBinding(ConstraintLayout rootView, TextView addressView,
            TextView categoryView, ImageView imageView,
            ImageView locationIcon, TextView priceView,
            TextView statusView, View statusPartingLine) {
        this.rootView = rootView;
        this.addressView = addressView;
        this.categoryView = categoryView;
        this.imageView = imageView;
        this.locationIcon = locationIcon;
        this.priceView = priceView;
        this.statusView = statusView;
        this.statusPartingLine = statusPartingLine;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups run address, category, image, location, price, status, then status_parting_line. If
     * address and category exist but image does not, id still holds the image id when the block
     * exits, and the message names it.
     */
    public static PostSummaryBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.address;
            TextView addressView = ViewBindings.findChildViewById(rootView, id);
            if (addressView == null) {
                break missingId;
            }

            id = R.id.category;
            TextView categoryView = ViewBindings.findChildViewById(rootView, id);
            if (categoryView == null) {
                break missingId;
            }

            // This id constant comes from a different R class than the others. The lookup uses
            // whatever integer it holds, and a miss is reported under the name that integer
            // resolves to.
            id = com.mobile.auth.R.id.image;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.location;
            ImageView locationIcon = ViewBindings.findChildViewById(rootView, id);
            if (locationIcon == null) {
                break missingId;
            }

            id = R.id.price;
            TextView priceView = ViewBindings.findChildViewById(rootView, id);
            if (priceView == null) {
                break missingId;
            }

            id = R.id.status;
            TextView statusView = ViewBindings.findChildViewById(rootView, id);
            if (statusView == null) {
                break missingId;
            }

            id = R.id.status_parting_line;
            View statusPartingLine = ViewBindings.findChildViewById(rootView, id);
            if (statusPartingLine == null) {
                break missingId;
            }

            return new PostSummaryBinding((ConstraintLayout) rootView, addressView, categoryView,
                    imageView, locationIcon, priceView, statusView, statusPartingLine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
