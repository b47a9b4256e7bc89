/*
 * Holds typed references to the eleven child views of an inflated layout whose root is a
 * ConstraintLayout. bind looks each child up by resource ID in a fixed order inside one labeled
 * block. The first lookup that returns null jumps out of the block, and the ID left in id becomes
 * the resource name in a NullPointerException. When every lookup succeeds, all views go to the
 * constructor together, and getRoot later returns the same root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dratato.pd.app.post.ui.common.ExpandTextView;

/**
 * Every field is final and set once by the constructor, so an instance stays tied to one inflated
 * view tree; binding another tree needs a new call to bind.
 */
public final class PostInfoBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout; getRoot returns this same object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final RecyclerView basicContractView;

  @NonNull
  public final TextView browseCount;

  @NonNull
  public final TextView category;

  @NonNull
  public final TextView collectCount;

  @NonNull
  public final ExpandTextView description;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final TextView price;

  @NonNull
  public final ImageView profilePhoto;

  @NonNull
  public final TextView publishTime;

  @NonNull
  public final TextView status;

  public PostInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView address, @NonNull RecyclerView basicContractView, @NonNull TextView browseCount, @NonNull TextView category, @NonNull TextView collectCount, @NonNull ExpandTextView description, @NonNull TextView likeCount, @NonNull TextView price, @NonNull ImageView profilePhoto, @NonNull TextView publishTime, @NonNull TextView status) {
    this.rootView = rootView;
    this.address = address;
    this.basicContractView = basicContractView;
    this.browseCount = browseCount;
    this.category = category;
    this.collectCount = collectCount;
    this.description = description;
    this.likeCount = likeCount;
    this.price = price;
    this.profilePhoto = profilePhoto;
    this.publishTime = publishTime;
    this.status = status;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView must be a ConstraintLayout holding every ID below among its
   * descendants, since findChildViewById searches the children of the root and not the root
   * itself.
   */
  @NonNull
  public static PostInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = com.dratato.pd.app.R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      // Example: if address and basic_contract_view resolve but browse_count does not, the break
      // leaves id at R.id.browse_count and the eight later views are never searched.
      if (address == null) {
        break missingId;
      }

      id = com.dratato.pd.app.R.id.basic_contract_view;
      RecyclerView basicContractView = ViewBindings.findChildViewById(rootView, id);
      if (basicContractView == null) {
        break missingId;
      }

      id = com.dratato.pd.app.R.id.browse_count;
      TextView browseCount = ViewBindings.findChildViewById(rootView, id);
      if (browseCount == null) {
        break missingId;
      }

      id = com.dratato.pd.app.R.id.category;
      TextView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = com.dratato.pd.app.R.id.collect_count;
      TextView collectCount = ViewBindings.findChildViewById(rootView, id);
      if (collectCount == null) {
        break missingId;
      }

      id = com.dratato.pd.app.R.id.description;
      // findChildViewById is generic, so a view found under this ID that is not an ExpandTextView
      // fails with ClassCastException at this assignment rather than returning null.
      ExpandTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = com.dratato.pd.app.R.id.like_count;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = com.dratato.pd.app.R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = com.dratato.pd.app.R.id.profile_photo;
      ImageView profilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (profilePhoto == null) {
        break missingId;
      }

      id = com.dratato.pd.app.R.id.publish_time;
      TextView publishTime = ViewBindings.findChildViewById(rootView, id);
      if (publishTime == null) {
        break missingId;
      }

      id = com.dratato.pd.app.R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new PostInfoBinding((ConstraintLayout) rootView, address, basicContractView, browseCount, category, collectCount, description, likeCount, price, profilePhoto, publishTime, status);
    }
    // getResourceName gives the package:type/entry form of the failing ID for the message; an ID
    // unknown to the resources makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
