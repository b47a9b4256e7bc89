/*
 * Pairs a label TextView and a check ImageView with their ConstraintLayout root. bind looks up
 * label first, so when both are absent the exception names label.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratato.pd.app.R;

/**
 * Binds bottom_dialog_select_item: a label and its check icon.
 */
public final class BottomDialogSelectItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView check;

  /**
   * Public, letting callers assemble a binding from views they hold without the lookups in bind.
   */
  public BottomDialogSelectItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView label,
      @NonNull ImageView check) {
    this.rootView = rootView;
    this.label = label;
    this.check = check;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogSelectItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      // Because of this cast, bind accepts any View but succeeds only for a ConstraintLayout root.
      return new BottomDialogSelectItemBinding((ConstraintLayout) rootView, label, check);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the resource name, such as package:id/check when only the check icon
    // is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
