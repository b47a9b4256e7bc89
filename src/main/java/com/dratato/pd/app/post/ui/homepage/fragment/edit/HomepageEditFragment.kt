/*
 * Runs a profile edit screen: it binds a list of editable items from the activity-scoped view
 * model to an EditPageAdapter and routes actions from that adapter and from dialogs through
 * onAction. Granted permission results arrive as sticky LocationEvents and start either a location
 * fix or photo picking. Location fixes are reverse-geocoded, and the result is stored in the view
 * model. Picked photos are uploaded through the view model, and its LiveData results mostly stop
 * loading, reset state and refresh the list or avatar, or show an error. locationUtils and adapter
 * are lateinit and are set only in initView, so they must not be used before it runs.
 */
package com.dratato.pd.app.post.ui.homepage.fragment.edit

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.dratato.pd.app.post.ui.common.fragment.BaseFragment
import com.dratato.pd.app.post.ui.common.dialog.CenterDialogFragment
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.PoiItem
import com.blankj.utilcode.util.StringUtils
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.homepage.fragment.HomepageMainFragment
import event.LocationEvent
import app.resume.PersonResumeItem
import app.resume.EditInputType
import com.bumptech.glide.request.RequestOptions
import user.UserManager
import app.picker.IndustryDialog
import app.binding.ProfileHeaderBinding
import app.common.NetErrorType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.model2.LocationInfo
import app.location.MapLocationManager
import app.location.LocationCallback
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import app.personedit.PersonEditDialog
import app.picture.PictureSelectHelper
import com.dratato.pd.app.post.ui.person.fragment.edit.EditPageAdapter
import app.image.PostListener
import app.ui.base.BaseActivity

/**
 * Three roles are combined here: AMapLocationListener receives raw fixes, LocationCallback
 * receives geocode results from MapLocationManager, and PostListener receives named actions.
 */
class HomepageEditFragment : BaseFragment(true), AMapLocationListener, LocationCallback, PostListener {
    /**
     * activityViewModels scopes this to the host activity, so other fragments of that activity
     * using the same type share the state.
     */
    private val viewModel by activityViewModels<HomepageEditViewModel>()
    /**
     * Reading this before initView assigns it throws UninitializedPropertyAccessException; onEvent
     * and the getLocation action both use it.
     */
    protected lateinit var locationUtils: MapLocationManager

