/*
 * Holds nine views with ids index_1 through index_9 inside a ConstraintLayout root. bind probes
 * them in ascending order. The first absent one ends the search and becomes an exception naming
 * it, so a complete binding always has all nine references. The fields are typed as plain View, so
 * they expose no widget-specific methods.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratato.pd.app.R;

public final class IndexBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The nine fields are in the same order as the constructor parameters. All share the type View,
   * so swapping two arguments in a direct constructor call would still compile.
   */
  @NonNull
  public final View index1;

  @NonNull
  public final View index2;

  @NonNull
  public final View index3;

  @NonNull
  public final View index4;

  @NonNull
  public final View index5;

  @NonNull
  public final View index6;

  @NonNull
  public final View index7;

  @NonNull
  public final View index8;

  @NonNull
  public final View index9;

  public IndexBarBinding(@NonNull ConstraintLayout rootView, @NonNull View index1,
      @NonNull View index2, @NonNull View index3, @NonNull View index4, @NonNull View index5,
      @NonNull View index6, @NonNull View index7, @NonNull View index8, @NonNull View index9) {
    this.rootView = rootView;
    this.index1 = index1;
    this.index2 = index2;
    this.index3 = index3;
    this.index4 = index4;
    this.index5 = index5;
    this.index6 = index6;
    this.index7 = index7;
    this.index8 = index8;
    this.index9 = index9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndexBarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id name.
    int id;
    missingId: {
      // Each view is first stored in a local; the constructor call after the block only sees
      // locals that passed every check.
      View index1 = ViewBindings.findChildViewById(rootView, R.id.index_1);
      if (index1 == null) {
        id = R.id.index_1;
        break missingId;
      }

      View index2 = ViewBindings.findChildViewById(rootView, R.id.index_2);
      if (index2 == null) {
        id = R.id.index_2;
        break missingId;
      }

      View index3 = ViewBindings.findChildViewById(rootView, R.id.index_3);
      if (index3 == null) {
        id = R.id.index_3;
        break missingId;
      }

      View index4 = ViewBindings.findChildViewById(rootView, R.id.index_4);
      if (index4 == null) {
        id = R.id.index_4;
        break missingId;
      }

      // Example: a layout with index_1 to index_4 but no index_5 sets id to index_5 here, skips
      // index_6 to index_9 and throws.
      View index5 = ViewBindings.findChildViewById(rootView, R.id.index_5);
      if (index5 == null) {
        id = R.id.index_5;
        break missingId;
      }

      View index6 = ViewBindings.findChildViewById(rootView, R.id.index_6);
      if (index6 == null) {
        id = R.id.index_6;
        break missingId;
      }

      View index7 = ViewBindings.findChildViewById(rootView, R.id.index_7);
      if (index7 == null) {
        id = R.id.index_7;
        break missingId;
      }

      View index8 = ViewBindings.findChildViewById(rootView, R.id.index_8);
      if (index8 == null) {
        id = R.id.index_8;
        break missingId;
      }

      View index9 = ViewBindings.findChildViewById(rootView, R.id.index_9);
      if (index9 == null) {
        id = R.id.index_9;
        break missingId;
      }

      // The cast waits until all nine lookups succeed, so a wrong root type only shows up after
      // every child has been found.
      return new IndexBarBinding((ConstraintLayout) rootView, index1, index2, index3, index4, index5,
          index6, index7, index8, index9);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
