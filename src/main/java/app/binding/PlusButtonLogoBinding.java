/*
 * Binds a ConstraintLayout root with an image, a plus button, a label and an error text. bind
 * searches them in that order and stops at the first missing one, naming it in a
 * NullPointerException. Otherwise it casts the root and passes all four children to the public
 * constructor, which stores them as given. The fields carry no nullness annotations, but values
 * built by bind are never null.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratato.pd.app.R;

public final class PlusButtonLogoBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView imageView;
  public final ImageView buttonPlus;
  public final TextView buttonText;
  public final TextView errorMessage;

  public PlusButtonLogoBinding(ConstraintLayout rootView, ImageView imageView, ImageView buttonPlus, TextView buttonText, TextView errorMessage) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.buttonPlus = buttonPlus;
    this.buttonText = buttonText;
    this.errorMessage = errorMessage;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PlusButtonLogoBinding bind(View rootView) {
    // id is assigned before each search. For example, when button_text is missing, the message
    // names button_text, and error_message is never checked.
    int id;
    missingId: {
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.button_plus;
      ImageView buttonPlus = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlus == null) {
        break missingId;
      }

      id = R.id.button_text;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      // Argument order matches the constructor: image, plus button, label, error text.
      return new PlusButtonLogoBinding((ConstraintLayout) rootView, imageView, buttonPlus, buttonText, errorMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
