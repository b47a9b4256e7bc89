/*
 * Holds a ConstraintLayout root and its content2 TextView. bind finds content2 under the root and
 * casts the root to ConstraintLayout, so a root of another type throws ClassCastException. The
 * public constructor skips both the lookup and the cast.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dratato.pd.app.R;

/**
 * Body of the login agreement sheet: content2 carries the linked agreement text.
 */
public final class TwoContentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView content2;

  public TwoContentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView content2) {
    this.rootView = rootView;
    this.content2 = content2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content2;
      TextView content2 = ViewBindings.findChildViewById(rootView, id);
      if (content2 == null) {
        break missingId;
      }

      return new TwoContentBinding((ConstraintLayout) rootView, content2);
    }
    // This is reached only through the break above; the resource name of content2's id goes into
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
