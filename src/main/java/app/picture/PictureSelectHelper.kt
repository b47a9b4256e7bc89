/*
 * Configures and opens the PictureSelector image gallery, with optional uCrop editing,
 * compression, sandbox copying and Glide loading. buildSelectionModel records the square-crop
 * choice in shared state, wires in the engines and listeners, and launches the selector. When a
 * user edits or crops, either the edit interceptor or CropEngine starts uCrop with options from
 * buildCropOptions, which reads that shared flag. Output files from the camera and from cropping
 * go to one "Sandbox" folder under the app's external files directory. The nested classes adapt
 * Glide and sandbox copying to the interfaces uCrop and PictureSelector expect.
 */
package app.picture

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.luck.picture.lib.basic.PictureSelectionModel
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.CropFileEngine
import com.luck.picture.lib.engine.UriToFileTransformEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.interfaces.OnMediaEditInterceptListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.interfaces.OnSelectLimitTipsListener
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.utils.DateUtils
import com.luck.picture.lib.utils.SandboxTransformUtils
import com.luck.picture.lib.utils.StyleUtils
import com.dratato.pd.app.R
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropImageEngine
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.io.File

/** Helper class that encapsulates PictureSelector image selection setup. */
object PictureSelectHelper {

    /**
     * Shared across every selection. Each buildSelectionModel call overwrites it, and crop options
     * read it later, so the most recent build decides whether crops use 1:1.
     */
    private var isSquareCrop = false

    /** Limit tips listener — shows a toast when the selected type is not supported (limit type 13). */
    private val selectLimitTipsListener = OnSelectLimitTipsListener { context, media, config, limitType ->
        if (limitType == 13) {
            ToastUtils.showShort("\u6682\u4e0d\u652f\u6301\u7684\u9009\u62e9\u7c7b\u578b")
            // Returning true reports the tip as handled here, and any other limit type returns
            // false so the selector keeps its own handling.
            return@OnSelectLimitTipsListener true
        }
        false
    }

    /**
     * Registered only when cropping is enabled, so editing a picked image opens the uCrop editor
     * via startCropEdit.
     */
    private val editInterceptListener = OnMediaEditInterceptListener { fragment, media, requestCode ->
        startCropEdit(fragment, media, requestCode)
    }

    /**
     * Build and open PictureSelector for gallery selection.
     *
     * @param context calling context
     * @param maxSelectNum maximum number of images that can be selected
     * @param isEnableCrop enable the crop engine and the edit interceptor
     * @param listener result callback invoked with selected media list
     * @param squareCrop force square crop aspect ratio (1:1)
     */
    fun buildSelectionModel(
        context: Context,
        maxSelectNum: Int,
        isEnableCrop: Boolean,
        listener: OnResultCallbackListener<LocalMedia>,
        squareCrop: Boolean = false
    ): PictureSelectionModel {
        // Stored before the selector opens because cropping happens later, in callbacks that only
        // see this field.
        isSquareCrop = squareCrop
        // Cropping and the edit interceptor are both toggled by isEnableCrop, while compression
        // and sandbox copying are always set. GIF and WebP types are listed for skipping the crop
        // step.
        val model = PictureSelector.create(context)
            .openGallery(SelectMimeType.ofImage())
            .setSelectorUIStyle(PictureSelectorStyle())
            .setImageEngine(GlideImageEngine.getInstance())
            .setCropEngine(if (isEnableCrop) CropEngine() else null)
            .setCompressEngine(CompressEngine.getInstance())
            .setSandboxFileEngine(SandboxUriEngine())
            .setSelectLimitTipsListener(selectLimitTipsListener)
            .setEditMediaInterceptListener(if (isEnableCrop) editInterceptListener else null)
            // 2 = multiple selection, 1 = single selection
            .setSelectionMode(
                if (maxSelectNum > 1) 2
                else 1
            )
            .setOutputCameraDir(getSandboxDir(context))
            .setQuerySandboxDir(getSandboxDir(context))
            .isDisplayTimeAxis(true)
            .isOnlyObtainSandboxDir(false)
            .isPageStrategy(false)
            .isOriginalControl(false)
            .isDisplayCamera(true)
            .isOpenClickSound(false)
            .setSkipCropMimeType(*getGifWebpMimeTypes())
            .isFastSlidingSelect(false)
            .setOutputCameraImageFileName("photoapp.jpg")
            .setOutputCameraVideoFileName("photoapp.mp4")
            .isWithSelectVideoImage(false)
            .isPreviewFullScreenMode(true)
            .isPreviewZoomEffect(true)
            .isPreviewImage(true)
            .isPreviewVideo(false)
            .isPreviewAudio(false)
            .isMaxSelectEnabledMask(true)
            .isDirectReturnSingle(false)
            .setMaxSelectNum(maxSelectNum)
            .setMaxVideoSelectNum(maxSelectNum)
            .setRecyclerAnimationMode(-1)
            .isGif(false)
        // forResult opens the selector. The returned model has already been launched.
        model.forResult(listener)
        return model
    }

