/*
 * Gives typed access to the round button inside a ConstraintLayout-rooted layout; bind looks it up
 * once and either builds the holder or throws a NullPointerException naming the button's id.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratato.pd.app.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class RoundButtonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final QMUIRoundButton buttonRound;

  public RoundButtonBinding(@NonNull ConstraintLayout rootView,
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
  public static RoundButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_round;
      // The result is cast to QMUIRoundButton at this assignment, so a different view class under
      // button_round throws ClassCastException instead of reaching the missing-id message.
      QMUIRoundButton buttonRound = ViewBindings.findChildViewById(rootView, id);
      if (buttonRound == null) {
        break missingId;
      }

      return new RoundButtonBinding((ConstraintLayout) rootView, buttonRound);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
