/*
 * Binds a ConstraintLayout root to its two text children, content_1 and content_title, and holds
 * them in final fields. bind resolves both ids in that order and builds the instance only when
 * both exist; otherwise it throws, naming the first one missing.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratato.pd.app.R;

public final class ContentItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView content1;

  @NonNull
  public final TextView contentTitle;

  public ContentItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView content1,
      @NonNull TextView contentTitle) {
    this.rootView = rootView;
    this.content1 = content1;
    this.contentTitle = contentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Only the return inside this block produces an instance; each failed lookup breaks out with
    // id still set to the id just tried.
    missingId: {
      id = R.id.content_1;
      TextView content1 = ViewBindings.findChildViewById(rootView, id);
      if (content1 == null) {
        break missingId;
      }

      id = R.id.content_title;
      TextView contentTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentTitle == null) {
        break missingId;
      }

      return new ContentItemBinding((ConstraintLayout) rootView, content1, contentTitle);
    }
    // getResourceName turns the int id into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
