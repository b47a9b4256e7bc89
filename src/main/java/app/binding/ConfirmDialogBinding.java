/*
 * Exposes the eleven required child views of a confirmation dialog layout as public final fields.
 * bind looks them up one by one under an inflated ConstraintLayout root. Only if all are present
 * does it build the object through the constructor; otherwise it throws, naming the first missing
 * id. getRoot returns that root for the ViewBinding contract.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratato.pd.app.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ConfirmDialogBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final QMUIRoundButton buttonCancel;

  public final ImageView buttonClose;

  public final QMUIRoundButton buttonOk;

  public final TextView buttonReset;

  public final ConstraintLayout dialogBottomBar;

  public final TextView dialogTitle;

  public final ConstraintLayout dialogTitleBar;

  public final View downLine;

  public final LinearLayout linearLayout;

  public final View navigationBar;

  public final View upLine;

  /**
   * Keeps the given references unchanged and performs no checks; bind is the path that ensures
   * each one is non-null.
   */
  public ConfirmDialogBinding(ConstraintLayout rootView,
      QMUIRoundButton buttonCancel, ImageView buttonClose,
      QMUIRoundButton buttonOk, TextView buttonReset,
      ConstraintLayout dialogBottomBar, TextView dialogTitle,
      ConstraintLayout dialogTitleBar, View downLine,
      LinearLayout linearLayout, View navigationBar, View upLine) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonClose = buttonClose;
    this.buttonOk = buttonOk;
    this.buttonReset = buttonReset;
    this.dialogBottomBar = dialogBottomBar;
    this.dialogTitle = dialogTitle;
    this.dialogTitleBar = dialogTitleBar;
    this.downLine = downLine;
    this.linearLayout = linearLayout;
    this.navigationBar = navigationBar;
    this.upLine = upLine;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ConfirmDialogBinding bind(View rootView) {
    int id;
    // The lookups run in the order below and stop at the first failure. The id variable is left at
    // the failing lookup's id for the message after the block.
    missingId: {
      id = R.id.button_cancel;
      // The lookup's generic result is assigned to a QMUIRoundButton, so a view of another class
      // at this id fails with ClassCastException rather than returning null.
      QMUIRoundButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_close;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_ok;
      QMUIRoundButton buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.button_reset;
      TextView buttonReset = ViewBindings.findChildViewById(rootView, id);
      if (buttonReset == null) {
        break missingId;
      }

      id = R.id.dialog_bottom_bar;
      ConstraintLayout dialogBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (dialogBottomBar == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.dialog_title_bar;
      ConstraintLayout dialogTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleBar == null) {
        break missingId;
      }

      id = R.id.down_line;
      View downLine = ViewBindings.findChildViewById(rootView, id);
      if (downLine == null) {
        break missingId;
      }

      // This resource is named linearLayout in camel case, unlike the snake_case ids around it,
      // and the field keeps the same name.
      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      View navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.up_line;
      View upLine = ViewBindings.findChildViewById(rootView, id);
      if (upLine == null) {
        break missingId;
      }

      // Reached only when all eleven views were found. The root cast requires the layout's top
      // element to be a ConstraintLayout.
      return new ConfirmDialogBinding((ConstraintLayout) rootView, buttonCancel, buttonClose,
          buttonOk, buttonReset, dialogBottomBar, dialogTitle, dialogTitleBar, downLine,
          linearLayout, navigationBar, upLine);
    }
    // Example: if button_reset is missing, button_cancel, button_close and button_ok are found,
    // the fourth lookup returns null, and the message names button_reset rather than any later
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
