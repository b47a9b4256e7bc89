/*
 * Binding that looks up no child views: bind only wraps the given root, which must be a
 * FrameLayout or the cast throws.
 */
package f3;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentPhotoSelectorBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  private FragmentPhotoSelectorBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoSelectorBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new FragmentPhotoSelectorBinding((FrameLayout) rootView);
  }
}
