/*
 * Binds a ConstraintLayout-rooted layout containing three RecyclerViews, for index, item and type
 * lists. bind looks up each list by id in a fixed order, casts the root, and returns the binding;
 * getRoot gives back the root. The binding only holds the references and does not configure
 * adapters or layout managers.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratato.pd.app.R;

/**
 * View binding for a layout whose root is returned via {@link #getRoot()}.
 */
public final class IndexItemTypeListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RecyclerView indexRecyclerView;

  @NonNull
  public final RecyclerView itemRecyclerView;

  @NonNull
  public final RecyclerView typeRecyclerView;

  /**
   * Takes the views as given with no null checks; bind is the path that ensures all four are
   * present.
   */
  public IndexItemTypeListBinding(@NonNull ConstraintLayout root,
      @NonNull RecyclerView indexRecyclerView, @NonNull RecyclerView itemRecyclerView,
      @NonNull RecyclerView typeRecyclerView) {
    this.root = root;
    this.indexRecyclerView = indexRecyclerView;
    this.itemRecyclerView = itemRecyclerView;
    this.typeRecyclerView = typeRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static IndexItemTypeListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order index, item, type. The first one that returns null exits this block
    // with id still set, and later lists are never searched.
    missingId: {
      id = R.id.index_recycler_view;
      RecyclerView indexRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (indexRecyclerView == null) {
        break missingId;
      }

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

      // The root cannot be found with findChildViewById, which searches below rootView only, so it
      // is obtained by cast instead.
      return new IndexItemTypeListBinding((ConstraintLayout) rootView, indexRecyclerView,
          itemRecyclerView, typeRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
