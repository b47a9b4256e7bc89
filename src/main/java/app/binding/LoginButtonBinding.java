/*
 * Collects the four named children of a login option row, all under one ConstraintLayout root,
 * into final fields so callers can reach them without repeated lookups. bind is the factory: it
 * searches each id in turn, and the constructor only copies the references. A failed search
 * becomes a NullPointerException naming the missing id. A root that is not a ConstraintLayout
 * fails the cast with ClassCastException.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dratato.pd.app.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * One login option row: round button with icon, label and an optional tip.
 */
public final class LoginButtonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView buttonIcon;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final TextView buttonTip;

  @NonNull
  public final QMUIRoundButton loginButton;

  public LoginButtonBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView buttonIcon, @NonNull TextView buttonText, @NonNull TextView buttonTip, @NonNull QMUIRoundButton loginButton) {
    this.rootView = rootView;
    this.buttonIcon = buttonIcon;
    this.buttonText = buttonText;
    this.buttonTip = buttonTip;
    this.loginButton = loginButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginButtonBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after a break it still holds the id whose
    // search returned null, and the code after the block resolves that id for the message.
    int id;
    missingId: {
      // The lookups run in the order icon, text, tip, button. For example, if both button_tip and
      // login_button are absent, the search stops at button_tip and only that id is named.
      id = R.id.button_icon;
      ImageView buttonIcon = ViewBindings.findChildViewById(rootView, id);
      if (buttonIcon == null) {
        break missingId;
      }

      id = R.id.button_text;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.button_tip;
      TextView buttonTip = ViewBindings.findChildViewById(rootView, id);
      if (buttonTip == null) {
        break missingId;
      }

      id = R.id.login_button;
      QMUIRoundButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view.
      return new LoginButtonBinding((ConstraintLayout) rootView, buttonIcon, buttonText, buttonTip, loginButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
