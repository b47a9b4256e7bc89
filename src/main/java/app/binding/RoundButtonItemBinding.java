/*
 * Wraps an inflated item layout rooted in a ConstraintLayout that holds a round button together
 * with an icon, a name text and a number text, all required. bind looks up the four children in
 * field order and throws with the first missing one's resource name. Otherwise the binding exposes
 * them as final fields, and getRoot returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratato.pd.app.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class RoundButtonItemBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final ImageView buttonIcon;

    public final TextView buttonName;

    public final TextView buttonNumber;

    public final QMUIRoundButton buttonRound;

    /**
     * Stores the arguments without checks; buttonName and buttonNumber are both TextViews, so
     * swapping them compiles but binds the wrong views.
     */
    public RoundButtonItemBinding(ConstraintLayout rootView,
            ImageView buttonIcon, TextView buttonName,
            TextView buttonNumber, QMUIRoundButton buttonRound) {
        this.rootView = rootView;
        this.buttonIcon = buttonIcon;
        this.buttonName = buttonName;
        this.buttonNumber = buttonNumber;
        this.buttonRound = buttonRound;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static RoundButtonItemBinding bind(View rootView) {
        // id holds the last looked-up view so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.button_icon;
            ImageView buttonIcon = ViewBindings.findChildViewById(rootView, id);
            if (buttonIcon == null) {
                break missingId;
            }

            id = R.id.button_name;
            TextView buttonName = ViewBindings.findChildViewById(rootView, id);
            if (buttonName == null) {
                break missingId;
            }

            id = R.id.button_number;
            TextView buttonNumber = ViewBindings.findChildViewById(rootView, id);
            if (buttonNumber == null) {
                break missingId;
            }

            id = R.id.button_round;
            // The round button is looked up as the round-button widget class; another view type
            // under this id throws ClassCastException here rather than the missing-view exception.
            QMUIRoundButton buttonRound = ViewBindings.findChildViewById(rootView, id);
            if (buttonRound == null) {
                break missingId;
            }

            return new RoundButtonItemBinding((ConstraintLayout) rootView, buttonIcon, buttonName,
                    buttonNumber, buttonRound);
        }
        // getResourceName converts the failing id into package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
