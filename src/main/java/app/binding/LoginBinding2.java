/*
 * Binds a login-style layout's views to typed final fields. bind looks up ten ids below the given
 * root in a fixed order. Only if all ten are present does it build the binding through the
 * constructor; otherwise it throws, naming the first missing id. No state is kept beyond the view
 * references, which stay tied to the one tree they were taken from.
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

public final class LoginBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as the QMUI library's QMUIRoundButton, so the view under R.id.button must be that class
   * or a subclass, or the cast at lookup fails.
   */
  @NonNull
  public final QMUIRoundButton button;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView forgetPassword;

  @NonNull
  public final ImageView logo;

  /**
   * The binding keeps no copy of the entered text, so reading this field always gives the field's
   * current contents.
   */
  @NonNull
  public final EditText password;

  @NonNull
  public final ImageView passwordClear;

  @NonNull
  public final EditText username;

  @NonNull
  public final ImageView usernameClear;

  /**
   * Assigns the arguments positionally, so two arguments of the same type passed in swapped order
   * would compile and land in the wrong fields.
   */
  public LoginBinding2(@NonNull ConstraintLayout rootView, @NonNull QMUIRoundButton button,
      @NonNull ImageView buttonBack, @NonNull TextView buttonText,
      @NonNull TextView errorMessage, @NonNull TextView forgetPassword, @NonNull ImageView logo,
      @NonNull EditText password, @NonNull ImageView passwordClear, @NonNull EditText username,
      @NonNull ImageView usernameClear) {
    this.rootView = rootView;
    this.button = button;
    this.buttonBack = buttonBack;
    this.buttonText = buttonText;
    this.errorMessage = errorMessage;
    this.forgetPassword = forgetPassword;
    this.logo = logo;
    this.password = password;
    this.passwordClear = passwordClear;
    this.username = username;
    this.usernameClear = usernameClear;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding2 bind(@NonNull View rootView) {
    // Tracks the id being resolved, so the throw after the block can name the one that failed.
    int id;
    missingId: {
      id = R.id.button;
      // findChildViewById is generic, so the result is cast to the declared type at this
      // assignment; a view of another class under this id fails here with ClassCastException
      // instead of giving null.
      QMUIRoundButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.button_back;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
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

      id = R.id.forget_password;
      TextView forgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgetPassword == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_clear;
      ImageView passwordClear = ViewBindings.findChildViewById(rootView, id);
      if (passwordClear == null) {
        break missingId;
      }

      id = R.id.username;
      EditText username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all ten views were found.
      id = R.id.username_clear;
      ImageView usernameClear = ViewBindings.findChildViewById(rootView, id);
      if (usernameClear == null) {
        break missingId;
      }

      // The root itself is never looked up, only cast, so it must be a ConstraintLayout.
      return new LoginBinding2((ConstraintLayout) rootView, button, buttonBack, buttonText,
          errorMessage, forgetPassword, logo, password, passwordClear, username, usernameClear);
    }
    // Builds the message from the id that broke out of the block, for example the username field's
    // resource name if that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
