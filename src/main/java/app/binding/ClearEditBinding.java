/*
 * Inflates clear_edit_view, or wraps an existing tree of it, and locates two ImageViews, an
 * EditText and a TextView by id. inflate builds the tree unattached, adds it to parent if asked,
 * then hands it to bind. bind checks the ids in field order and throws on the first absent one.
 * Instances come only from these two static methods, since the constructor is private.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratato.pd.app.R;

/**
 * Search box: an icon, the input with its hint and a clear button.
 */
public final class ClearEditBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final EditText editText;

  /**
   * This is a TextView apart from editText. Nothing here links the two, so showing or hiding one
   * when the other changes is up to the caller.
   */
  @NonNull
  public final TextView tvHint;

  @NonNull
  public final ImageView buttonClear;

  private ClearEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView searchIcon,
      @NonNull EditText editText,
      @NonNull TextView tvHint,
      @NonNull ImageView buttonClear) {
    this.rootView = rootView;
    this.searchIcon = searchIcon;
    this.editText = editText;
    this.tvHint = tvHint;
    this.buttonClear = buttonClear;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClearEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the return value as the layout root for the cast in bind, and a true
    // flag needs a non-null parent.
    View root = inflater.inflate(R.layout.clear_edit_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClearEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.edit_text;
      // The result is assigned to EditText, so a view with this id that is not an EditText raises
      // ClassCastException here.
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.button_clear;
      ImageView buttonClear = ViewBindings.findChildViewById(rootView, id);
      if (buttonClear == null) {
        break missingId;
      }

      return new ClearEditBinding((ConstraintLayout) rootView, searchIcon, editText, tvHint, buttonClear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
