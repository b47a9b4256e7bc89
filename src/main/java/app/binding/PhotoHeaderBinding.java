/*
 * Binds a header layout rooted in a ConstraintLayout that holds a pager and its scroll host, a
 * nested index bar, a profile image, and title and company text. bind looks up seven children in a
 * fixed order. The index bar view is handed to IndexBarBinding.bind, so its own children become a
 * nested binding stored in photoPagerIndex. The first child not found ends the lookups, and its id
 * becomes the exception message.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dratato.pd.app.R;
import com.dratato.pd.app.post.ui.common.NestedScrollableHost;

public final class PhotoHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView company;

  /**
   * This is not a view but the binding of the included index bar; its root is the view found under
   * the photo_pager_index id.
   */
  @NonNull
  public final IndexBarBinding photoPagerIndex;

  @NonNull
  public final ViewPager2 photoPager;

  @NonNull
  public final NestedScrollableHost photoPagerHost;

  @NonNull
  public final ImageView profilePhoto;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout topBar;

  public PhotoHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView company,
      @NonNull IndexBarBinding photoPagerIndex, @NonNull ViewPager2 photoPager,
      @NonNull NestedScrollableHost photoPagerHost, @NonNull ImageView profilePhoto,
      @NonNull TextView title, @NonNull ConstraintLayout topBar) {
    this.rootView = rootView;
    this.company = company;
    this.photoPagerIndex = photoPagerIndex;
    this.photoPager = photoPager;
    this.photoPagerHost = photoPagerHost;
    this.profilePhoto = profilePhoto;
    this.title = title;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.company;
      TextView company = ViewBindings.findChildViewById(rootView, id);
      if (company == null) {
        break missingId;
      }

      id = R.id.photo_pager_index;
      // This is typed as a plain View because only its presence is checked here. The typed access
      // comes from the nested bind that follows, which runs only after the null check and so never
      // receives null.
      View photoPagerIndex = ViewBindings.findChildViewById(rootView, id);
      if (photoPagerIndex == null) {
        break missingId;
      }
      IndexBarBinding binding_photoPagerIndex = IndexBarBinding.bind(photoPagerIndex);

      id = R.id.photo_view_pager;
      // The field is named photoPager, but the id looked up is photo_view_pager; renaming either
      // one must keep this pairing inside bind.
      ViewPager2 photoPager = ViewBindings.findChildViewById(rootView, id);
      if (photoPager == null) {
        break missingId;
      }

      id = R.id.photo_view_pager_host;
      NestedScrollableHost photoPagerHost = ViewBindings.findChildViewById(rootView, id);
      if (photoPagerHost == null) {
        break missingId;
      }

      id = R.id.profile_photo;
      ImageView profilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (profilePhoto == null) {
        break missingId;
      }

      id = androidx.media.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      return new PhotoHeaderBinding((ConstraintLayout) rootView, company, binding_photoPagerIndex,
          photoPager, photoPagerHost, profilePhoto, title, topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
