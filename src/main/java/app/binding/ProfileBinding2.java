/*
 * Binds a profile layout's views to typed final fields. bind resolves eight ids below the given
 * root in a fixed order. If all are found, it builds the binding with the root cast to
 * ConstraintLayout; otherwise it throws, naming the first missing id. The fields are final
 * references into the one view tree passed to bind.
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

public final class ProfileBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  /**
   * Typed as a plain TextView, while LoginBinding2 types R.id.button as QMUIRoundButton; each
   * binding casts according to its own layout.
   */
  @NonNull
  public final TextView button;

  @NonNull
  public final ImageView buttonExit;

  /**
   * Kept as a plain View, so only View methods are available without a further cast.
   */
  @NonNull
  public final View buttonExitCover;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView emailTitle;

  /**
   * A nested ConstraintLayout found under R.id.title_bar, distinct from rootView.
   */
  @NonNull
  public final ConstraintLayout titleBar;

  /**
   * Stores the arguments positionally and checks none of them.
   */
  public ProfileBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar,
      @NonNull TextView button, @NonNull ImageView buttonExit, @NonNull View buttonExitCover,
      @NonNull TextView description, @NonNull TextView email, @NonNull TextView emailTitle,
      @NonNull ConstraintLayout titleBar) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.button = button;
    this.buttonExit = buttonExit;
    this.buttonExitCover = buttonExitCover;
    this.description = description;
    this.email = email;
    this.emailTitle = emailTitle;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileBinding2 bind(@NonNull View rootView) {
    // Tracks the id being resolved, so the throw can report whichever lookup failed.
    int id;
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.button;
      // The generic lookup casts to TextView here, so a view of another class under this id throws
      // ClassCastException rather than giving null.
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.button_exit;
      ImageView buttonExit = ViewBindings.findChildViewById(rootView, id);
      if (buttonExit == null) {
        break missingId;
      }

      id = R.id.button_exit_cover;
      View buttonExitCover = ViewBindings.findChildViewById(rootView, id);
      if (buttonExitCover == null) {
        break missingId;
      }

      // The same id name is used in PostDetailBinding4 with an ExpandTextView type; here only
      // TextView is required.
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_title;
      TextView emailTitle = ViewBindings.findChildViewById(rootView, id);
      if (emailTitle == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast requires a ConstraintLayout root.
      return new ProfileBinding2((ConstraintLayout) rootView, avatar, button, buttonExit,
          buttonExitCover, description, email, emailTitle, titleBar);
    }
    // getResourceName converts the failing numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
