/*
 * Binds four children of a ConstraintLayout root: a photo ImageView, an address TextView, a name
 * EditText and an error TextView. bind fetches them in that order and either returns a binding or
 * throws at the first absent id.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratato.pd.app.R;

public final class AddressEditBinding implements ViewBinding {
  /**
   * These fields carry no nullness annotations, yet bind returns only after every lookup has
   * succeeded, so each field reached through bind holds a view.
   */
  public final ConstraintLayout rootView;

  public final ImageView userPhoto;
  public final TextView address;
  public final EditText username;
  public final TextView errorMessage;

  public AddressEditBinding(ConstraintLayout rootView, ImageView userPhoto, TextView address, EditText username, TextView errorMessage) {
    this.rootView = rootView;
    this.userPhoto = userPhoto;
    this.address = address;
    this.username = username;
    this.errorMessage = errorMessage;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static AddressEditBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.user_photo;
      ImageView userPhoto = ViewBindings.findChildViewById(rootView, id);
      if (userPhoto == null) {
        break missingId;
      }

      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.username;
      // The result is assigned to EditText, so a view with this id that is not an EditText throws
      // ClassCastException here instead of the missing-id exception.
      EditText username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      return new AddressEditBinding((ConstraintLayout) rootView, userPhoto, address, username, errorMessage);
    }
    // This is reached only through a break, and the message carries the resource name, for example
    // ending in id/username when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
