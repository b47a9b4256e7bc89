/*
 * Binds a layout whose ConstraintLayout root contains one TextView with the text_view id; bind
 * returns both or throws naming the id when that view is absent.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratato.pd.app.R;

public final class TextOnlyItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView textView;

  public TextOnlyItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextOnlyItemBinding bind(@NonNull View rootView) {
    // Kept outside the block so the throw can name the id that was not found.
    int id;
    missingId: {
      id = R.id.text_view;
      // The generic lookup casts to TextView here; a view of another type raises
      // ClassCastException instead of reaching the null check.
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new TextOnlyItemBinding((ConstraintLayout) rootView, textView);
    }
    // Reached only when text_view was not found below the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
