/*
 * Binds a ConstraintLayout-rooted layout that holds one EditText and several TextViews as typed
 * fields. bind finds all seven children in declaration order and fails fast on the first one that
 * is absent. The constructor only stores what bind passes.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratato.pd.app.R;

public final class FormItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The background is a separate ConstraintLayout child, distinct from rootView, and both are
   * required.
   */
  @NonNull
  public final ConstraintLayout background;

  /**
   * Typed as EditText, so the view under R.id.edit_text must be an EditText, or the generic lookup
   * throws ClassCastException at assignment.
   */
  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView editTip;

  @NonNull
  public final TextView editTitle;

  @NonNull
  public final TextView multiTitle;

  @NonNull
  public final TextView remark;

  @NonNull
  public final TextView singleTitle;

  public FormItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout background, @NonNull EditText editText,
      @NonNull TextView editTip, @NonNull TextView editTitle, @NonNull TextView multiTitle,
      @NonNull TextView remark, @NonNull TextView singleTitle) {
    this.rootView = rootView;
    this.background = background;
    this.editText = editText;
    this.editTip = editTip;
    this.editTitle = editTitle;
    this.multiTitle = multiTitle;
    this.remark = remark;
    this.singleTitle = singleTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormItemBinding bind(@NonNull View rootView) {
    int id;
    // Order matters only for error reporting. If both edit_tip and remark are absent, the break at
    // edit_tip fires first and the message names edit_tip.
    missingId: {
      id = R.id.background;
      ConstraintLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.edit_tip;
      TextView editTip = ViewBindings.findChildViewById(rootView, id);
      if (editTip == null) {
        break missingId;
      }

      id = R.id.edit_title;
      TextView editTitle = ViewBindings.findChildViewById(rootView, id);
      if (editTitle == null) {
        break missingId;
      }

      id = R.id.multi_title;
      TextView multiTitle = ViewBindings.findChildViewById(rootView, id);
      if (multiTitle == null) {
        break missingId;
      }

      id = R.id.remark;
      TextView remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.single_title;
      TextView singleTitle = ViewBindings.findChildViewById(rootView, id);
      if (singleTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The root must itself be a ConstraintLayout
      // or the cast throws.
      return new FormItemBinding((ConstraintLayout) rootView, background, editText, editTip,
          editTitle, multiTitle, remark, singleTitle);
    }
    // getResourceName turns the int back into a package:type/entry string such as
    // <package>:id/edit_tip, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
