/*
 * Binds ten views of an input layout built from two ConstraintLayout sections, number_edit and
 * unit_edit, plus an EditText, an ImageView, a plain View and several TextViews. bind finds them
 * in a fixed order. It either returns a fully populated binding or throws a NullPointerException
 * naming the first missing id. No lookup happens after construction.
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

public final class NumberUnitEditBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  public final ConstraintLayout rootView;

  /**
   * Only this field is an EditText; unitEditText is declared as a plain TextView.
   */
  public final EditText editText;

  public final TextView editTitle;

  /**
   * Declared as a plain View, so only View methods are available without a cast.
   */
  public final View interval;

  /**
   * This container is found by its own id. The views inside it are still looked up from the root,
   * because findChildViewById searches all descendants.
   */
  public final ConstraintLayout numberEdit;

  public final TextView title;

  public final ConstraintLayout unitEdit;

  public final TextView unitEditText;

  public final TextView unitEditTitle;

  public final ImageView unitIcon;

  public final TextView unitTitle;

  /**
   * Several parameters share the TextView type, so callers must keep the order bind uses; the
   * compiler would not catch a swap.
   */
  public NumberUnitEditBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
                               @androidx.annotation.NonNull EditText editText,
                               @androidx.annotation.NonNull TextView editTitle,
                               @androidx.annotation.NonNull View interval,
                               @androidx.annotation.NonNull ConstraintLayout numberEdit,
                               @androidx.annotation.NonNull TextView title,
                               @androidx.annotation.NonNull ConstraintLayout unitEdit,
                               @androidx.annotation.NonNull TextView unitEditText,
                               @androidx.annotation.NonNull TextView unitEditTitle,
                               @androidx.annotation.NonNull ImageView unitIcon,
                               @androidx.annotation.NonNull TextView unitTitle) {
    this.rootView = rootView;
    this.editText = editText;
    this.editTitle = editTitle;
    this.interval = interval;
    this.numberEdit = numberEdit;
    this.title = title;
    this.unitEdit = unitEdit;
    this.unitEditText = unitEditText;
    this.unitEditTitle = unitEditTitle;
    this.unitIcon = unitIcon;
    this.unitTitle = unitTitle;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static NumberUnitEditBinding bind(@androidx.annotation.NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.edit_text;
      // The assignment casts to EditText, so a view of another class under edit_text throws
      // ClassCastException here.
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.edit_title;
      TextView editTitle = ViewBindings.findChildViewById(rootView, id);
      if (editTitle == null) {
        break missingId;
      }

      id = R.id.interval;
      View interval = ViewBindings.findChildViewById(rootView, id);
      if (interval == null) {
        break missingId;
      }

      id = R.id.number_edit;
      ConstraintLayout numberEdit = ViewBindings.findChildViewById(rootView, id);
      if (numberEdit == null) {
        break missingId;
      }

      // title's id is read from androidx.media.R, unlike the other nine lookups, which use the
      // app's R class.
      id = androidx.media.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.unit_edit;
      ConstraintLayout unitEdit = ViewBindings.findChildViewById(rootView, id);
      if (unitEdit == null) {
        break missingId;
      }

      id = R.id.unit_edit_text;
      TextView unitEditText = ViewBindings.findChildViewById(rootView, id);
      if (unitEditText == null) {
        break missingId;
      }

      id = R.id.unit_edit_title;
      TextView unitEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (unitEditTitle == null) {
        break missingId;
      }

      id = R.id.unit_icon;
      ImageView unitIcon = ViewBindings.findChildViewById(rootView, id);
      if (unitIcon == null) {
        break missingId;
      }

      id = R.id.unit_title;
      TextView unitTitle = ViewBindings.findChildViewById(rootView, id);
      if (unitTitle == null) {
        break missingId;
      }

      // Runs only after all ten lookups succeed; the root must be a ConstraintLayout or the cast
      // throws.
      return new NumberUnitEditBinding((ConstraintLayout) rootView, editText, editTitle, interval,
          numberEdit, title, unitEdit, unitEditText, unitEditTitle, unitIcon, unitTitle);
    }
    // If, say, number_edit is missing, the first three lookups succeed and id holds
    // R.id.number_edit here, so the message ends in id/number_edit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
