/*
 * Binds the more_net_status panel. inflate creates it from the layout resource and hands the root
 * to bind, which looks up the icon, the text and the button in that order. ListRefreshBinding also
 * calls bind on its net_status_view child, so a missing status view there fails that whole
 * binding. The private constructor means every instance comes from a successful bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratato.pd.app.R;

/**
 * Network status panel: an icon, a message and an action button.
 */
public final class NetStatusBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final Button statusButton;

  private NetStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView statusIcon,
      @NonNull TextView statusText,
      @NonNull Button statusButton) {
    this.rootView = rootView;
    this.statusIcon = statusIcon;
    this.statusText = statusText;
    this.statusButton = statusButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false here even when attaching is requested. The inflater then uses parent
    // only for layout params, and the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.more_net_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetStatusBinding bind(@NonNull View rootView) {
    int id;
    // The search stops at the first null. For example, with status_text and status_button both
    // absent, the exception names status_text only.
    missingId: {
      id = R.id.status_icon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.status_button;
      Button statusButton = ViewBindings.findChildViewById(rootView, id);
      if (statusButton == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException unless the layout's root is a ConstraintLayout.
      return new NetStatusBinding((ConstraintLayout) rootView, statusIcon, statusText, statusButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
