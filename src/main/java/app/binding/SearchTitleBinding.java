/*
 * Binds the two required children of the search title layout, an icon and a title text.
 * ChannelPageBinding also uses it to wrap its search_text subtree.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchTitleBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView icon;

  public final TextView searchTitle;

  public SearchTitleBinding(ConstraintLayout rootView, ImageView icon,
      TextView searchTitle) {
    this.rootView = rootView;
    this.icon = icon;
    this.searchTitle = searchTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SearchTitleBinding bind(View rootView) {
    int id;
    missingId: {
      // R here is androidx.media.R through the import, so icon uses that library's id, while
      // search_title below is spelled out with the app's fully qualified R.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = com.dratato.pd.app.R.id.search_title;
      TextView searchTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchTitle == null) {
        break missingId;
      }

      return new SearchTitleBinding((ConstraintLayout) rootView, icon, searchTitle);
    }
    // For example, if search_title is missing, the message names it. When this bind is called from
    // ChannelPageBinding, that exception leaves the outer bind unchanged.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
