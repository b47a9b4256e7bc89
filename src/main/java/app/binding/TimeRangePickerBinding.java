/*
 * Binds a ConstraintLayout-rooted time-range picker with four WheelViews, for start and end hour
 * and minute, and three text views used as separator lines. bind resolves the seven children by id
 * in alphabetical order, casts the root, and passes all of them to the constructor. If a child is
 * missing, it throws naming the first id not found.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.contrarywind.view.WheelView;
import com.dratato.pd.app.R;

/**
 * View binding for a layout whose root is returned via {@link #getRoot()}.
 */
public final class TimeRangePickerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Typed as TextView even though its name suggests a line; callers get TextView methods.
   */
  @NonNull
  public final TextView centerLine;

  @NonNull
  public final WheelView endHour;

  @NonNull
  public final WheelView endMinute;

  @NonNull
  public final TextView leftLine;

  @NonNull
  public final TextView rightLine;

  @NonNull
  public final WheelView startHour;

  @NonNull
  public final WheelView startMinute;

  /**
   * Parameter order follows the lookup order in bind rather than a start-then-end grouping. Both
   * start wheels come last, so two WheelView arguments can be swapped without a compile error.
   */
  public TimeRangePickerBinding(@NonNull ConstraintLayout root, @NonNull TextView centerLine,
      @NonNull WheelView endHour, @NonNull WheelView endMinute, @NonNull TextView leftLine,
      @NonNull TextView rightLine, @NonNull WheelView startHour,
      @NonNull WheelView startMinute) {
    this.root = root;
    this.centerLine = centerLine;
    this.endHour = endHour;
    this.endMinute = endMinute;
    this.leftLine = leftLine;
    this.rightLine = rightLine;
    this.startHour = startHour;
    this.startMinute = startMinute;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TimeRangePickerBinding bind(@NonNull View rootView) {
    int id;
    // The first failed lookup breaks here with id still set. If end_hour and start_minute are both
    // missing, only end_hour is reported, because it is checked earlier.
    missingId: {
      id = R.id.center_line;
      TextView centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.end_hour;
      WheelView endHour = ViewBindings.findChildViewById(rootView, id);
      if (endHour == null) {
        break missingId;
      }

      id = R.id.end_minute;
      WheelView endMinute = ViewBindings.findChildViewById(rootView, id);
      if (endMinute == null) {
        break missingId;
      }

      id = R.id.left_line;
      TextView leftLine = ViewBindings.findChildViewById(rootView, id);
      if (leftLine == null) {
        break missingId;
      }

      id = R.id.right_line;
      TextView rightLine = ViewBindings.findChildViewById(rootView, id);
      if (rightLine == null) {
        break missingId;
      }

      id = R.id.start_hour;
      WheelView startHour = ViewBindings.findChildViewById(rootView, id);
      if (startHour == null) {
        break missingId;
      }

      id = R.id.start_minute;
      WheelView startMinute = ViewBindings.findChildViewById(rootView, id);
      if (startMinute == null) {
        break missingId;
      }

      // Reached only when all seven lookups return non-null. A rootView that is not a
      // ConstraintLayout throws ClassCastException at this cast.
      return new TimeRangePickerBinding((ConstraintLayout) rootView, centerLine, endHour,
          endMinute, leftLine, rightLine, startHour, startMinute);
    }
    // The missing numeric id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