    companion object {
        fun newInstance(): HomepageEditFragment {
            val fragment = HomepageEditFragment()
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view =
            inflater.inflate(R.layout.person_edit_fragment, container, false)
        // initView reads binding, so this assignment has to happen before initView runs.
        binding = ProfileHeaderBinding.bind(view)
        return view
    }

    protected lateinit var binding : ProfileHeaderBinding
    lateinit var adapter: EditPageAdapter


    /**
     * Only the location and photo request codes are handled; other codes stay sticky for other
     * subscribers. A matching event is removed even when permission was denied.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: LocationEvent) {
        if (event.requestCode == viewModel.locationRequestCode() ||
            event.requestCode == viewModel.photoRequestCode()
        ) {
            if (event.isGranted) {
                if (event.requestCode == viewModel.locationRequestCode()) {
                    locationUtils.startLocation()
                } else {
                    pickPhotos()
                }
            }
            // Permission results arrive as sticky events; consume this one once handled
            EventBus.getDefault().removeStickyEvent(event)
        }
    }

    /**
     * Null fixes are ignored. A non-null fix is reverse-geocoded, and the answer comes back
     * through onRegeocodeSearched.
     */
    override fun onLocationChanged(location: AMapLocation?) {
        location?.let {
            locationUtils.regeocode(LatLng(it.latitude, it.longitude))
        }
    }

    /**
     * POI and forward-geocode results are not used by this screen.
     */
    override fun onPoiSearched(poiItems: List<PoiItem>, queryString: String) {
    }

    override fun onGeocodeSearched(queryString: String, point: LatLng) {
    }

    override fun onRegeocodeSearched(location: LocationInfo) {
        viewModel.setLocation(location)
    }

    /**
     * Only the first industry is kept, and an empty list makes first() throw
     * NoSuchElementException.
     */
    private fun addIndustryItem(industries: List<String>) {
        val item = PersonResumeItem(R.string.person_resume_industry, industries.first(),18,
            EditInputType.TYPE_INDUSTRY)
        viewModel.updateItem(item)
    }

    /**
     * The selection goes to the view model 100 ms after the picker returns; the selectedPhotos
     * observer then starts the upload. Cancelling does nothing.
     */
    private fun pickPhotos() {
        PictureSelectHelper.buildSelectionModel(requireContext(),1, true, object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>) {
                Handler().postDelayed({
                    viewModel.addPhotos(result)
                }, 100)
            }

            override fun onCancel() {
            }

        }, true)
    }

    /**
     * The dialog has only a right button, and its listener dismisses the dialog and reopens the
     * edit dialog for the selected item.
     */
    private fun showAlertMessage(message: String) {
        val args = Bundle()
        args.putString("title", message)
        val dialog = CenterDialogFragment()
        dialog.setArguments(args)
        dialog.setRightListener(AlertDismissListener(dialog,this))
        dialog.setShowLeftButton(false)
        dialog.show(
            childFragmentManager,
            "showAlertMessage"
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
       adapter = EditPageAdapter(this)
        // These privacy flags are set before MapLocationManager is created because the AMap
        // location client checks them.
        AMapLocationClient.updatePrivacyAgree(context, true)
        AMapLocationClient.updatePrivacyShow(context, true, true)
        locationUtils = MapLocationManager(requireContext(), this,this)
        val profile = UserManager.currentUser()
        binding.recyclerView.adapter = adapter
        adapter.setItems(viewModel.items())
        profile?.avatar?.let { showAvatar(it) }
        // The exit button only acts when the parent is a HomepageMainFragment.
        binding.buttonExitCover.setOnClickListener { (parentFragment as? HomepageMainFragment)?.showHomeTab() }
        // The viewer opens only for a non-blank avatar, and it uses the avatar captured when
        // initView ran, not any later upload.
        binding.avatarView.setOnClickListener {
            val url = profile?.avatar
            if (!StringUtils.isTrimEmpty(url)) {
                val intent = Intent("PhotoActivity")
                intent.putExtra("imageUrls", arrayOf(url))
                this.startActivity(intent)
            }
        }
        binding.avatarTitle.setOnClickListener {
            checkPhotoPermission()
        }

        // On success the pending item is applied and loading is left on; on failure loading stops
        // and an alert shows.
        viewModel.auditResult().observe(viewLifecycleOwner) { result ->
            if (result.isSuccess) {
                viewModel.pendingItem()?.let { viewModel.updateItem(it) }
            } else {
                setLoading(false)
                showAlertMessage(getString(R.string.publish_audit_failure_message))
            }
        }

        // On success the current item is submitted, and loading is left on until a later result
        // stops it.
        viewModel.submitResult().observe(viewLifecycleOwner) { result ->
            if (result.isSuccess) {
                viewModel.submit(viewModel.currentItem())
            } else {
                setLoading(false)
                showAlertMessage(getString(R.string.publish_audit_failure_message))
            }
        }

        // Empty emissions are skipped, so a cleared selection does not start an upload.
        viewModel.selectedPhotos().observe(viewLifecycleOwner) { photos ->
            if (photos.isEmpty()) {
                return@observe
            }
            setLoading(true)
            viewModel.uploadPhotos()
        }

        viewModel.avatarUrl().observe(viewLifecycleOwner) {
            if (it.isSuccess) {
                val url = it.getOrNull() as String?
                if (!StringUtils.isTrimEmpty(url)) {
                    // Store the avatar address with a secure scheme
                    viewModel.setAvatarUrl(url!!.replace("http://", "https://"))
                }
            } else {
                setLoading(false)
                dispatchStatus(NetErrorType.NO_SERVICES)
            }
        }

        // A successful removal resets state, clears the selection and reloads the list.
        viewModel.itemRemoved().observe(viewLifecycleOwner) {
            setLoading(false)
            if (it.isSuccess) {
                viewModel.resetState()
                viewModel.clearSelection()
                adapter.setItems(viewModel.items())
            } else {
                dispatchStatus(NetErrorType.NO_SERVICES)
            }
        }

        // The avatar is redrawn from UserManager's current user, not from the uploaded URL.
        viewModel.profileResult().observe(viewLifecycleOwner) {
            setLoading(false)
            if (it.isSuccess) {
                viewModel.resetState()
                UserManager.currentUser()?.avatar?.let { showAvatar(it) }
            } else {
                dispatchStatus(NetErrorType.NO_SERVICES)
            }
        }

        viewModel.industryResult().observe(viewLifecycleOwner) {
            setLoading(false)
            if (it.isSuccess) {
                viewModel.resetState()
                adapter.setItems(viewModel.items())
            } else {
                dispatchStatus(NetErrorType.NO_SERVICES)
            }
        }

        viewModel.itemSaved().observe(viewLifecycleOwner) {
            setLoading(false)
            if (it.isSuccess) {
                viewModel.resetState()
                adapter.setItems(viewModel.items())
            } else {
                dispatchStatus(NetErrorType.NO_SERVICES)
            }
        }
    }

    /**
     * Returns true for the five known actions and false otherwise, so the caller can handle the
     * rest. Each cast throws ClassCastException if the result has a different type.
     */
    override fun onAction(action: String?, result: Any?): Boolean {
        when (action) {
            "industry" -> {
                addIndustryItem((result as List<String>))
                return true
            }
            "showEditDialog" -> {
                showEditDialog(result as PersonResumeItem)
                return true
            }
            "getLocation" -> {
                // When this returns true, the fix starts at once; otherwise it waits for a granted
                // LocationEvent in onEvent.
                if ((requireActivity() as BaseActivity).requestGpsPermission(viewModel.locationRequestCode())) {
                    locationUtils.startLocation()
                }
                return true
            }
            "showIndustryDialog" -> {
                showIndustryDialog(result as PersonResumeItem)
                return true
            }
            "saveItem" -> {
               // Loading starts and the item is saved 200 ms after the action arrives; true is
               // returned right away.
               Handler().postDelayed({
                 setLoading(true)
                 viewModel.saveItem(result as PersonResumeItem)
               },200)
                return true
            }
        }
        return false
    }

    /**
     * Back is always consumed, even when the parent is not a HomepageMainFragment.
     */
    override fun onBackPressed(): Boolean {
        (parentFragment as? HomepageMainFragment)?.showHomeTab()
        return true
    }

    private fun showEditDialog(item: PersonResumeItem) {
        PersonEditDialog(item, this).show(parentFragmentManager, "homepageEditDialog")
    }

    private fun showIndustryDialog(item: PersonResumeItem) {
        IndustryDialog(
            this,
            getString(R.string.button_industry),
            false,
            "",
            (item.value)
        ).show(parentFragmentManager, "industry")
    }

    /**
     * The image is loaded into the avatar view with a circle crop, and the placeholder shows until
     * it loads.
     */
    protected fun showAvatar(url: String) {
        glideRequestManager
            .load(url)
            .placeholder(R.drawable.button_profile_photo)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(binding.avatarView)
    }

    /**
     * When the permission request returns false, picking is left to onEvent once the grant
     * arrives.
     */
    private fun checkPhotoPermission() {
        if (!(requireActivity() as BaseActivity).requestPhotoPermission(viewModel.photoRequestCode())) {
            return
        }
        pickPhotos()
    }

    /**
     * As a nested class it can read the fragment's private viewModel. Its action dismisses the
     * alert and reopens the edit dialog only if an item is selected.
     */
    class AlertDismissListener(val dialog: CenterDialogFragment, val fragment: HomepageEditFragment) : PostListener {
        override fun onAction(
            action: String?,
            result: Any?
        ): Boolean {
            dialog.dismiss()
            fragment.viewModel.selectedItem()?.let { fragment.showEditDialog(it) }
            return true
        }

    }


}
