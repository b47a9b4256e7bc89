/*
 * Photo viewer binding with a delete button and a ViewPager2 inside a ConstraintLayout root; bind
 * resolves delete_button and then view_pager, and returns the binding only when both exist.
 */
package f3;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

public final class FragmentPhotoViewerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final ViewPager2 viewPager;

  public FragmentPhotoViewerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView deleteButton, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoViewerBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out to the throw below, which reports the id set just before that
    // lookup. So a missing delete_button is reported even when view_pager is missing too.
    missingId: {
      id = com.dratato.pd.app.R.id.delete_button;
      ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = com.dratato.pd.app.R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is some other layout type.
      return new FragmentPhotoViewerBinding((ConstraintLayout) rootView, deleteButton, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
