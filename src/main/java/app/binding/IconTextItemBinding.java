/*
 * Binds a ConstraintLayout-rooted item layout with a background view, an icon, a nested
 * ConstraintLayout and a text view. bind looks each one up under the root and builds the binding,
 * or throws naming the first id it could not find. Some ids come from library R classes instead of
 * the app's own.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratato.pd.app.R;

/**
 * View binding for a layout whose root is returned via {@link #getRoot()}.
 */
public final class IconTextItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View background;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView textView;

  public IconTextItemBinding(@NonNull ConstraintLayout root, @NonNull View background,
      @NonNull ImageView icon, @NonNull ConstraintLayout layout, @NonNull TextView textView) {
    this.root = root;
    this.background = background;
    this.icon = icon;
    // layout is a ConstraintLayout nested under the root, separate from root; it is found by id
    // rather than by cast.
    this.layout = layout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static IconTextItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      // This id is read from a library R class; the lookup succeeds only if that constant equals
      // the id used in the inflated layout.
      id = androidx.media.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // This lookup likewise takes its id from another library's R class.
      id = com.luck.picture.lib.R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // A rootView that is not a ConstraintLayout fails here with ClassCastException, after all
      // four lookups have passed.
      return new IconTextItemBinding((ConstraintLayout) rootView, background, icon, layout,
          textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
