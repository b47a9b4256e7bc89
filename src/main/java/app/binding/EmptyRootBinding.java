/*
 * Binds a layout with no named children and holds only its ConstraintLayout root.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class EmptyRootBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public EmptyRootBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyRootBinding bind(@NonNull View rootView) {
    // Rejects a null root with a NullPointerException whose message is rootView; a non-null root
    // of another type fails at the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new EmptyRootBinding((ConstraintLayout) rootView);
  }
}
