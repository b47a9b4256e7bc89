/*
 * Wraps one row layout of seven child views plus its ConstraintLayout root. bind resolves the
 * children by id in a fixed order, action_container through value_text, and stores them in final
 * fields. The first lookup that returns null ends the search and raises an exception naming that
 * id. A binding built by bind therefore holds no null view, and getRoot returns the same root that
 * was passed in.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratato.pd.app.R;

public final class AccountSecurityItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionContainer;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final TextView actionText;

  /**
   * Typed as plain View, so whatever view class carries bottom_line in the layout passes the
   * lookup.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final TextView plainValueText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  public AccountSecurityItemBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout actionContainer, @NonNull ImageView actionIcon, @NonNull TextView actionText, @NonNull View bottomLine, @NonNull TextView plainValueText, @NonNull TextView titleText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.actionIcon = actionIcon;
    this.actionText = actionText;
    this.bottomLine = bottomLine;
    this.plainValueText = plainValueText;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountSecurityItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so after a break id names exactly the view that was
    // missing.
    missingId: {
      id = R.id.action_container;
      LinearLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      // Order decides the report: if action_icon and value_text were both absent, the exception
      // would name action_icon, the first one reached.
      id = R.id.action_icon;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.plain_value_text;
      TextView plainValueText = ViewBindings.findChildViewById(rootView, id);
      if (plainValueText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      return new AccountSecurityItemBinding((ConstraintLayout) rootView, actionContainer, actionIcon, actionText, bottomLine, plainValueText, titleText, valueText);
    }
    // getResourceName turns the int id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
