/*
 * Binds a ConstraintLayout row of five ImageViews (collect, like, phone, wechat and weibo) plus a
 * top separator View. bind looks up the six children in declaration order. It returns a fully
 * populated instance or throws a NullPointerException naming the first missing id. The class
 * attaches no listeners itself.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratato.pd.app.R;

public final class ShareButtonsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView collectButton;

  @NonNull
  public final ImageView likeButton;

  @NonNull
  public final ImageView phoneButton;

  /**
   * topLine is typed as plain View, the only child here that is not an ImageView.
   */
  @NonNull
  public final View topLine;

  @NonNull
  public final ImageView wechatButton;

  @NonNull
  public final ImageView weiboButton;

  /**
   * Five parameters share the ImageView type, so argument order must match the field order; the
   * constructor performs no checks.
   */
  public ShareButtonsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView collectButton,
      @NonNull ImageView likeButton, @NonNull ImageView phoneButton, @NonNull View topLine,
      @NonNull ImageView wechatButton, @NonNull ImageView weiboButton) {
    this.rootView = rootView;
    this.collectButton = collectButton;
    this.likeButton = likeButton;
    this.phoneButton = phoneButton;
    this.topLine = topLine;
    this.wechatButton = wechatButton;
    this.weiboButton = weiboButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareButtonsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // A break from any lookup exits here with id unchanged. For example, when phone_button is
    // absent, the collect and like lookups have already succeeded and the message names
    // phone_button.
    missingId: {
      id = R.id.collect_button;
      ImageView collectButton = ViewBindings.findChildViewById(rootView, id);
      if (collectButton == null) {
        break missingId;
      }

      id = R.id.like_button;
      ImageView likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.phone_button;
      ImageView phoneButton = ViewBindings.findChildViewById(rootView, id);
      if (phoneButton == null) {
        break missingId;
      }

      // top_line is read from com.luck.picture.lib.R rather than the app's R; the search only
      // compares the int value.
      id = com.luck.picture.lib.R.id.top_line;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.wechat_button;
      ImageView wechatButton = ViewBindings.findChildViewById(rootView, id);
      if (wechatButton == null) {
        break missingId;
      }

      id = R.id.weibo_button;
      ImageView weiboButton = ViewBindings.findChildViewById(rootView, id);
      if (weiboButton == null) {
        break missingId;
      }

      return new ShareButtonsBinding((ConstraintLayout) rootView, collectButton, likeButton,
          phoneButton, topLine, wechatButton, weiboButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
