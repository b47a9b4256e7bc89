/*
 * Inflates R.layout.activity_main and binds its views to typed fields. The one-argument inflate
 * delegates to the three-argument form with no parent. That form inflates the layout, optionally
 * attaches it, and hands the root to bind. bind resolves four ids below the root and uses the root
 * itself as the container field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratato.pd.app.R;
import com.dratato.pd.app.post.ui.common.CustomTabLayout;

public final class MainActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View appCover;

  @NonNull
  public final CustomTabLayout bottomBar;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView line1;

  @NonNull
  public final View statusBar;

  public MainActivityBinding(@NonNull ConstraintLayout rootView, @NonNull View appCover,
      @NonNull CustomTabLayout bottomBar, @NonNull ConstraintLayout container,
      @NonNull ImageView line1, @NonNull View statusBar) {
    this.rootView = rootView;
    this.appCover = appCover;
    this.bottomBar = bottomBar;
    this.container = container;
    this.line1 = line1;
    this.statusBar = statusBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and is attached to
    // nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching below lets a non-null parent still supply layout params for the
    // root, while attachToParent alone decides whether it is added.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // Passing true needs a non-null parent; with null, the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_cover;
      View appCover = ViewBindings.findChildViewById(rootView, id);
      if (appCover == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      CustomTabLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      // No lookup here: container is the root itself, so container and rootView reference the same
      // object. findChildViewById only searches the root's descendants, so it would not match the
      // root.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Uses an id constant from the androidx.media R class, not the app's own R.
      id = androidx.media.R.id.line1;
      ImageView line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      // The same cast root fills both rootView and container.
      return new MainActivityBinding((ConstraintLayout) rootView, appCover, bottomBar, container,
          line1, statusBar);
    }
    // Names the first of the four ids that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
