/*
 * Binds a ConstraintLayout root holding a back ImageView, a WebView and a title TextView. bind
 * looks the three views up in the order button_back, content, title. The first view not found
 * stops the search and is the one the exception names. Only when all three exist is the root cast
 * and the binding built.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratato.pd.app.R;

public final class WebViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final WebView content;

  @NonNull
  public final TextView title;

  /**
   * The public constructor takes the views as given, with no lookup.
   */
  public WebViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView buttonBack, @NonNull WebView content, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.content = content;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewBinding bind(@NonNull View rootView) {
    // id always holds the id of the most recent lookup, so after a break it points at the first
    // missing view; with content absent, for example, title is never searched.
    int id;
    missingId: {
      id = R.id.button_back;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.content;
      WebView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new WebViewBinding((ConstraintLayout) rootView, buttonBack, content, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
