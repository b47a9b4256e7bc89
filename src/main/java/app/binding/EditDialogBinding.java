/*
 * Wraps an inflated edit-dialog layout rooted in a ConstraintLayout and exposes seven required
 * children: a background view, save button, count text, inner dialog container, text field, error
 * text and keyboard view. bind resolves them by id in field order and fails on the first one
 * missing. Fields are final and set once by the constructor, and getRoot returns the outer root.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratato.pd.app.R;

public final class EditDialogBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final View background;

    public final Button buttonSave;

    public final TextView count;

    public final ConstraintLayout dialog;

    public final EditText editText;

    public final TextView errorMessage;

    public final View keyboardView;

    /**
     * Assigns arguments as given without checking them, so an instance built directly can hold
     * nulls that bind would have rejected.
     */
    public EditDialogBinding(ConstraintLayout rootView, View background,
            Button buttonSave, TextView count,
            ConstraintLayout dialog, EditText editText,
            TextView errorMessage, View keyboardView) {
        this.rootView = rootView;
        this.background = background;
        this.buttonSave = buttonSave;
        this.count = count;
        this.dialog = dialog;
        this.editText = editText;
        this.errorMessage = errorMessage;
        this.keyboardView = keyboardView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static EditDialogBinding bind(View rootView) {
        // id holds the last looked-up view so a missing one can be reported by name.
        int id;
        missingId: {
            // findChildViewById searches only the root's descendants, so a view carrying this id
            // on the root itself is not matched.
            id = R.id.background;
            View background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.button_save;
            Button buttonSave = ViewBindings.findChildViewById(rootView, id);
            if (buttonSave == null) {
                break missingId;
            }

            id = R.id.count;
            TextView count = ViewBindings.findChildViewById(rootView, id);
            if (count == null) {
                break missingId;
            }

            id = R.id.dialog;
            // The inner dialog is looked up as a ConstraintLayout, so a different layout type
            // under this id throws ClassCastException at this assignment.
            ConstraintLayout dialog = ViewBindings.findChildViewById(rootView, id);
            if (dialog == null) {
                break missingId;
            }

            id = R.id.edit_text;
            EditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.error_message;
            TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
            if (errorMessage == null) {
                break missingId;
            }

            id = R.id.keyboard_view;
            View keyboardView = ViewBindings.findChildViewById(rootView, id);
            if (keyboardView == null) {
                break missingId;
            }

            return new EditDialogBinding((ConstraintLayout) rootView, background, buttonSave, count,
                    dialog, editText, errorMessage, keyboardView);
        }
        // Reached only when a lookup returned null; getResourceName converts the stored integer
        // into package:type/entry form so the message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
