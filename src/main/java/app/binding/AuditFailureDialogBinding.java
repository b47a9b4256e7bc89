/*
 * Binds a dialog layout's ConstraintLayout root and eleven of the views below it into public final
 * fields, so callers can reach each view without looking it up again. The static bind method is
 * the entry point. It looks up each id in a fixed order and builds the binding only when every
 * view is present. Otherwise it throws an exception naming the first id it failed to find. After
 * construction nothing is reassigned, so one instance stays tied to the view tree it was bound
 * from.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratato.pd.app.R;

public final class AuditFailureDialogBinding implements ViewBinding {
  /**
   * The same object that bind received, narrowed to ConstraintLayout by the cast in bind.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView auditFailureMessage;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final TextView buttonExit;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final TextView buttonPreview;

  @NonNull
  public final View downLine;

  @NonNull
  public final View keyboardView;

  @NonNull
  public final LinearLayout moduleList;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout titleBar;

  public AuditFailureDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView auditFailureMessage, @NonNull ConstraintLayout bottomBar,
      @NonNull TextView buttonExit, @NonNull Button buttonOk, @NonNull TextView buttonPreview,
      @NonNull View downLine, @NonNull View keyboardView, @NonNull LinearLayout moduleList,
      @NonNull NestedScrollView scrollView, @NonNull TextView title,
      @NonNull ConstraintLayout titleBar) {
    this.rootView = rootView;
    this.auditFailureMessage = auditFailureMessage;
    this.bottomBar = bottomBar;
    this.buttonExit = buttonExit;
    this.buttonOk = buttonOk;
    this.buttonPreview = buttonPreview;
    this.downLine = downLine;
    this.keyboardView = keyboardView;
    this.moduleList = moduleList;
    this.scrollView = scrollView;
    this.title = title;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuditFailureDialogBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id whose
    // lookup just returned null, which the error message then names.
    int id;
    // Every failed lookup breaks out of this block to the throw below; only the path where all
    // eleven views were found reaches the return.
    missingId: {
      id = R.id.audit_failure_message;
      // findChildViewById is generic, so this assignment casts the result to TextView; a view of
      // another type with this id would raise ClassCastException here rather than return null.
      TextView auditFailureMessage = ViewBindings.findChildViewById(rootView, id);
      if (auditFailureMessage == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      ConstraintLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.button_exit;
      TextView buttonExit = ViewBindings.findChildViewById(rootView, id);
      if (buttonExit == null) {
        break missingId;
      }

      id = R.id.button_ok;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.button_preview;
      TextView buttonPreview = ViewBindings.findChildViewById(rootView, id);
      if (buttonPreview == null) {
        break missingId;
      }

      id = R.id.down_line;
      View downLine = ViewBindings.findChildViewById(rootView, id);
      if (downLine == null) {
        break missingId;
      }

      id = R.id.keyboard_view;
      View keyboardView = ViewBindings.findChildViewById(rootView, id);
      if (keyboardView == null) {
        break missingId;
      }

      id = R.id.module_list;
      LinearLayout moduleList = ViewBindings.findChildViewById(rootView, id);
      if (moduleList == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // This id is taken from the androidx.media R class rather than the app's, so the layout's
      // title view has to carry that same id value to be found.
      id = androidx.media.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast runs only after all children were found; a root that is not a ConstraintLayout
      // fails here with ClassCastException.
      return new AuditFailureDialogBinding((ConstraintLayout) rootView, auditFailureMessage,
          bottomBar, buttonExit, buttonOk, buttonPreview, downLine, keyboardView, moduleList,
          scrollView, title, titleBar);
    }
    // Example: if audit_failure_message is found but bottom_bar is absent, id still equals
    // R.id.bottom_bar at the break, so the message ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
