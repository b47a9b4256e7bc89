/*
 * Collects four children of a ConstraintLayout root, checking button, button_back, email and
 * error_message in that order. bind returns a binding when all are found and otherwise throws with
 * the resource name of the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dratato.pd.app.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * Views of the forgotten-password page: e-mail field, submit and back buttons, error line.
 */
public final class EmailInputBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This is a QMUIRoundButton from the QMUI library. bind assigns the lookup result to this type,
   * so a view under button of another class throws ClassCastException.
   */
  @NonNull
  public final QMUIRoundButton button;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final EditText email;

  @NonNull
  public final TextView errorMessage;

  /**
   * Public, so the binding can be created from existing views without the checks in bind.
   */
  public EmailInputBinding(@NonNull ConstraintLayout rootView, @NonNull QMUIRoundButton button, @NonNull ImageView buttonBack, @NonNull EditText email, @NonNull TextView errorMessage) {
    this.rootView = rootView;
    this.button = button;
    this.buttonBack = buttonBack;
    this.email = email;
    this.errorMessage = errorMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button;
      QMUIRoundButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.button_back;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      // error_message is also bound by AddressEditBinding. Lookups stay inside the given root, so
      // the two layouts do not affect each other.
      id = R.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root that is not a ConstraintLayout.
      return new EmailInputBinding((ConstraintLayout) rootView, button, buttonBack, email, errorMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
