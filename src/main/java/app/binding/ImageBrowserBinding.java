/*
 * Holds typed references to the views of an image-browser layout, so callers read fields instead
 * of repeating id lookups. The static bind method walks the inflated root and looks up each
 * required id in a fixed order. It wraps the three included sub-layouts (bottom bar, failure view
 * and page index) in their own binding types, then passes everything to the constructor in one
 * step. A binding therefore exists only when every view was found; the first absent id aborts with
 * an exception that names it. All fields are final and set once, so an instance stays tied to the
 * one view tree it was built from.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dratato.pd.app.R;

public final class ImageBrowserBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Kept as its binding rather than a bare view, so the included layout's own children are
   * reachable as fields.
   */
  @NonNull
  public final ShareButtonsBinding bottomBar;

  @NonNull
  public final View buttonCollect;

  @NonNull
  public final View buttonQuit;

  @NonNull
  public final ImageView collectImage;

  /**
   * Included layout found under R.id.failure_view and wrapped in ButtonImageTextBinding.
   */
  @NonNull
  public final ButtonImageTextBinding failureView;

  /**
   * Distinct from photoViewPager; each ViewPager2 is found under its own id.
   */
  @NonNull
  public final ViewPager2 fragmentViewPager;

  @NonNull
  public final ConstraintLayout mainView;

  @NonNull
  public final IndexBarBinding photoPagerIndex;

  @NonNull
  public final ViewPager2 photoViewPager;

  @NonNull
  public final ImageView quitImage;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout topBar;

  public ImageBrowserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShareButtonsBinding bottomBar, @NonNull View buttonCollect,
      @NonNull View buttonQuit, @NonNull ImageView collectImage,
      @NonNull ButtonImageTextBinding failureView, @NonNull ViewPager2 fragmentViewPager,
      @NonNull ConstraintLayout mainView, @NonNull IndexBarBinding photoPagerIndex,
      @NonNull ViewPager2 photoViewPager, @NonNull ImageView quitImage,
      @NonNull NestedScrollView scrollView, @NonNull View statusBar, @NonNull TextView title,
      @NonNull ConstraintLayout topBar) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.buttonCollect = buttonCollect;
    this.buttonQuit = buttonQuit;
    this.collectImage = collectImage;
    this.failureView = failureView;
    this.fragmentViewPager = fragmentViewPager;
    this.mainView = mainView;
    this.photoPagerIndex = photoPagerIndex;
    this.photoViewPager = photoViewPager;
    this.quitImage = quitImage;
    this.scrollView = scrollView;
    this.statusBar = statusBar;
    this.title = title;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the object bind obtained by casting its argument.
    return rootView;
  }

  @NonNull
  public static ImageBrowserBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; after a break out of the labeled block it still
    // names the view that was not found, which the message below reports.
    int id;
    // Each failed lookup breaks out of this block, skipping the constructor call and falling
    // through to the throw.
    missingId: {
      id = R.id.bottom_bar;
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }
      // The included view is wrapped as soon as it is found, so the nested binding's own lookups
      // run before the remaining ids here are checked.
      ShareButtonsBinding binding_bottomBar = ShareButtonsBinding.bind(bottomBar);

      id = R.id.button_collect;
      View buttonCollect = ViewBindings.findChildViewById(rootView, id);
      if (buttonCollect == null) {
        break missingId;
      }

      id = R.id.button_quit;
      View buttonQuit = ViewBindings.findChildViewById(rootView, id);
      if (buttonQuit == null) {
        break missingId;
      }

      id = R.id.collect_image;
      ImageView collectImage = ViewBindings.findChildViewById(rootView, id);
      if (collectImage == null) {
        break missingId;
      }

      id = R.id.failure_view;
      View failureView = ViewBindings.findChildViewById(rootView, id);
      if (failureView == null) {
        break missingId;
      }
      ButtonImageTextBinding binding_failureView = ButtonImageTextBinding.bind(failureView);

      id = R.id.fragment_view_pager;
      ViewPager2 fragmentViewPager = ViewBindings.findChildViewById(rootView, id);
      if (fragmentViewPager == null) {
        break missingId;
      }

      id = R.id.main_view;
      ConstraintLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.photo_pager_index;
      View photoPagerIndex = ViewBindings.findChildViewById(rootView, id);
      if (photoPagerIndex == null) {
        break missingId;
      }
      IndexBarBinding binding_photoPagerIndex = IndexBarBinding.bind(photoPagerIndex);

      id = R.id.photo_view_pager;
      ViewPager2 photoViewPager = ViewBindings.findChildViewById(rootView, id);
      if (photoViewPager == null) {
        break missingId;
      }

      id = R.id.quit_image;
      ImageView quitImage = ViewBindings.findChildViewById(rootView, id);
      if (quitImage == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      // This id constant comes from the androidx.media R class rather than the app's R, so the
      // title view must carry that id.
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

      // The cast requires the root given to bind to be a ConstraintLayout; any other root raises
      // ClassCastException here, after all lookups have succeeded.
      return new ImageBrowserBinding((ConstraintLayout) rootView, binding_bottomBar, buttonCollect,
          buttonQuit, collectImage, binding_failureView, fragmentViewPager, mainView,
          binding_photoPagerIndex, photoViewPager, quitImage, scrollView, statusBar, title,
          topBar);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
