/*
 * Binds a ConstraintLayout-rooted tab item whose root doubles as its layout field, plus one tab
 * text view. bind casts the root first, then finds the text by id, and throws naming the id if it
 * is missing.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratato.pd.app.R;

/**
 * View binding for a layout whose root is returned via {@link #getRoot()}.
 */
public final class TabItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView tabText;

  public TabItemBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout layout,
      @NonNull TextView tabText) {
    this.root = root;
    this.layout = layout;
    this.tabText = tabText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TabItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a non-ConstraintLayout root fails with
      // ClassCastException even when tab_text exists.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.tab_text;
      TextView tabText = ViewBindings.findChildViewById(rootView, id);
      if (tabText == null) {
        break missingId;
      }

      // The same instance fills both root and layout, because this layout view is the root itself
      // and findChildViewById would not match it.
      return new TabItemBinding(layout, layout, tabText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
