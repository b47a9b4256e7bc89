/*
 * Binds a row holding a label, a remark and a check ImageView. bind fetches them in that order and
 * returns a binding over the ConstraintLayout root, or throws naming the first id it could not
 * find.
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

public final class CheckItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView remark;

  @NonNull
  public final ImageView checkView;

  /**
   * Private, so every instance comes from bind with all three views found.
   */
  private CheckItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView label, @NonNull TextView remark, @NonNull ImageView checkView) {
    this.rootView = rootView;
    this.label = label;
    this.remark = remark;
    this.checkView = checkView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // label is also read by BottomDialogSelectItemBinding. The lookup is limited to the root
      // given, so both layouts can carry the id.
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.remark;
      TextView remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.check_view;
      ImageView checkView = ViewBindings.findChildViewById(rootView, id);
      if (checkView == null) {
        break missingId;
      }

      // The cast rejects a root that is not a ConstraintLayout with ClassCastException.
      return new CheckItemBinding((ConstraintLayout) rootView, label, remark, checkView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
