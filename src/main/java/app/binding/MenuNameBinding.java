/*
 * Binds the popup_menu_text_item row, whose only named child is a TextView under a
 * ConstraintLayout root. inflate creates the layout from the resource and passes it to bind. bind
 * fails with a NullPointerException naming menu_name when that child is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratato.pd.app.R;

/**
 * Popup menu row: a name.
 */
public final class MenuNameBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView menuName;

  private MenuNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView menuName) {
    this.rootView = rootView;
    this.menuName = menuName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from it without
    // adding the view; the addView below does that only on request.
    View root = inflater.inflate(R.layout.popup_menu_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuNameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.menu_name;
      TextView menuName = ViewBindings.findChildViewById(rootView, id);
      if (menuName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is some other kind of view.
      return new MenuNameBinding((ConstraintLayout) rootView, menuName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
