/*
 * Binds the wx_entry_activity layout, whose root ConstraintLayout has no child views bound.
 * inflate builds the view and hands it to bind, which only checks for null and casts the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.dratato.pd.app.R;

/**
 * Empty screen WeChat returns to; it only hands the response on.
 */
public final class WxEntryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public WxEntryBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WxEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WxEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches the view. It is added by hand only when attachToParent is true, and
    // that case needs a non-null parent.
    View root = inflater.inflate(R.layout.wx_entry_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WxEntryBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a ConstraintLayout throws ClassCastException here.
    return new WxEntryBinding((ConstraintLayout) rootView);
  }
}
