/*
 * Inflates button_image_text_view, or wraps an existing tree, and exposes its message TextView and
 * Button. inflate hands the new tree to bind, which checks message_text and then back_button and
 * throws for the first absent id. The private constructor leaves these two methods as the only way
 * to get an instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratato.pd.app.R;

/**
 * Failure panel: a message and a back button.
 */
public final class ButtonImageTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final Button backButton;

  private ButtonImageTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView messageText,
      @NonNull Button backButton) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.backButton = backButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonImageTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated unattached so that the returned view is the layout root that bind
    // casts. Attaching follows only when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.button_image_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonImageTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.back_button;
      // This is typed Button, while AboutAccountSecurityBinding reads the same back_button id as
      // an ImageView. Binding a tree whose back_button is not a Button throws ClassCastException
      // at this line.
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      return new ButtonImageTextBinding((ConstraintLayout) rootView, messageText, backButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
