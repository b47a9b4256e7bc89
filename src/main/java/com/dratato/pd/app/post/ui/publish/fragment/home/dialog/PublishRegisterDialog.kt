/*
 * Runs a bottom-sheet form in which the current user completes a profile with a nickname, a
 * circular avatar and an address, handing each step to PublishRegisterViewModel through its input
 * setters and reacting to its result LiveData. A click first asks the hosting BaseActivity for a
 * permission; the work either starts at once or starts later when a matching sticky LocationEvent
 * arrives. Avatar and location are saved as soon as they are obtained, while the nickname is
 * audited and saved only on submit, once the stored user already has an avatar and a location.
 * Every successful save calls commitProfile, and only the nickname save closes the dialog and
 * notifies the host fragment.
 */
package com.dratato.pd.app.post.ui.publish.fragment.home.dialog

import app.ui.base.BaseActivity
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.model.LatLng
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.dialog.BottomDialogFragment
import com.dratato.pd.app.post.ui.common.dialog.CenterDialogFragment
import com.dratato.pd.app.post.ui.publish.fragment.home.PublishHomeMainFragment
import app.common.NetErrorType
import app.binding.AddressEditBinding
import event.LocationEvent
import app.image.PostListener
import app.location.LocationCallback
import app.location.MapLocationManager
import app.model2.LocationInfo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.picture.PictureSelectHelper
import user.UserManager

