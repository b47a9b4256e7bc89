/*
 * Binds an item whose ConstraintLayout root holds five child views, looked up by id and stored in
 * final fields. There is no inflate method here, so the caller supplies a view that is already
 * inflated. bind either returns a complete binding or throws, naming the first id it could not
 * find.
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

/**
 * Instances are immutable holders: every field is set once in the constructor and is non-null when
 * built through bind.
 */
public final class AddressItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageView checkView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final TextView titleText;

  public AddressItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView address,
      @NonNull View bottomLine, @NonNull ImageView checkView, @NonNull TextView emptyView,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.address = address;
    this.bottomLine = bottomLine;
    this.checkView = checkView;
    this.emptyView = emptyView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id name.
    int id;
    missingId: {
      TextView address = ViewBindings.findChildViewById(rootView, R.id.address);
      if (address == null) {
        id = R.id.address;
        break missingId;
      }

      // Lookups run in field order, so if both the address and the bottom line are absent, only
      // the address id is reported.
      View bottomLine = ViewBindings.findChildViewById(rootView, com.luck.picture.lib.R.id.bottom_line);
      if (bottomLine == null) {
        id = com.luck.picture.lib.R.id.bottom_line;
        break missingId;
      }

      ImageView checkView = ViewBindings.findChildViewById(rootView, R.id.check_view);
      if (checkView == null) {
        id = R.id.check_view;
        break missingId;
      }

      TextView emptyView = ViewBindings.findChildViewById(rootView, R.id.empty_view);
      if (emptyView == null) {
        id = R.id.empty_view;
        break missingId;
      }

      TextView titleText = ViewBindings.findChildViewById(rootView, androidx.media.R.id.title);
      if (titleText == null) {
        id = androidx.media.R.id.title;
        break missingId;
      }

      // The root's type is not checked before this cast; a root that is not a ConstraintLayout
      // throws ClassCastException.
      return new AddressItemBinding((ConstraintLayout) rootView, address, bottomLine, checkView,
          emptyView, titleText);
    }
    // getResourceName turns the integer id into a readable package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
