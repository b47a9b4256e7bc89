/*
 * Binds a dialog layout with a ConstraintLayout root to eight views, including a QMUIRoundButton
 * from the QMUI library. bind looks up each id in a fixed order and builds the instance when all
 * are present. Otherwise it throws an exception naming the first id it could not find.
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

public final class ShareDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View buttonQuit;

  /**
   * Typed as QMUIRoundButton, so the view with the button_share id must be that class or a
   * subclass.
   */
  @NonNull
  public final QMUIRoundButton buttonShare;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView likeApp;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView message;

  @NonNull
  public final ImageView quitImage;

  @NonNull
  public final TextView title;

  public ShareDialogBinding(@NonNull ConstraintLayout rootView, @NonNull View buttonQuit,
      @NonNull QMUIRoundButton buttonShare, @NonNull ImageView icon, @NonNull TextView likeApp,
      @NonNull ImageView logo, @NonNull TextView message, @NonNull ImageView quitImage,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonQuit = buttonQuit;
    this.buttonShare = buttonShare;
    this.icon = icon;
    this.likeApp = likeApp;
    this.logo = logo;
    this.message = message;
    this.quitImage = quitImage;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareDialogBinding bind(@NonNull View rootView) {
    // Keeps the current id so the exception after the block names the view whose lookup failed.
    int id;
    missingId: {
      id = R.id.button_quit;
      View buttonQuit = ViewBindings.findChildViewById(rootView, id);
      if (buttonQuit == null) {
        break missingId;
      }

      id = R.id.button_share;
      // The generic lookup casts to QMUIRoundButton here; a plain Button with this id raises
      // ClassCastException rather than being treated as missing.
      QMUIRoundButton buttonShare = ViewBindings.findChildViewById(rootView, id);
      if (buttonShare == null) {
        break missingId;
      }

      // The icon and title ids come from androidx.media's R class, so the layout must use those id
      // values.
      id = androidx.media.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.like_app;
      TextView likeApp = ViewBindings.findChildViewById(rootView, id);
      if (likeApp == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // The message id is read from the com.mobile.auth R class, not the app's.
      id = com.mobile.auth.R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.quit_image;
      ImageView quitImage = ViewBindings.findChildViewById(rootView, id);
      if (quitImage == null) {
        break missingId;
      }

      id = androidx.media.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new ShareDialogBinding((ConstraintLayout) rootView, buttonQuit, buttonShare, icon,
          likeApp, logo, message, quitImage, title);
    }
    // Example: if logo is absent, id equals R.id.logo at the break, so the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
