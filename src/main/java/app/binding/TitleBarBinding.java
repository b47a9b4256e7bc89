/*
 * Binds a ConstraintLayout root to three image views and a nested ConstraintLayout found beneath
 * it. bind checks them in a fixed order and returns a complete instance, or throws with the
 * resource name of the first one absent. Calling the constructor directly skips these checks.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratato.pd.app.R;

public final class TitleBarBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ImageView buttonExit;

    public final ImageView humanView;

    public final ConstraintLayout titleBar;

    public final ImageView tradeView;

    public TitleBarBinding(ConstraintLayout rootView, ImageView buttonExit,
            ImageView humanView, ConstraintLayout titleBar,
            ImageView tradeView) {
        this.rootView = rootView;
        this.buttonExit = buttonExit;
        this.humanView = humanView;
        this.titleBar = titleBar;
        this.tradeView = tradeView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Order is button_exit, human_view, title_bar, trade_view. If only button_exit is present, id
     * holds human_view's id when the block exits, and the message names it.
     */
    public static TitleBarBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.button_exit;
            ImageView buttonExit = ViewBindings.findChildViewById(rootView, id);
            if (buttonExit == null) {
                break missingId;
            }

            id = R.id.human_view;
            ImageView humanView = ViewBindings.findChildViewById(rootView, id);
            if (humanView == null) {
                break missingId;
            }

            id = R.id.title_bar;
            ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.trade_view;
            ImageView tradeView = ViewBindings.findChildViewById(rootView, id);
            if (tradeView == null) {
                break missingId;
            }

            // Reached only when all four were found; the cast throws ClassCastException if the
            // root is not a ConstraintLayout.
            return new TitleBarBinding((ConstraintLayout) rootView, buttonExit, humanView, titleBar,
                    tradeView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A missing child therefore fails at bind time, not later through a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
