/*
 * Binds a ConstraintLayout root holding three TextViews, to_map, total and total_unit. bind finds
 * them in that order and throws naming the first absent one.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratato.pd.app.R;

public final class TotalBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A TextView under to_map. This class attaches no click handling to it and only stores it.
   */
  @NonNull
  public final TextView toMap;

  @NonNull
  public final TextView total;

  @NonNull
  public final TextView totalUnit;

  public TotalBarBinding(@NonNull ConstraintLayout rootView, @NonNull TextView toMap,
      @NonNull TextView total, @NonNull TextView totalUnit) {
    this.rootView = rootView;
    this.toMap = toMap;
    this.total = total;
    this.totalUnit = totalUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TotalBarBinding bind(@NonNull View rootView) {
    int id;
    // Example: if total and total_unit are both absent, the break after total fires first. id
    // still equals R.id.total, so the message names total, not total_unit.
    missingId: {
      id = R.id.to_map;
      TextView toMap = ViewBindings.findChildViewById(rootView, id);
      if (toMap == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.total_unit;
      TextView totalUnit = ViewBindings.findChildViewById(rootView, id);
      if (totalUnit == null) {
        break missingId;
      }

      // Arguments match the constructor order toMap, total, totalUnit. All three are TextViews, so
      // a swap would compile.
      return new TotalBarBinding((ConstraintLayout) rootView, toMap, total, totalUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