    /** Start the uCrop editor for a given media item. */
    private fun startCropEdit(fragment: Fragment, media: LocalMedia, requestCode: Int) {
        // A content URI string is parsed as is, and any other path is treated as a local file, so
        // "/storage/x.jpg" becomes a file URI.
        val availablePath = media.availablePath
        val sourceUri = if (PictureMimeType.isContent(availablePath)) {
            Uri.parse(availablePath)
        } else {
            Uri.fromFile(File(availablePath))
        }
        val context = fragment.requireContext()
        val outputDir = getSandboxDir(context)
        // A "CROP_" name from DateUtils plus ".jpg" gives each edit its own output file in the
        // sandbox folder.
        val fileName = DateUtils.getCreateFileName("CROP_") + ".jpg"
        val destinationUri = Uri.fromFile(File(outputDir, fileName))
        // startEdit hands the result back to the fragment under the given requestCode.
        UCrop.of(sourceUri, destinationUri)
            .withOptions(buildCropOptions(fragment.requireContext()))
            .startEdit(fragment.requireActivity(), fragment, requestCode)
    }

    /** Build UCrop options based on [isSquareCrop] and selector style. */
    private fun buildCropOptions(context: Context): UCrop.Options {
        return UCrop.Options().apply {
            setHideBottomControls(false)
            setFreeStyleCropEnabled(true)
            setShowCropFrame(true)
            // Only the aspect ratio depends on the flag, and free-style cropping stays on in both
            // cases.
            if (isSquareCrop) {
                withAspectRatio(1f, 1f)
            }
            setShowCropGrid(true)
            setCircleDimmedLayer(false)
            setCropOutputPathDir(getSandboxDir(context))
            isCropDragSmoothToCenter(false)
            isUseCustomLoaderBitmap(false)
            isForbidCropGifWebp(false)
            isForbidSkipMultipleCrop(false)
            // Allows zooming up to 100 times the initial scale inside the crop view.
            setMaxScaleMultiplier(100f)

            val selectorStyle = SelectorProviders.getInstance().selectorConfig.selectorStyle
            // Colors come from the selector's configured style only when it exists and sets a
            // nonzero status bar color. Otherwise the else branch uses darker gray with white
            // widgets.
            if (selectorStyle != null && selectorStyle.selectMainStyle.statusBarColor != 0) {
                val mainStyle = SelectorProviders.getInstance().selectorConfig.selectorStyle.selectMainStyle
                isDarkStatusBarBlack(mainStyle.isDarkStatusBarBlack)
                val statusColor = mainStyle.statusBarColor
                // A color the style helper rejects falls back to the same darker gray, for both
                // the status bar and the toolbar.
                if (StyleUtils.checkStyleValidity(statusColor)) {
                    setStatusBarColor(statusColor)
                    setToolbarColor(statusColor)
                } else {
                    setStatusBarColor(ColorUtils.getColor(android.R.color.darker_gray))
                    setToolbarColor(ColorUtils.getColor(android.R.color.darker_gray))
                }
                val titleBarStyle = SelectorProviders.getInstance().selectorConfig.selectorStyle.titleBarStyle
                // Toolbar widgets take the title text color when it is valid, and otherwise use
                // white.
                if (StyleUtils.checkStyleValidity(titleBarStyle.titleTextColor)) {
                    setToolbarWidgetColor(titleBarStyle.titleTextColor)
                } else {
                    setToolbarWidgetColor(ColorUtils.getColor(R.color.white))
                }
            } else {
                setStatusBarColor(ColorUtils.getColor(android.R.color.darker_gray))
                setToolbarColor(ColorUtils.getColor(android.R.color.darker_gray))
                setToolbarWidgetColor(ColorUtils.getColor(R.color.white))
            }
        }
    }

