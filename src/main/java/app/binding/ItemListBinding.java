/*
 * Binds a ConstraintLayout-rooted screen with a title bar ConstraintLayout, a title TextView, an
 * exit ImageView with a separate cover View, and two RecyclerViews. bind looks all six up under
 * the root in a fixed order and throws on the first one that is absent. Otherwise it builds the
 * binding around the cast root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratato.pd.app.R;

public final class ItemListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView buttonExit;

  /**
   * The cover is typed only as View. It is bound separately from buttonExit, and both must be
   * present.
   */
  @NonNull
  public final View buttonExitCover;

  /**
   * Two distinct RecyclerViews, one per id. This class only stores them and sets no adapter or
   * layout manager on either.
   */
  @NonNull
  public final RecyclerView recyclerViewItem;

  @NonNull
  public final RecyclerView recyclerViewType;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout titleBar;

  public ItemListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView buttonExit,
      @NonNull View buttonExitCover, @NonNull RecyclerView recyclerViewItem,
      @NonNull RecyclerView recyclerViewType, @NonNull TextView title,
      @NonNull ConstraintLayout titleBar) {
    this.rootView = rootView;
    this.buttonExit = buttonExit;
    this.buttonExitCover = buttonExitCover;
    this.recyclerViewItem = recyclerViewItem;
    this.recyclerViewType = recyclerViewType;
    this.title = title;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_exit;
      ImageView buttonExit = ViewBindings.findChildViewById(rootView, id);
      if (buttonExit == null) {
        break missingId;
      }

      id = R.id.button_exit_cover;
      View buttonExitCover = ViewBindings.findChildViewById(rootView, id);
      if (buttonExitCover == null) {
        break missingId;
      }

      id = R.id.recycler_view_item;
      RecyclerView recyclerViewItem = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewItem == null) {
        break missingId;
      }

      id = R.id.recycler_view_type;
      RecyclerView recyclerViewType = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewType == null) {
        break missingId;
      }

      // title's id is read from androidx.media.R rather than the app's R, so the lookup uses that
      // field's int.
      id = androidx.media.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root cast runs last, after all six lookups. A root of another class throws
      // ClassCastException rather than the missing-view error.
      return new ItemListBinding((ConstraintLayout) rootView, buttonExit, buttonExitCover,
          recyclerViewItem, recyclerViewType, title, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
