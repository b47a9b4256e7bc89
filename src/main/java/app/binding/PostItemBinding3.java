/*
 * Binds a list item layout whose root ConstraintLayout contains a SwipeMenuLayout item, a down
 * button, text for title, price, category, address, audit status and validity date, plus images
 * and divider views. bind resolves eighteen children by id in a fixed sequence. If all of them
 * exist, it hands them to the constructor, which stores each in a final field with no further
 * logic. When a child is absent, its id is reported by resource name through a
 * NullPointerException, and the views after it are never looked up.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.dratato.pd.app.R;

public final class PostItemBinding3 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView auditStatus;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final Button btnDown;

  @NonNull
  public final ConstraintLayout categoryLayout;

  @NonNull
  public final ImageView location;

  @NonNull
  public final ImageView menu;

  @NonNull
  public final View point;

  /**
   * secondPoint is bound from the id point1, not from an id of the same name; renaming either the
   * field or the id must keep this pairing inside bind.
   */
  @NonNull
  public final View secondPoint;

  @NonNull
  public final TextView postAddress;

  @NonNull
  public final TextView postCategory;

  @NonNull
  public final View postCover;

  @NonNull
  public final ImageView postImage;

  /**
   * postItem is found by a child lookup, so it sits inside the root rather than being the root;
   * getRoot returns the surrounding ConstraintLayout, not this view.
   */
  @NonNull
  public final SwipeMenuLayout postItem;

  @NonNull
  public final TextView postPrice;

  @NonNull
  public final View postSplitView;

  @NonNull
  public final TextView postTitle;

  @NonNull
  public final TextView validityDate;

  @NonNull
  public final TextView validityDateTitle;

  public PostItemBinding3(@NonNull ConstraintLayout rootView, @NonNull TextView auditStatus,
      @NonNull View bottomLine, @NonNull Button btnDown, @NonNull ConstraintLayout categoryLayout,
      @NonNull ImageView location, @NonNull ImageView menu, @NonNull View point,
      @NonNull View secondPoint, @NonNull TextView postAddress, @NonNull TextView postCategory,
      @NonNull View postCover, @NonNull ImageView postImage, @NonNull SwipeMenuLayout postItem,
      @NonNull TextView postPrice, @NonNull View postSplitView, @NonNull TextView postTitle,
      @NonNull TextView validityDate, @NonNull TextView validityDateTitle) {
    this.rootView = rootView;
    this.auditStatus = auditStatus;
    this.bottomLine = bottomLine;
    this.btnDown = btnDown;
    this.categoryLayout = categoryLayout;
    this.location = location;
    this.menu = menu;
    this.point = point;
    this.secondPoint = secondPoint;
    this.postAddress = postAddress;
    this.postCategory = postCategory;
    this.postCover = postCover;
    this.postImage = postImage;
    this.postItem = postItem;
    this.postPrice = postPrice;
    this.postSplitView = postSplitView;
    this.postTitle = postTitle;
    this.validityDate = validityDate;
    this.validityDateTitle = validityDateTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostItemBinding3 bind(@NonNull View rootView) {
    int id;
    // The block label and the local String after it share the name missingId; Java keeps labels
    // and variables in separate namespaces, so both compile, and the label is reached only through
    // break.
    missingId: {
      id = R.id.audit_status;
      TextView auditStatus = ViewBindings.findChildViewById(rootView, id);
      if (auditStatus == null) {
        break missingId;
      }

      // bottom_line is resolved through another library's R class, so the lookup still needs that
      // integer to match the id this layout assigned.
      id = com.luck.picture.lib.R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.btnDown;
      Button btnDown = ViewBindings.findChildViewById(rootView, id);
      if (btnDown == null) {
        break missingId;
      }

      id = R.id.category_layout;
      ConstraintLayout categoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoryLayout == null) {
        break missingId;
      }

      id = R.id.location;
      ImageView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.menu;
      ImageView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.point;
      View point = ViewBindings.findChildViewById(rootView, id);
      if (point == null) {
        break missingId;
      }

      id = R.id.point1;
      View secondPoint = ViewBindings.findChildViewById(rootView, id);
      if (secondPoint == null) {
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
      if (postCover == null) {
        break missingId;
      }

      id = R.id.post_image;
      ImageView postImage = ViewBindings.findChildViewById(rootView, id);
      if (postImage == null) {
        break missingId;
      }

      id = R.id.post_item;
      // The generic lookup casts to SwipeMenuLayout at this assignment, so a different view class
      // under post_item throws ClassCastException instead of taking the missing-id path.
      SwipeMenuLayout postItem = ViewBindings.findChildViewById(rootView, id);
      if (postItem == null) {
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

      id = R.id.validity_date;
      TextView validityDate = ViewBindings.findChildViewById(rootView, id);
      if (validityDate == null) {
        break missingId;
      }

      id = R.id.validity_date_title;
      TextView validityDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (validityDateTitle == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; several parameters share the type
      // View or TextView, so swapping two of them compiles but stores views in the wrong fields.
      return new PostItemBinding3((ConstraintLayout) rootView, auditStatus, bottomLine, btnDown,
          categoryLayout, location, menu, point, secondPoint, postAddress, postCategory, postCover,
          postImage, postItem, postPrice, postSplitView, postTitle, validityDate, validityDateTitle);
    }
    // This is reached only by a break from the block above, with id holding the failed id; a
    // layout without validity_date_title passes seventeen lookups, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