    // --- Helper classes ---

    /** Glide engine for uCrop image editing. */
    class GlideUCropEngine : UCropImageEngine {
        /**
         * Checks that the context is still usable, then loads a 180x180 thumbnail into the view.
         */
        override fun loadImage(context: Context, url: String, imageView: ImageView) {
            if (!ContextValidator.isContextAvailable(context)) return
            PictureSelectHelper.getRequestManager(context)
                .load(url)
                .override(180, 180)
                .into(imageView)
        }

        /**
         * Decodes the URI as a bitmap capped at maxWidth by maxHeight and hands it to uCrop
         * through the callback instead of a view.
         */
        override fun loadImage(context: Context, url: Uri, maxWidth: Int, maxHeight: Int, call: UCropImageEngine.OnCallbackListener) {
            if (!ContextValidator.isContextAvailable(context)) return
            PictureSelectHelper.getRequestManager(context)
                .asBitmap()
                .override(maxWidth, maxHeight)
                .load(url)
                .into(BitmapTarget(call))
        }

        private class BitmapTarget(
            private val listener: UCropImageEngine.OnCallbackListener
        ) : CustomTarget<Bitmap>() {
            /**
             * Nothing is cleared here because the bitmap is passed on to the callback.
             */
            override fun onLoadCleared(placeholder: Drawable?) {}

            override fun onLoadFailed(errorDrawable: Drawable?) {
                // uCrop receives null when Glide fails, so the callback must accept a missing
                // bitmap.
                listener.onCall(null)
            }

            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                listener.onCall(resource)
            }
        }
    }

    /** Crop engine that launches uCrop. */
    class CropEngine : CropFileEngine {
        override fun onStartCrop(fragment: Fragment, srcUri: Uri?, destinationUri: Uri?, dataSource: ArrayList<String>?, requestCode: Int) {
            // Both URIs are unwrapped with !!, so the library must supply them. dataSource carries
            // the list for multi-image crop.
            UCrop.of(srcUri!!, destinationUri!!, dataSource)
                .withOptions(PictureSelectHelper.buildCropOptions(fragment.requireContext()))
                .setImageEngine(GlideUCropEngine())
                .start(fragment.requireActivity(), fragment, requestCode)
        }
    }

    /** Sandbox file engine for PictureSelector. */
    class SandboxUriEngine : UriToFileTransformEngine {
        override fun onUriToFileAsyncTransform(context: Context, srcPath: String, mineType: String, call: OnKeyValueResultCallbackListener) {
            // The copy runs on the calling thread, and the callback pairs the original path with
            // the sandbox path it produced.
            val sandboxPath = SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType)
            call.onCallback(srcPath, sandboxPath)
        }
    }

    // --- Static helpers ---

    /**
     * Returns the manager bound to the given context, so each call follows that context's
     * lifecycle.
     */
    private fun getRequestManager(context: Context): RequestManager {
        // Glide.with ties requests to the context's lifecycle, as the GlideImageEngine manager
        // does.
        return Glide.with(context)
    }

    private fun getGifWebpMimeTypes(): Array<String> {
        // Passed to setSkipCropMimeType so GIF and WebP selections are not sent to the cropper.
        return arrayOf(PictureMimeType.ofGIF(), PictureMimeType.ofWEBP())
    }

    private fun getSandboxDir(context: Context): String {
        // The empty type gives the root of the app's external files directory, and !! throws if
        // external storage is unavailable.
        val externalFilesDir = context.getExternalFilesDir("")!!
        val customFile = File(externalFilesDir.absolutePath, "Sandbox")
        // Created on demand so the camera, the selector query and the crop output can all point at
        // the folder before anything is written.
        if (!customFile.exists()) {
            customFile.mkdirs()
        }
        // The trailing separator lets callers append a file name directly, for example
        // ".../Sandbox/" + "photo.jpg".
        return customFile.absolutePath + File.separator
    }
}
