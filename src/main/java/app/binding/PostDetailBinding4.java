/*
 * Binds a post-detail layout's thirty required views to typed final fields. bind resolves each id
 * below the given root in a fixed order, breaking out of a labeled block at the first miss. Only
 * when all thirty are present does it pass them, together with the root cast to ConstraintLayout,
 * to the constructor. Most ids come from the app's R class. bottom_line and title come from
 * library R classes, so the layout must use exactly those ids. The binding sets no content on the
 * views; it only holds references for callers to fill in.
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

import com.dratato.pd.app.R;
import com.dratato.pd.app.post.ui.common.ExpandTextView;

public final class PostDetailBinding4 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final View addressCover;

  /**
   * The binding only holds this RecyclerView; it sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView basicContractView;

  /**
   * Found with an id from the com.luck.picture.lib R class, not the app's R.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final TextView browseCount;

  @NonNull
  public final View browseCountPartingLine;

  @NonNull
  public final TextView browseTitle;

  @NonNull
  public final TextView category;

  @NonNull
  public final TextView collectCount;

  @NonNull
  public final View collectCountPartingLine;

  @NonNull
  public final TextView collectTitle;

  @NonNull
  public final TextView companyInfo;

  /**
   * The view under R.id.description must be the app's ExpandTextView or a subclass, or the cast at
   * lookup fails.
   */
  @NonNull
  public final ExpandTextView description;

  /**
   * A nested ConstraintLayout found by lookup, distinct from rootView.
   */
  @NonNull
  public final ConstraintLayout descriptionLayout;

  @NonNull
  public final TextView descriptionTitle;

  @NonNull
  public final ImageView informIcon;

  @NonNull
  public final TextView informMessage;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final TextView likeTitle;

  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final View point;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceUnit;

  @NonNull
  public final ImageView profilePhoto;

  @NonNull
  public final TextView publishTime;

  @NonNull
  public final View publishTimePartingLine;

  @NonNull
  public final TextView publishTitle;

  /**
   * Each binding searches only its own root, so this status_bar is separate from the one in other
   * bindings that use the same id name.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final ImageView timeIcon;

  /**
   * Found with an id from the androidx.media R class.
   */
  @NonNull
  public final TextView title;

  /**
   * Thirty-one positional parameters in field order. Many share a type, so swapping two of them,
   * such as browseCount and collectCount (both TextView), would compile and silently put each view
   * in the other's field.
   */
  public PostDetailBinding4(@NonNull ConstraintLayout rootView, @NonNull TextView address,
      @NonNull View addressCover, @NonNull RecyclerView basicContractView,
      @NonNull View bottomLine, @NonNull TextView browseCount,
      @NonNull View browseCountPartingLine, @NonNull TextView browseTitle,
      @NonNull TextView category, @NonNull TextView collectCount,
      @NonNull View collectCountPartingLine, @NonNull TextView collectTitle,
      @NonNull TextView companyInfo, @NonNull ExpandTextView description,
      @NonNull ConstraintLayout descriptionLayout, @NonNull TextView descriptionTitle,
      @NonNull ImageView informIcon, @NonNull TextView informMessage,
      @NonNull TextView likeCount, @NonNull TextView likeTitle, @NonNull ImageView locationIcon,
      @NonNull View point, @NonNull TextView price, @NonNull TextView priceUnit,
      @NonNull ImageView profilePhoto, @NonNull TextView publishTime,
      @NonNull View publishTimePartingLine, @NonNull TextView publishTitle,
      @NonNull View statusBar, @NonNull ImageView timeIcon, @NonNull TextView title) {
    this.rootView = rootView;
    this.address = address;
    this.addressCover = addressCover;
    this.basicContractView = basicContractView;
    this.bottomLine = bottomLine;
    this.browseCount = browseCount;
    this.browseCountPartingLine = browseCountPartingLine;
    this.browseTitle = browseTitle;
    this.category = category;
    this.collectCount = collectCount;
    this.collectCountPartingLine = collectCountPartingLine;
    this.collectTitle = collectTitle;
    this.companyInfo = companyInfo;
    this.description = description;
    this.descriptionLayout = descriptionLayout;
    this.descriptionTitle = descriptionTitle;
    this.informIcon = informIcon;
    this.informMessage = informMessage;
    this.likeCount = likeCount;
    this.likeTitle = likeTitle;
    this.locationIcon = locationIcon;
    this.point = point;
    this.price = price;
    this.priceUnit = priceUnit;
    this.profilePhoto = profilePhoto;
    this.publishTime = publishTime;
    this.publishTimePartingLine = publishTimePartingLine;
    this.publishTitle = publishTitle;
    this.statusBar = statusBar;
    this.timeIcon = timeIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the cast root that bind passed in, not a looked-up view.
    return rootView;
  }

  @NonNull
  public static PostDetailBinding4 bind(@NonNull View rootView) {
    // Holds the id being resolved; after a break it names the missing view for the message below.
    int id;
    // Any of the thirty null checks jumps past the constructor call to the throw.
    missingId: {
      id = R.id.address;
      // The generic lookup casts to TextView at this assignment; a view of another class under
      // this id throws ClassCastException instead of giving null.
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.address_cover;
      View addressCover = ViewBindings.findChildViewById(rootView, id);
      if (addressCover == null) {
        break missingId;
      }

      id = R.id.basic_contract_view;
      RecyclerView basicContractView = ViewBindings.findChildViewById(rootView, id);
      if (basicContractView == null) {
        break missingId;
      }

      // This library id must be the one on the layout's bottom line view.
      id = com.luck.picture.lib.R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.browse_count;
      TextView browseCount = ViewBindings.findChildViewById(rootView, id);
      if (browseCount == null) {
        break missingId;
      }

      id = R.id.browse_count_parting_line;
      View browseCountPartingLine = ViewBindings.findChildViewById(rootView, id);
      if (browseCountPartingLine == null) {
        break missingId;
      }

      id = R.id.browse_title;
      TextView browseTitle = ViewBindings.findChildViewById(rootView, id);
      if (browseTitle == null) {
        break missingId;
      }

      id = R.id.category;
      TextView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.collect_count;
      TextView collectCount = ViewBindings.findChildViewById(rootView, id);
      if (collectCount == null) {
        break missingId;
      }

      id = R.id.collect_count_parting_line;
      View collectCountPartingLine = ViewBindings.findChildViewById(rootView, id);
      if (collectCountPartingLine == null) {
        break missingId;
      }

      id = R.id.collect_title;
      TextView collectTitle = ViewBindings.findChildViewById(rootView, id);
      if (collectTitle == null) {
        break missingId;
      }

      id = R.id.company_info;
      TextView companyInfo = ViewBindings.findChildViewById(rootView, id);
      if (companyInfo == null) {
        break missingId;
      }

      // Cast to ExpandTextView here, so the layout must declare that class for this id.
      id = R.id.description;
      ExpandTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // Looked up below the root, so this is never the root ConstraintLayout itself.
      id = R.id.description_layout;
      ConstraintLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout == null) {
        break missingId;
      }

      id = R.id.description_title;
      TextView descriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTitle == null) {
        break missingId;
      }

      id = R.id.inform_icon;
      ImageView informIcon = ViewBindings.findChildViewById(rootView, id);
      if (informIcon == null) {
        break missingId;
      }

      id = R.id.inform_message;
      TextView informMessage = ViewBindings.findChildViewById(rootView, id);
      if (informMessage == null) {
        break missingId;
      }

      id = R.id.like_count;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.like_title;
      TextView likeTitle = ViewBindings.findChildViewById(rootView, id);
      if (likeTitle == null) {
        break missingId;
      }

      id = R.id.location_icon;
      ImageView locationIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.point;
      View point = ViewBindings.findChildViewById(rootView, id);
      if (point == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.price_unit;
      TextView priceUnit = ViewBindings.findChildViewById(rootView, id);
      if (priceUnit == null) {
        break missingId;
      }

      id = R.id.profile_photo;
      ImageView profilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (profilePhoto == null) {
        break missingId;
      }

      id = R.id.publish_time;
      TextView publishTime = ViewBindings.findChildViewById(rootView, id);
      if (publishTime == null) {
        break missingId;
      }

      id = R.id.publish_time_parting_line;
      View publishTimePartingLine = ViewBindings.findChildViewById(rootView, id);
      if (publishTimePartingLine == null) {
        break missingId;
      }

      id = R.id.publish_title;
      TextView publishTitle = ViewBindings.findChildViewById(rootView, id);
      if (publishTitle == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.time_icon;
      ImageView timeIcon = ViewBindings.findChildViewById(rootView, id);
      if (timeIcon == null) {
        break missingId;
      }

      // Title lookup uses the androidx.media id constant, as the field comment notes.
      id = androidx.media.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order exactly. Reaching this line
      // means all thirty lookups succeeded.
      return new PostDetailBinding4((ConstraintLayout) rootView, address, addressCover,
          basicContractView, bottomLine, browseCount, browseCountPartingLine, browseTitle, category,
          collectCount, collectCountPartingLine, collectTitle, companyInfo, description,
          descriptionLayout, descriptionTitle, informIcon, informMessage, likeCount, likeTitle,
          locationIcon, point, price, priceUnit, profilePhoto, publishTime, publishTimePartingLine,
          publishTitle, statusBar, timeIcon, title);
    }
    // For example, if publish_time is absent, the id still holds R.id.publish_time and its
    // resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
