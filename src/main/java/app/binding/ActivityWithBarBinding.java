/*
 * Holds typed references to a ConstraintLayout root and its two bar views. inflate builds the view
 * tree and hands it to bind. bind finds each child, fails fast when one is absent, and passes the
 * results to the constructor. getRoot then returns that same root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratato.pd.app.R;

public final class ActivityWithBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View navMenuBar;

  @NonNull
  public final View statusBar;

  public ActivityWithBarBinding(@NonNull ConstraintLayout rootView, @NonNull View navMenuBar,
      @NonNull View statusBar) {
    this.rootView = rootView;
    this.navMenuBar = navMenuBar;
    this.statusBar = statusBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithBarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id name.
    int id;
    missingId: {
      View navMenuBar = ViewBindings.findChildViewById(rootView, R.id.nav_menu_bar);
      if (navMenuBar == null) {
        id = R.id.nav_menu_bar;
        break missingId;
      }

      View statusBar = ViewBindings.findChildViewById(rootView, R.id.status_bar);
      if (statusBar == null) {
        id = R.id.status_bar;
        break missingId;
      }

      // The cast needs the inflated root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityWithBarBinding((ConstraintLayout) rootView, navMenuBar, statusBar);
    }
    // Control reaches this line only through a break, so id always holds the id of a child that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityWithBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToParent false, so parent only supplies layout params; the
    // view is added to it below only when asked.
    View root = inflater.inflate(R.layout.activity_with_bar, parent, false);
    // Passing attachToParent as true needs a non-null parent. The one-argument inflate always
    // passes false, so a null parent is never touched there.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
