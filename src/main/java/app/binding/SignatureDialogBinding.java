/*
 * Gives typed access to an ImageView and a RecyclerView under a ConstraintLayout root. bind
 * resolves both by ID in order and builds the object when both exist. Otherwise it throws a
 * NullPointerException carrying the resource name of the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratato.pd.app.R;

public final class SignatureDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView buttonExit;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Public, so callers may construct it directly; that path skips the presence checks done by
   * bind.
   */
  public SignatureDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView buttonExit, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.buttonExit = buttonExit;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignatureDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_exit;
      ImageView buttonExit = ViewBindings.findChildViewById(rootView, id);
      if (buttonExit == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // Reached only after button_exit was found, so a null here makes recycler_view the ID named
      // in the message.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new SignatureDialogBinding((ConstraintLayout) rootView, buttonExit, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
