/*
 * Binds a ConstraintLayout-rooted layout with a min group and a max group, each a ConstraintLayout
 * with its own EditText, edit title and title, plus a separate interval View. bind looks up all
 * nine children in alphabetical id order, interval first and number_min last, and throws naming
 * the first one absent. On success it hands them, with the cast root, to the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratato.pd.app.R;

public final class NumberRangeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A plain View, so any view class under interval binds.
   */
  @NonNull
  public final View interval;

  /**
   * The max and min EditTexts are separate fields. This class keeps no link between them and
   * checks no ordering of their values.
   */
  @NonNull
  public final EditText maxEditText;

  @NonNull
  public final TextView maxEditTitle;

  @NonNull
  public final TextView maxTitle;

  @NonNull
  public final EditText minEditText;

  @NonNull
  public final TextView minEditTitle;

  @NonNull
  public final TextView minTitle;

  /**
   * numberMax and numberMin are bound by their own ids, like every other child, with no check on
   * which views they contain.
   */
  @NonNull
  public final ConstraintLayout numberMax;

  @NonNull
  public final ConstraintLayout numberMin;

  public NumberRangeBinding(@NonNull ConstraintLayout rootView, @NonNull View interval,
      @NonNull EditText maxEditText, @NonNull TextView maxEditTitle, @NonNull TextView maxTitle,
      @NonNull EditText minEditText, @NonNull TextView minEditTitle, @NonNull TextView minTitle,
      @NonNull ConstraintLayout numberMax, @NonNull ConstraintLayout numberMin) {
    this.rootView = rootView;
    this.interval = interval;
    this.maxEditText = maxEditText;
    this.maxEditTitle = maxEditTitle;
    this.maxTitle = maxTitle;
    this.minEditText = minEditText;
    this.minEditTitle = minEditTitle;
    this.minTitle = minTitle;
    this.numberMax = numberMax;
    this.numberMin = numberMin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumberRangeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup searches under rootView on its own, so max_edit_text is found by id even if it
    // sits inside number_max. A break at any step leaves id on that step's id.
    missingId: {
      id = R.id.interval;
      View interval = ViewBindings.findChildViewById(rootView, id);
      if (interval == null) {
        break missingId;
      }

      id = R.id.max_edit_text;
      EditText maxEditText = ViewBindings.findChildViewById(rootView, id);
      if (maxEditText == null) {
        break missingId;
      }

      id = R.id.max_edit_title;
      TextView maxEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (maxEditTitle == null) {
        break missingId;
      }

      id = R.id.max_title;
      TextView maxTitle = ViewBindings.findChildViewById(rootView, id);
      if (maxTitle == null) {
        break missingId;
      }

      id = R.id.min_edit_text;
      EditText minEditText = ViewBindings.findChildViewById(rootView, id);
      if (minEditText == null) {
        break missingId;
      }

      id = R.id.min_edit_title;
      TextView minEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (minEditTitle == null) {
        break missingId;
      }

      id = R.id.min_title;
      TextView minTitle = ViewBindings.findChildViewById(rootView, id);
      if (minTitle == null) {
        break missingId;
      }

      id = R.id.number_max;
      ConstraintLayout numberMax = ViewBindings.findChildViewById(rootView, id);
      if (numberMax == null) {
        break missingId;
      }

      id = R.id.number_min;
      ConstraintLayout numberMin = ViewBindings.findChildViewById(rootView, id);
      if (numberMin == null) {
        break missingId;
      }

      // Ten references in constructor order. maxEditText and minEditText share a type, so swapping
      // them here would compile yet cross the two sides.
      return new NumberRangeBinding((ConstraintLayout) rootView, interval, maxEditText,
          maxEditTitle, maxTitle, minEditText, minEditTitle, minTitle, numberMax, numberMin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
