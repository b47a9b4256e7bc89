/*
 * Holds two RecyclerViews under a ConstraintLayout root. bind finds item_recycler_view and then
 * type_recycler_view, and throws with the name of the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratato.pd.app.R;

public final class DualRecyclerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView itemRecyclerView;

  @NonNull
  public final RecyclerView typeRecyclerView;

  /**
   * Public, so callers may pass views in directly and skip the null checks in bind.
   */
  public DualRecyclerBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView itemRecyclerView, @NonNull RecyclerView typeRecyclerView) {
    this.rootView = rootView;
    this.itemRecyclerView = itemRecyclerView;
    this.typeRecyclerView = typeRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DualRecyclerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Both fields share one type, so bind tells them apart only by id. A layout that puts the
      // ids on the wrong lists still binds without error.
      id = R.id.item_recycler_view;
      RecyclerView itemRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (itemRecyclerView == null) {
        break missingId;
      }

      id = R.id.type_recycler_view;
      RecyclerView typeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (typeRecyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a ConstraintLayout.
      return new DualRecyclerBinding((ConstraintLayout) rootView, itemRecyclerView, typeRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, with only type_recycler_view absent, the message ends in id/type_recycler_view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
