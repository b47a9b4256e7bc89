/*
 * Loads images for the PictureSelector gallery through Glide, with each entry point taking its own
 * context. Every load first checks the context with ActivityCompatHelper and quietly does nothing
 * if it is not usable, then obtains a RequestManager bound to that context so the request follows
 * its lifecycle. The loaders differ only in decode size, crop and placeholder. A single shared
 * engine is handed out by the companion's lazy getInstance.
 */
package app.picture

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.utils.ActivityCompatHelper
import com.dratato.pd.app.R
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/** Glide image loading engine for PictureSelector. */
class GlideImageEngine : ImageEngine {

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        // Skipping the load here keeps Glide from being started against a context the helper
        // rejects.
        if (!ActivityCompatHelper.assertValidRequest(context)) return
        getRequestManager(context)
            .load(url)
            .into(imageView)
    }

    /**
     * Sizes from the selector are passed to override, so Glide decodes at that size instead of the
     * view's measured size.
     */
    override fun loadImage(context: Context, imageView: ImageView, url: String, width: Int, height: Int) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return
        getRequestManager(context)
            .load(url)
            .override(width, height)
            .into(imageView)
    }

    /**
     * Covers decode as a bitmap at 180x180 scaled by sizeMultiplier 0.5, so about 90x90, then
     * center-cropped and given 8px rounded corners.
     */
    override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return
        getRequestManager(context)
            .asBitmap()
            .load(url)
            .override(180, 180)
            .sizeMultiplier(0.5f)
            .transform(CenterCrop(), RoundedCorners(8))
            .placeholder(R.drawable.publish_user_photo)
            .into(imageView)
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return
        getRequestManager(context)
            .load(url)
            .override(200, 200)
            .centerCrop()
            .placeholder(R.drawable.publish_user_photo)
            .into(imageView)
    }

    /**
     * Pause and resume act on the RequestManager of the context passed in, so calls should come in
     * pairs with the same context.
     */
    override fun pauseRequests(context: Context) {
        getRequestManager(context).pauseRequests()
    }

    override fun resumeRequests(context: Context) {
        getRequestManager(context).resumeRequests()
    }

    /**
     * Each call takes the manager of the context it receives, so loads follow that context's
     * lifecycle and no earlier activity is kept.
     */
    fun getRequestManager(context: Context): RequestManager = Glide.with(context)

    companion object GlideEngineHolder {
        private var instance: GlideImageEngine? = null

        // Double-checked creation builds at most one engine after the first call, so later callers
        // all share that instance.
        fun getInstance(): GlideImageEngine? {
            if (instance == null) {
                synchronized(GlideImageEngine::class.java) {
                    if (instance == null) {
                        instance = GlideImageEngine()
                    }
                }
            }
            return instance
        }
    }
}
