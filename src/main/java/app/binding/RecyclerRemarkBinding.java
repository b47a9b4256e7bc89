/*
 * Holds a RecyclerView and a TextView under a ConstraintLayout root. bind finds them by ID in that
 * order and builds the object, or throws a NullPointerException naming the first ID that is
 * missing.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratato.pd.app.R;

/**
 * Binds publish_edit_module_image: the photo row and its remark.
 */
public final class RecyclerRemarkBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView remark;

  /**
   * Public, so an instance can also be built directly without the checks bind performs.
   */
  public RecyclerRemarkBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull TextView remark) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.remark = remark;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerRemarkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Searched first, so if both views are absent only recycler_view appears in the message.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.remark;
      TextView remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      // Both lookups passed; the cast requires the root itself to be a ConstraintLayout.
      return new RecyclerRemarkBinding((ConstraintLayout) rootView, recyclerView, remark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
