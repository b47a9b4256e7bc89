/*
 * Builds or wraps the popup_menu view tree and exposes its TriangleView and RecyclerView. inflate
 * creates a new tree and passes it to bind. bind can also wrap a tree inflated elsewhere, and it
 * throws when either id is absent. Because the constructor is private, these two static methods
 * are the only ways to get an instance.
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
import com.dratato.pd.app.post.ui.common.popmenu.TriangleView;

/**
 * Popup menu: an arrow over a list of items.
 */
public final class BackgroundRecyclerTriangleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TriangleView triangleView;

  @NonNull
  public final RecyclerView recyclerView;

  private BackgroundRecyclerTriangleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TriangleView triangleView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.triangleView = triangleView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BackgroundRecyclerTriangleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes inflate return the layout's own root instead of parent, which the
    // ConstraintLayout cast in bind needs; parent still supplies the layout params.
    View root = inflater.inflate(R.layout.popup_menu, parent, false);
    // Attaching happens by hand here, and a true flag with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackgroundRecyclerTriangleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.triangle_view;
      TriangleView triangleView = ViewBindings.findChildViewById(rootView, id);
      if (triangleView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new BackgroundRecyclerTriangleBinding((ConstraintLayout) rootView, triangleView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
