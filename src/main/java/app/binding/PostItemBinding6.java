/*
 * Wraps the views of one list row layout. inflate builds the row from its layout resource and then
 * delegates to bind. bind looks up nine required children by ID and hands them to the private
 * constructor. A missing child stops bind at that lookup and raises a NullPointerException naming
 * the ID, so both entry points yield the same fully checked object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratato.pd.app.R;

/**
 * Row of a collected post, with a delete button.
 */
public final class PostItemBinding6 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found as a Button; nothing here registers a listener on it, so the caller must attach one.
   */
  @NonNull
  public final Button btnDelete;

  /**
   * point, postCover and postSplitView are kept as plain View, so only their presence is checked,
   * not their class.
   */
  @NonNull
  public final View point;

  @NonNull
  public final TextView postAddress;

  @NonNull
  public final TextView postCategory;

  @NonNull
  public final View postCover;

  @NonNull
  public final ImageView postImage;

  @NonNull
  public final TextView postPrice;

  @NonNull
  public final View postSplitView;

  @NonNull
  public final TextView postTitle;

  private PostItemBinding6(@NonNull ConstraintLayout rootView,
      @NonNull Button btnDelete,
      @NonNull View point,
      @NonNull TextView postAddress,
      @NonNull TextView postCategory,
      @NonNull View postCover,
      @NonNull ImageView postImage,
      @NonNull TextView postPrice,
      @NonNull View postSplitView,
      @NonNull TextView postTitle) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.point = point;
    this.postAddress = postAddress;
    this.postCategory = postCategory;
    this.postCover = postCover;
    this.postImage = postImage;
    this.postPrice = postPrice;
    this.postSplitView = postSplitView;
    this.postTitle = postTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToParent false and adds the view itself afterwards; passing parent to
   * inflate still lets the inflater build layout params for the row from it. If attachToParent is
   * true, parent must not be null, because addView is called on it.
   */
  @NonNull
  public static PostItemBinding6 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.more_collect_fragment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated root goes through the same checks as any other view passed to bind.
    return bind(root);
  }

  @NonNull
  public static PostItemBinding6 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_delete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.point;
      View point = ViewBindings.findChildViewById(rootView, id);
      if (point == null) {
        break missingId;
      }

      id = R.id.post_address;
      TextView postAddress = ViewBindings.findChildViewById(rootView, id);
      if (postAddress == null) {
        break missingId;
      }

      id = R.id.post_category;
      TextView postCategory = ViewBindings.findChildViewById(rootView, id);
      if (postCategory == null) {
        break missingId;
      }

      id = R.id.post_cover;
      View postCover = ViewBindings.findChildViewById(rootView, id);
      // Example: if only post_cover is absent, the first four lookups pass, the break leaves id at
      // R.id.post_cover, and post_image, post_price, post_split_view and post_title are never
      // searched.
      if (postCover == null) {
        break missingId;
      }

      id = R.id.post_image;
      ImageView postImage = ViewBindings.findChildViewById(rootView, id);
      if (postImage == null) {
        break missingId;
      }

      id = R.id.post_price;
      TextView postPrice = ViewBindings.findChildViewById(rootView, id);
      if (postPrice == null) {
        break missingId;
      }

      id = R.id.post_split_view;
      View postSplitView = ViewBindings.findChildViewById(rootView, id);
      if (postSplitView == null) {
        break missingId;
      }

      id = R.id.post_title;
      TextView postTitle = ViewBindings.findChildViewById(rootView, id);
      if (postTitle == null) {
        break missingId;
      }

      // All nine children were found; the root is cast to ConstraintLayout, which throws
      // ClassCastException for any other root class.
      return new PostItemBinding6((ConstraintLayout) rootView, btnDelete, point, postAddress, postCategory, postCover, postImage, postPrice, postSplitView, postTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
