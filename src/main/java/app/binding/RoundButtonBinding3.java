/*
 * Binds a ConstraintLayout root to one QMUIRoundButton child found under R.id.button_round.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratato.pd.app.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class RoundButtonBinding3 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as the QMUI round button class, so the view under button_round must be that class or a
   * subclass.
   */
  @NonNull
  public final QMUIRoundButton buttonRound;

  public RoundButtonBinding3(@NonNull ConstraintLayout rootView,
      @NonNull QMUIRoundButton buttonRound) {
    this.rootView = rootView;
    this.buttonRound = buttonRound;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundButtonBinding3 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_round;
      QMUIRoundButton buttonRound = ViewBindings.findChildViewById(rootView, id);
      if (buttonRound == null) {
        break missingId;
      }

      // Reached only after the button is found. The root must itself be a ConstraintLayout or this
      // cast throws ClassCastException.
      return new RoundButtonBinding3((ConstraintLayout) rootView, buttonRound);
    }
    // Only button_round can be named here, as it is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
