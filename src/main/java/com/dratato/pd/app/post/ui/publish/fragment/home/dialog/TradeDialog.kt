/*
 * Shows a bottom dialog where the user picks one photo, uploads it and saves it as the trade image
 * through PublishTradeViewModel, reporting loading and errors to the owning
 * PublishHomeMainFragment. Tapping the image checks the photo permission and opens the picker, and
 * the picked media goes into the view model, whose LiveData refreshes the preview. Submitting
 * checks for a compressed path and starts the upload, and a successful upload stores the URL. When
 * a save result arrives, the trade is submitted, the dialog closes and the host list reloads. A
 * permission result that arrives later comes back as a sticky LocationEvent carrying this dialog's
 * request code.
 */
package com.dratato.pd.app.post.ui.publish.fragment.home.dialog

import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.common.NetErrorType
import com.blankj.utilcode.util.StringUtils
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.dialog.BottomDialogFragment
import com.dratato.pd.app.post.ui.publish.fragment.home.PublishHomeMainFragment
import app.ui.base.BaseActivity
import event.LocationEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.picture.PictureSelectHelper
import app.binding.PlusButtonLogoBinding

/**
 * The host fragment receives every loading, error-status and list-reload call this dialog makes.
 */
class TradeDialog(private val fragment: PublishHomeMainFragment) : BottomDialogFragment() {
    private lateinit var binding: PlusButtonLogoBinding
    private val viewModel: PublishTradeViewModel by lazy {
        ViewModelProvider(this)[PublishTradeViewModel::class.java]
    }

    /**
     * onEvent compares LocationEvent.requestCode with this value, so only the permission request
     * made here leads to picking.
     */
    private val requestCode: Int = 30001
    override fun setupViews() {
        val dialogView = LayoutInflater.from(context).inflate(R.layout.publish_trade_dialog, null)
        addContentView(dialogView)

        binding = PlusButtonLogoBinding.bind(dialogView)
        setSubmitButtonText(R.string.button_ok)
        setResetVisible(false)
        binding.imageView.setOnClickListener {
            checkPermissionAndPick()
        }

        // An empty selection leaves whatever preview is already shown.
        viewModel.getSelectedMediaLiveData().observe(viewLifecycleOwner) { photos ->
            if (photos.isNotEmpty()) {
                showSelectedImage()
            }
        }

        viewModel.getUploadResult().observe(viewLifecycleOwner) { result ->
            result.onSuccess { path ->
                var refreshPath = path.toString().replace("http://", "https://")
                viewModel.setTradeUrl(refreshPath)
            }.onFailure {
                // The dialog stays open after an upload failure, so the user can submit again.
                fragment.showLoading(false)
                fragment.dispatchStatus(NetErrorType.NO_SERVICES)
            }
        }

        // The loading state is hidden for both outcomes, before either branch runs.
        viewModel.getSaveResult().observe(viewLifecycleOwner) { result ->
            fragment.showLoading(false)
            result.onSuccess {
                // The trade is submitted before the dialog is dismissed, and the host list is
                // reloaded afterwards so it shows the saved trade.
                viewModel.submitTrade()
                dismiss()
                fragment.reloadList()
            }.onFailure {
                fragment.dispatchStatus(NetErrorType.NO_SERVICES)
            }
        }
    }

    override fun onReset() {

    }

    private fun pickPhoto() {
        // The picker allows a single item.
        PictureSelectHelper
            .buildSelectionModel(requireContext(), 1,
                true, object :
                    OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: ArrayList<LocalMedia>?) {
                        // Hand the selection over after a short delay
                        Handler().postDelayed(Runnable {
                            // The selection, which may be null, is handed to the view model 100 ms
                            // later on the looper of the thread that created the Handler.
                            viewModel.setSelectedMedia(result)
                        }, 100)
                    }

                    // Cancelling keeps the previous selection and preview.
                    override fun onCancel() {
                    }
                })
    }

    private fun checkPermissionAndPick() {
        val baseActivity = requireActivity() as BaseActivity
        // Picking starts right away only when this returns true; otherwise it waits for the
        // matching LocationEvent.
        if (baseActivity.requestPhotoPermission(requestCode)) {
            pickPhoto()
        }
    }

    private fun showSelectedImage() {
        val compressedPath = viewModel.getFirstCompressPath()
        // A blank or whitespace-only path returns early and leaves the placeholder layout
        // untouched.
        if (StringUtils.isTrimEmpty(compressedPath)) {
            return
        }
        // The plus icon and the hint text are hidden, so the loaded photo fills the image view.
        binding.buttonPlus.visibility = View.GONE
        binding.buttonText.visibility = View.GONE
        glide.load(compressedPath)
            .placeholder(R.drawable.button_profile_photo)
            .into(binding.imageView)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: LocationEvent) {
        // Events with other request codes are neither handled nor removed, so they stay sticky for
        // other subscribers.
        if (event.requestCode == requestCode) {
            if (event.isGranted) {
                pickPhoto()
            }
            // The event is removed whether or not the permission was granted, so it is not
            // delivered again on the next registration.
            EventBus.getDefault().removeStickyEvent(event)
        }
    }

    override fun onSubmit() {
        // Submitting needs a compressed path for the first selected item, which is the same check
        // showSelectedImage uses.
        val isEmpty = StringUtils.isTrimEmpty(viewModel.getFirstCompressPath())
        if (isEmpty) {
            binding.errorMessage.visibility = View.VISIBLE
            return
        }
        binding.errorMessage.visibility = View.GONE
        viewModel.uploadFirstSelected()
    }
}
