/*
 * Holds a ConstraintLayout root and its message TextView. bind is the factory that finds the
 * child. The public constructor copies both references and does no checks of its own.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratato.pd.app.R;

public final class MessageBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TextView message;

    public MessageBinding(ConstraintLayout rootView, TextView message) {
        this.rootView = rootView;
        this.message = message;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Throws NullPointerException naming the id when the message is absent. The root must be a
     * ConstraintLayout for the cast to succeed.
     */
    public static MessageBinding bind(View rootView) {
        int id = R.id.message;
        // Only one child is needed, so there is no labeled block. The failure is thrown in place
        // while id is still in scope.
        TextView message = ViewBindings.findChildViewById(rootView,id);
        if (message == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new MessageBinding((ConstraintLayout) rootView, message);
    }
}
