/*
 * Collects fifteen named views of the post detail screen under a ConstraintLayout root: counts,
 * price parts, poster photo, times, title, a list and nested layouts. bind looks them up in the
 * order of their id names, from address to view_count, and stops at the first absent one, naming
 * it in a NullPointerException. When all are present it casts the root and hands everything to the
 * public constructor, which copies the references without checks. Each field has the type bind
 * asked for, so header, kept as a plain View, gives callers only the View methods.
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

public final class PostDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView category;

  @NonNull
  public final TextView collectCount;

  @NonNull
  public final RecyclerView contractList;

  /**
   * Typed View, so whatever widget carries the header id is accepted. Callers must cast it
   * themselves to reach type-specific methods.
   */
  @NonNull
  public final View header;

  @NonNull
  public final TextView inviteDesc;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final TextView price;

  @NonNull
  public final ConstraintLayout priceLayout;

  @NonNull
  public final TextView priceUnit;

  @NonNull
  public final ImageView profilePhoto;

  @NonNull
  public final TextView publishTime;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final TextView viewCount;

  /**
   * Takes the root plus fifteen views in the same alphabetical order that bind passes them.
   * Position matters: many adjacent parameters are TextViews, so a swap would still compile.
   */
  public PostDetailBinding(@NonNull ConstraintLayout rootView, @NonNull TextView address, @NonNull TextView category, @NonNull TextView collectCount, @NonNull RecyclerView contractList, @NonNull View header, @NonNull TextView inviteDesc, @NonNull TextView likeCount, @NonNull TextView price, @NonNull ConstraintLayout priceLayout, @NonNull TextView priceUnit, @NonNull ImageView profilePhoto, @NonNull TextView publishTime, @NonNull TextView title, @NonNull ConstraintLayout topBar, @NonNull TextView viewCount) {
    this.rootView = rootView;
    this.address = address;
    this.category = category;
    this.collectCount = collectCount;
    this.contractList = contractList;
    this.header = header;
    this.inviteDesc = inviteDesc;
    this.likeCount = likeCount;
    this.price = price;
    this.priceLayout = priceLayout;
    this.priceUnit = priceUnit;
    this.profilePhoto = profilePhoto;
    this.publishTime = publishTime;
    this.title = title;
    this.topBar = topBar;
    this.viewCount = viewCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostDetailBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the id whose
    // search came back null.
    int id;
    missingId: {
      // R is written with its full package name because this file does not import it. Every lookup
      // below uses the same form.
      id = com.dratato.pd.app.R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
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

      id = com.dratato.pd.app.R.id.contract_list;
      // The list is only found here. Its adapter and layout manager are not set by this binding.
      RecyclerView contractList = ViewBindings.findChildViewById(rootView, id);
      if (contractList == null) {
        break missingId;
      }

      id = com.dratato.pd.app.R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = com.dratato.pd.app.R.id.invite_desc;
      TextView inviteDesc = ViewBindings.findChildViewById(rootView, id);
      if (inviteDesc == null) {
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

      // price_layout and top_bar are ConstraintLayouts nested inside the root. If the layout
      // declares either as another view type, the implicit cast on assignment throws
      // ClassCastException rather than the missing-view error.
      id = com.dratato.pd.app.R.id.price_layout;
      ConstraintLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = com.dratato.pd.app.R.id.price_unit;
      TextView priceUnit = ViewBindings.findChildViewById(rootView, id);
      if (priceUnit == null) {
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

      id = com.dratato.pd.app.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = com.dratato.pd.app.R.id.top_bar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = com.dratato.pd.app.R.id.view_count;
      TextView viewCount = ViewBindings.findChildViewById(rootView, id);
      if (viewCount == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed. The cast requires the screen's own root to
      // be a ConstraintLayout.
      return new PostDetailBinding((ConstraintLayout) rootView, address, category, collectCount, contractList, header, inviteDesc, likeCount, price, priceLayout, priceUnit, profilePhoto, publishTime, title, topBar, viewCount);
    }
    // For example, if header and title are both missing, the search stops at header, the fifth
    // lookup, and only header appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
