/*
 * Binds a ConstraintLayout root that holds two parallel sets of controls plus a separator View and
 * a shared title TextView. The left and the right side each have a QMUIRoundButton, an EditText
 * and two TextViews. bind resolves ten child ids one after another, all left-side views before the
 * line and all right-side views after it, and builds the binding only when every lookup succeeds.
 * Callers reach the inputs through public final fields such as leftEditText and rightEditText, and
 * the container through getRoot.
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
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class DualEditFieldBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final QMUIRoundButton leftBackground;

  @NonNull
  public final EditText leftEditText;

  @NonNull
  public final TextView leftEditTitle;

  @NonNull
  public final TextView leftTitle;

  /**
   * Typed as plain View, so callers get only View methods on it without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final QMUIRoundButton rightBackground;

  @NonNull
  public final EditText rightEditText;

  @NonNull
  public final TextView rightEditTitle;

  @NonNull
  public final TextView rightTitle;

  @NonNull
  public final TextView title;

  /**
   * Stores the references as given and does not check them, so direct callers must supply non-null
   * views that match the annotations.
   */
  public DualEditFieldBinding(@NonNull ConstraintLayout rootView,
      @NonNull QMUIRoundButton leftBackground, @NonNull EditText leftEditText,
      @NonNull TextView leftEditTitle, @NonNull TextView leftTitle, @NonNull View line,
      @NonNull QMUIRoundButton rightBackground, @NonNull EditText rightEditText,
      @NonNull TextView rightEditTitle, @NonNull TextView rightTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.leftBackground = leftBackground;
    this.leftEditText = leftEditText;
    this.leftEditTitle = leftEditTitle;
    this.leftTitle = leftTitle;
    this.line = line;
    this.rightBackground = rightBackground;
    this.rightEditText = rightEditText;
    this.rightEditTitle = rightEditTitle;
    this.rightTitle = rightTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DualEditFieldBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Any lookup that returns null breaks out here and skips construction; id is updated before
    // each lookup so that the message after the block names the right view.
    missingId: {
      id = R.id.left_background;
      QMUIRoundButton leftBackground = ViewBindings.findChildViewById(rootView, id);
      if (leftBackground == null) {
        break missingId;
      }

      id = R.id.left_edit_text;
      EditText leftEditText = ViewBindings.findChildViewById(rootView, id);
      if (leftEditText == null) {
        break missingId;
      }

      id = R.id.left_edit_title;
      TextView leftEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (leftEditTitle == null) {
        break missingId;
      }

      id = R.id.left_title;
      TextView leftTitle = ViewBindings.findChildViewById(rootView, id);
      if (leftTitle == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.right_background;
      QMUIRoundButton rightBackground = ViewBindings.findChildViewById(rootView, id);
      if (rightBackground == null) {
        break missingId;
      }

      id = R.id.right_edit_text;
      EditText rightEditText = ViewBindings.findChildViewById(rootView, id);
      if (rightEditText == null) {
        break missingId;
      }

      id = R.id.right_edit_title;
      TextView rightEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (rightEditTitle == null) {
        break missingId;
      }

      id = R.id.right_title;
      TextView rightTitle = ViewBindings.findChildViewById(rootView, id);
      if (rightTitle == null) {
        break missingId;
      }

      // This id constant comes from the androidx.media R class rather than the app's own; the
      // lookup succeeds only if the layout's title view carries that same id value.
      id = androidx.media.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DualEditFieldBinding((ConstraintLayout) rootView, leftBackground, leftEditText,
          leftEditTitle, leftTitle, line, rightBackground, rightEditText, rightEditTitle, rightTitle,
          title);
    }
    // If all ten views are absent, only left_background is reported, since the first failure ends
    // the search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