class PublishRegisterDialog(private val fragment: PublishHomeMainFragment) : BottomDialogFragment(),
    AMapLocationListener, LocationCallback {

    companion object {
        /**
         * Right-button listener for the alert dialog: onAction dismisses that dialog and always
         * reports the action as handled by returning true.
         */
        class AlertDismissListener(val centerDialog: CenterDialogFragment): PostListener {
            override fun onAction(tag: String?, data: Any?): Boolean {
                return (centerDialog.dismiss()).let { true }
            }
        }
    }

    private val viewModel: PublishRegisterViewModel by lazy {
        ViewModelProvider(this).get(PublishRegisterViewModel::class.java)
    }
    private lateinit var binding: AddressEditBinding
    private lateinit var locationUtils: MapLocationManager
    /**
     * Two distinct request codes let onEvent tell which permission a LocationEvent answers.
     */
    private val photoRequestCode = 30001
    private val locationRequestCode = 30002

    override fun setupViews() {
        val layout = LayoutInflater.from(context).inflate(R.layout.publish_register_dialog, null)
        addContentView(layout)
        binding = AddressEditBinding.bind(layout)
        fillProfile()
        // The reset action is hidden, so onReset below has no work to do.
        setResetVisible(false)
        setSubmitButtonText(R.string.button_continue)
        // The AMap privacy consent flags are recorded before MapLocationManager is created,
        // because the AMap SDK expects consent to be declared before a location client is built.
        AMapLocationClient.updatePrivacyAgree(context, true)
        AMapLocationClient.updatePrivacyShow(context, true, true)
        // This dialog is passed as both the AMap location listener and the geocoding callback, so
        // raw fixes arrive in onLocationChanged and addresses in onRegeocodeSearched.
        locationUtils =
            MapLocationManager(requireContext(), this, this)
        binding.address.setOnClickListener { onLocationButtonClick(it) }
        binding.userPhoto.setOnClickListener { onPhotoButtonClick(it) }
        // The observers below chain the view model's steps: each successful result feeds the next
        // input, and each failure hides the progress bar. Observing them is also what makes the
        // switchMap requests run, and viewLifecycleOwner ties them to the dialog's view.
        viewModel.textAuditResult.observe(this.viewLifecycleOwner) { result ->
            if (result.isSuccess) {
                // Passing the audited text on as the nickname input triggers saveNicknameResult.
                viewModel.setNicknameInput(viewModel.getTextAuditInput())
            } else {
                fragment.showProgressBar(false)
                showAlertMessage(getString(R.string.publish_audit_failure_message))
            }
        }
        viewModel.photoAuditResult.observe(this.viewLifecycleOwner) { result ->
            if (result.isSuccess) {
                // The audited URL becomes the avatar URL input, which triggers saveAvatarResult.
                viewModel.setAvatarUrlInput(viewModel.getPhotoAuditInput())
            } else {
                fragment.showProgressBar(false)
                showAlertMessage(getString(R.string.publish_audit_failure_message))
            }
        }
        // Start of the avatar flow: a non-empty pick shows the progress bar and uploads the first
        // photo; an empty list does nothing.
        viewModel.photosInput.observe(this.viewLifecycleOwner) { photos ->
            if (photos.isNotEmpty()) {
                fragment.showProgressBar(true)
                viewModel.uploadFirstPhoto()
            }
        }
        viewModel.avatarUploadResult.observe(this.viewLifecycleOwner) { result ->
            if (result.isSuccess) {
                val urlString = result.getOrNull()
                // The uploaded avatar is always audited over HTTPS
                viewModel.setPhotoAuditInput(urlString?.toString()?.replace("http://", "https://"))
            } else {
                fragment.showProgressBar(false)
                fragment.dispatchStatus(NetErrorType.NO_SERVICES)
            }
        }
        viewModel.saveAvatarResult.observe(this.viewLifecycleOwner) { result ->
            fragment.showProgressBar(false)
            if (result.isSuccess) {
                // commitProfile copies the newly saved avatar URL into the stored user before
                // fillProfile redraws it.
                viewModel.commitProfile()
                fillProfile()
            } else {
                fragment.dispatchStatus(NetErrorType.NO_SERVICES)
            }
        }
        viewModel.saveNicknameResult.observe(this.viewLifecycleOwner) { result ->
            fragment.showProgressBar(false)
            if (result.isSuccess) {
                viewModel.commitProfile()
                // Only this save closes the dialog; the avatar and location saves keep it open for
                // further input.
                dismiss()
                fragment.onRegisterFinished()
            } else {
                fragment.dispatchStatus(NetErrorType.NO_SERVICES)
            }
        }
        viewModel.saveLocationResult.observe(this.viewLifecycleOwner) { result ->
            fragment.showProgressBar(false)
            if (result.isSuccess) {
                viewModel.commitProfile()
                // saveLocationProfile also stores the full LocationInfo on UserManager, in
                // addition to the address text that commitProfile writes.
                viewModel.saveLocationProfile()
                fillProfile()
            } else {
                fragment.dispatchStatus(NetErrorType.NO_SERVICES)
            }
        }
    }

    /**
     * Setting the location input triggers saveLocationResult, so each reverse-geocoded address is
     * sent to the server.
     */
    override fun onRegeocodeSearched(location: LocationInfo) {
        viewModel.setLocationInput(location)
    }

    /**
     * A null update is ignored; otherwise the coordinates go to reverse geocoding, whose answer
     * comes back through onRegeocodeSearched.
     */
    override fun onLocationChanged(aLocation: AMapLocation?) {
        if (aLocation != null) {
            locationUtils.regeocode(LatLng(aLocation.latitude, aLocation.longitude))
        }
    }

    /**
     * The POI search, geocode and reset callbacks are not used by this dialog and do nothing.
     */
    override fun onPoiSearched(poiItems: List<com.amap.api.services.core.PoiItem>, queryString: String) {
        /* Skip */
    }

    override fun onGeocodeSearched(queryString: String, point: LatLng) {
        /* Skip */
    }

    override fun onReset() {
        /* Skip */
    }

    /**
     * Refills the form from the stored user: the nickname field is always overwritten, but the
     * avatar and address views change only when the stored value is not blank.
     */
    private fun fillProfile() {
        val user = UserManager.currentUser()
        binding.username.setText(user?.nickname)
        if (!StringUtils.isTrimEmpty(user?.avatar)) {
            glide.load(user?.avatar)
                .placeholder(R.drawable.button_profile_photo)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(binding.userPhoto)
        }
        if (!StringUtils.isTrimEmpty(user?.location)) {
            binding.address.text = user?.location
        }
    }

    private fun openPhotoPicker() {
        PictureSelectHelper.buildSelectionModel(requireContext(), 1, true, object :
            OnResultCallbackListener<LocalMedia> {
            override fun onCancel() {
                /* Skip */
            }

            override fun onResult(list: ArrayList<LocalMedia>) {
                // The picked list reaches the view model 100 ms later, through a Handler on the
                // calling thread's Looper, and the photosInput observer then starts the upload.
                Handler().postDelayed({ viewModel.setPhotosInput(list) }, 100)
            }
        })
    }

    private fun checkPhotoPermission() {
        // If the activity reports the permission as available, the picker opens now; otherwise the
        // grant arrives later through onEvent.
        if ((requireActivity() as BaseActivity).requestPhotoPermission(photoRequestCode)) {
            openPhotoPicker()
        }
    }

    private fun onPhotoButtonClick(view: View) {
        checkPhotoPermission()
    }

    /**
     * Shows a centred alert with the message as its title and only a right button, which dismisses
     * it.
     */
    private fun showAlertMessage(message: String) {
        val bundle = Bundle()
        bundle.putString("title", message)
        val dialog = CenterDialogFragment()
        dialog.arguments = bundle
        dialog.setRightListener(AlertDismissListener(dialog))
        dialog.setShowLeftButton(false)
        dialog.show(childFragmentManager, "showAlertMessage")
    }

    private fun startLocating() {
        // The address field shows a progress text, and the progress bar stays up until
        // saveLocationResult reports back.
        binding.address.setText(R.string.get_location)
        fragment.showProgressBar(true, true)
        locationUtils.startLocation()
    }

    private fun onLocationButtonClick(view: View) {
        if ((requireActivity() as BaseActivity).requestGpsPermission(locationRequestCode)) {
            startLocating()
        }
    }

    /**
     * Submission needs a stored location and avatar plus a non-blank typed nickname; otherwise an
     * error text is shown and nothing is sent. The nickname is audited before it is saved.
     */
    override fun onSubmit() {
        val username = binding.username.text.toString().trim()
        val user = UserManager.currentUser()
        if (StringUtils.isTrimEmpty(user?.location) || StringUtils.isTrimEmpty(user?.avatar) || StringUtils.isTrimEmpty(username)) {
            binding.errorMessage.setText(R.string.publish_register_not_complete)
        } else {
            viewModel.setTextAuditInput(username)
        }
    }

    /**
     * Receives permission outcomes on the main thread; because it is sticky, an event posted
     * before this dialog registered is still delivered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: LocationEvent) {
        if (event.requestCode == locationRequestCode || event.requestCode == photoRequestCode) {
            if (event.granted) {
                if (event.requestCode == locationRequestCode) {
                    startLocating()
                } else {
                    openPhotoPicker()
                }
            }
            // An event for either code is removed from the sticky store whether or not the
            // permission was granted, so it is not delivered again; events with other codes stay.
            EventBus.getDefault().removeStickyEvent(event)
        }
    }
}
