/*
 * Collects an image, its text, and four line views named for the top, bottom, left and right of a
 * ConstraintLayout root. bind resolves all six by id in a fixed order and returns the filled
 * holder. If a child cannot be found, it throws for the first one missing. The ids come from three
 * different R classes, one imported and two written with their full package.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.luck.picture.lib.R;

/**
 * Fields match the constructor parameters one to one; nothing is computed or cached beyond the
 * references.
 */
public final class ImageTextLinesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView imageText;

  @NonNull
  public final View leftLine;

  @NonNull
  public final View rightLine;

  @NonNull
  public final View topLine;

  public ImageTextLinesBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomLine,
      @NonNull ImageView image, @NonNull TextView imageText, @NonNull View leftLine,
      @NonNull View rightLine, @NonNull View topLine) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.image = image;
    this.imageText = imageText;
    this.leftLine = leftLine;
    this.rightLine = rightLine;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextLinesBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id name.
    int id;
    missingId: {
      View bottomLine = ViewBindings.findChildViewById(rootView, R.id.bottom_line);
      if (bottomLine == null) {
        id = R.id.bottom_line;
        break missingId;
      }

      // These ids are written with full package names because the import supplies a different R
      // class for bare R.id references.
      ImageView image = ViewBindings.findChildViewById(rootView, com.mobile.auth.R.id.image);
      if (image == null) {
        id = com.mobile.auth.R.id.image;
        break missingId;
      }

      TextView imageText = ViewBindings.findChildViewById(rootView, com.dratato.pd.app.R.id.image_text);
      if (imageText == null) {
        id = com.dratato.pd.app.R.id.image_text;
        break missingId;
      }

      View leftLine = ViewBindings.findChildViewById(rootView, com.dratato.pd.app.R.id.left_line);
      if (leftLine == null) {
        id = com.dratato.pd.app.R.id.left_line;
        break missingId;
      }

      View rightLine = ViewBindings.findChildViewById(rootView, com.dratato.pd.app.R.id.right_line);
      if (rightLine == null) {
        id = com.dratato.pd.app.R.id.right_line;
        break missingId;
      }

      // top_line is checked last, so a layout missing only that view still runs all five earlier
      // lookups before it fails.
      View topLine = ViewBindings.findChildViewById(rootView, R.id.top_line);
      if (topLine == null) {
        id = R.id.top_line;
        break missingId;
      }

      return new ImageTextLinesBinding((ConstraintLayout) rootView, bottomLine, image, imageText,
          leftLine, rightLine, topLine);
    }
    // Example: if image_text is absent, id holds that value here and the message ends with the
    // entry name image_text. The left, right and top lines are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
