/*
 * Binds a ConstraintLayout-rooted layout holding an error message text, a progress bar and a retry
 * button. bind finds the three children by id in a fixed order, casts the root, and builds the
 * immutable binding; getRoot returns that root.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratato.pd.app.R;

/**
 * View binding for a layout whose root is returned via {@link #getRoot()}.
 */
public final class ErrorRetryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button retryButton;

  public ErrorRetryBinding(@NonNull ConstraintLayout root, @NonNull TextView errorMessage,
      @NonNull ProgressBar progressBar, @NonNull Button retryButton) {
    this.root = root;
    this.errorMessage = errorMessage;
    this.progressBar = progressBar;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Throws NullPointerException naming the first missing id, and ClassCastException if rootView is
   * not a ConstraintLayout.
   */
  @NonNull
  public static ErrorRetryBinding bind(@NonNull View rootView) {
    int id;
    // A missing child breaks out of this block, leaving id set to that child's id. If both
    // error_message and retry_button are absent, only error_message is reported.
    missingId: {
      id = R.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.retry_button;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      // The cast happens only after all three lookups succeed, so a missing child is reported
      // before a wrong root type.
      return new ErrorRetryBinding((ConstraintLayout) rootView, errorMessage, progressBar,
          retryButton);
    }
    // The numeric id is turned into its resource name so that the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
