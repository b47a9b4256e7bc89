/*
 * Binds a ConstraintLayout root holding an image view and a text view. bind finds image_view and
 * then text_view beneath the given root and builds the binding, or throws a NullPointerException
 * naming the first id it could not find.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratato.pd.app.R;

public final class ImageTextBinding2 implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ImageView image;

    public final TextView text;

    public ImageTextBinding2(ConstraintLayout rootView, ImageView image, TextView text) {
        this.rootView = rootView;
        this.image = image;
        this.text = text;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ImageTextBinding2 bind(View rootView) {
        int id;
        // Because image_view is checked first, the error names image_view when both views are
        // missing.
        missingId: {
            id = R.id.image_view;
            ImageView image = ViewBindings.findChildViewById(rootView,id);
            if (image == null) {
                break missingId;
            }
            id = R.id.text_view;
            TextView text = ViewBindings.findChildViewById(rootView,id);
            if (text == null) {
                break missingId;
            }
            // If the root is not a ConstraintLayout, this cast throws ClassCastException.
            return new ImageTextBinding2((ConstraintLayout) rootView, image, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
