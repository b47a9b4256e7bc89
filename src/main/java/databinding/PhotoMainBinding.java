/*
 * Wraps the main photo screen layout. bind looks up the delete button and then the view pager
 * under the root, and either returns both with the root ConstraintLayout or throws, naming the
 * missing view.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

public final class PhotoMainBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView buttonDelete;

  @NonNull
  public final ViewPager2 viewPager;

  public PhotoMainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView buttonDelete, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.buttonDelete = buttonDelete;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = com.dratato.pd.app.R.id.button_delete;
      ImageView buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      // Checked after button_delete, so when both views are absent the error names button_delete.
      id = com.dratato.pd.app.R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Needs the root to be a ConstraintLayout, or the cast throws.
      return new PhotoMainBinding((ConstraintLayout) rootView, buttonDelete, viewPager);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
