/*
 * Drives a profile edit screen: a header with the user's avatar above a list of resume items that
 * the activity-scoped PersonEditViewModel builds and rebuilds after each successful save. User
 * actions from the adapter and dialogs come back through onAction, which opens edit or industry
 * dialogs, starts locating, or saves an item. A new avatar goes through permission, the picker,
 * setMediaList, upload, an https URL for audit and finally viewModel.avatar. The location goes
 * from startLocation to onLocationChanged, reverse geocoding and onRegeocodeSearched, which stores
 * it on the view model. Permission results arrive as sticky EventBus LocationEvents.
 */
package com.dratato.pd.app.post.ui.person.fragment.edit

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.PoiItem
import com.blankj.utilcode.util.StringUtils
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.dialog.CenterDialogFragment
import com.dratato.pd.app.post.ui.common.fragment.BaseFragment
import com.dratato.pd.app.post.ui.person.fragment.PersonMainFragment
import app.binding.ProfileHeaderBinding
import app.common.NetErrorType
import app.image.PostListener
import app.location.LocationCallback
import app.location.MapLocationManager
import app.picker.IndustryDialog
import app.picture.PictureSelectHelper
import app.resume.EditInputType
import app.resume.PersonResumeItem
import app.ui.base.BaseActivity
import app.personedit.PersonEditDialog
import app.model2.LocationInfo
import event.LocationEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import user.UserManager

/**
 * The fragment is its own location listener, location callback and PostListener, so
 * MapLocationManager, the adapter and the dialogs all report back into the methods below.
 */
class PersonEditFragment : BaseFragment(true), AMapLocationListener,
    LocationCallback, PostListener {

    private lateinit var binding: ProfileHeaderBinding
    /**
     * Scoped to the host activity, so every fragment of that activity that uses activityViewModels
     * shares this instance and its LiveData results.
     */
    private val viewModel: PersonEditViewModel by activityViewModels()
    private lateinit var locationUtils: MapLocationManager
    private lateinit var adapter: EditPageAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.person_edit_fragment, container, false)
        binding = ProfileHeaderBinding.bind(view)
        return view
    }

    override fun initView(savedInstanceState: Bundle?) {
        adapter = EditPageAdapter(this)
        // The privacy flags are set before MapLocationManager is built on the next lines, because
        // the AMap SDK checks them when a location client is created.
        AMapLocationClient.updatePrivacyAgree(context, true)
        AMapLocationClient.updatePrivacyShow(context, true, true)
        // This fragment is passed twice because it implements both the location listener and the
        // geocoding callback.
        locationUtils = requireContext().let { MapLocationManager(it, this, this) }
        // Read once here: the avatar click handler below uses this snapshot, while the save-avatar
        // observer reads UserManager again.
        val currentUser = UserManager.getCurrentUser()
        binding.recyclerView.adapter = adapter
        val list: List<PersonResumeItem> = viewModel.buildResumeItems()
        adapter.setItems(list)
        // 显示头像
        currentUser?.avatar?.let { loadAvatar(it) }
        binding.buttonExitCover.setOnClickListener {
            onBackPressed()
        }
        // 放大头像
        binding.avatarView.setOnClickListener {
            val url = currentUser?.avatar
            // isTrimEmpty treats null, "" and whitespace alike, so no viewer opens when the user
            // has no avatar.
            if (!StringUtils.isTrimEmpty(url)) {
                val intent = Intent("PhotoActivity")
                intent.putExtra("imageUrls", arrayOf(url))
                startActivity(intent)
            }
        }
        // 更新头像
        binding.avatarTitle.setOnClickListener {
            requestPickPermission()
        }
        // On success the pending audited item is written into the resume, and the progress bar
        // stays up until a save result arrives. On failure the alert lets the user reopen the edit
        // dialog.
        viewModel.getAuditResumeResult().observe(viewLifecycleOwner, { result ->
            // 简历审核
            if (result.isSuccess) {
                val item = viewModel.getAuditResumeItem()
                item?.apply {
                    viewModel.updateResumeItem(this)
                }
            } else {
                // 提示错误信息，重新修改
                showProgressBar(show = false)
                showAlertMessage(getString(R.string.publish_audit_failure_message))
            }
        })
        viewModel.getAuditPhotoResult().observe(viewLifecycleOwner, { result ->
            // 上传头像
            if (result.isSuccess) {
                // Only an avatar URL that passed audit becomes viewModel.avatar.
                viewModel.avatar = viewModel.getAuditPhotoUrl()
            } else {
                showProgressBar(show = false)
                showAlertMessage(getString(R.string.publish_audit_failure_message))
            }
        })
        // An empty media list does nothing, and a non-empty one shows progress and starts the
        // avatar upload.
        viewModel.getMediaListLive().observe(viewLifecycleOwner, { medias ->
            if (medias.isNotEmpty()) {
                showProgressBar(show = true)
                viewModel.pickAvatarFromMedia()
            }
        })
        viewModel.getUploadAvatarResult().observe(viewLifecycleOwner, { result ->
            if (result.isSuccess) {
                val urls = result.getOrNull() as String?
                if (!StringUtils.isTrimEmpty(urls)) {
                    viewModel.setAuditPhotoUrl(urls!!.replace("http://", "https://"))
                }
            } else {
                showProgressBar(show = false)
                dispatchStatus(NetErrorType.NO_SERVICES)
            }
        })
        // Each save observer hides the progress bar first. On success it calls submitProfile and
        // refreshes the list or avatar, and on failure it reports NO_SERVICES.
        viewModel.getSaveLocationResult().observe(viewLifecycleOwner, { result ->
            showProgressBar(show = false)
            if (result.isSuccess) {
                viewModel.submitProfile()
                viewModel.submitLocation()
                val newList = viewModel.buildResumeItems()
                adapter.setItems(newList)
            } else {
                dispatchStatus(NetErrorType.NO_SERVICES)
            }
        })
        viewModel.getSaveAvatarResult().observe(viewLifecycleOwner, { result ->
            showProgressBar(show = false)
            if (result.isSuccess) {
                viewModel.submitProfile()
                UserManager.getCurrentUser()?.avatar?.let { loadAvatar(it) }
            } else {
                dispatchStatus(NetErrorType.NO_SERVICES)
            }
        })
        viewModel.getSaveNicknameResult().observe(viewLifecycleOwner, { result ->
            showProgressBar(show = false)
            if (result.isSuccess) {
                viewModel.submitProfile()
                val newList = viewModel.buildResumeItems()
                adapter.setItems(newList)
            } else {
                dispatchStatus(NetErrorType.NO_SERVICES)
            }
        })
        viewModel.getSaveProfileResult().observe(viewLifecycleOwner, { result ->
            showProgressBar(show = false)
            if (result.isSuccess) {
                viewModel.submitProfile()
                val newList = viewModel.buildResumeItems()
                adapter.setItems(newList)
            } else {
                dispatchStatus(NetErrorType.NO_SERVICES)
            }
        })
    }

    /**
     * Returns true even when the parent is not a PersonMainFragment, in which case nothing
     * happens.
     */
    override fun onBackPressed(): Boolean {
        (parentFragment as? PersonMainFragment)?.showHome()
        return true
    }

    /**
     * Unknown actions return false so the caller can treat them as unhandled, and every listed
     * action returns true.
     */
    override fun onAction(action: String?, extra: Any?): Boolean {
        when (action) {
            "showEditDialog" -> {
                showResumeEditDialog(extra as PersonResumeItem)
            }
            "getLocation" -> {
                // Locating starts at once only if permission is already held. Otherwise it starts
                // from onEvent once the grant event with the same request code arrives.
                if ((requireActivity() as BaseActivity).requestGpsPermission(viewModel.getPhotoRequestCode())) {
                    locationUtils.startLocation()
                }
            }
            "saveItem" -> {
                // 保存简历
                Handler().postDelayed({
                    showProgressBar(show = true)
                    viewModel.saveItem(extra as PersonResumeItem)
                }, 200)
            }
            "industry" -> {
                // Unchecked cast: the extra must be a List<String>, and a different type fails
                // with ClassCastException.
                submitIndustry(extra as List<String>)
            }
            "showIndustryDialog" -> {
                showIndustryDialog(extra as PersonResumeItem)
            }
            else -> {
                return false
            }
        }
        return true
    }

    /**
     * 权限申请结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: LocationEvent) {
        // Only events carrying one of the two request codes are consumed, and other sticky events
        // stay for other subscribers.
        if (event.requestCode == viewModel.getPhotoRequestCode()
            || event.requestCode == viewModel.getAvatarRequestCode()
        ) {
            if (event.isGranted) {
                if (event.requestCode == viewModel.getPhotoRequestCode()) {
                    locationUtils.startLocation()
                } else {
                    openPhotoPicker()
                }
            }
            // Removed whether granted or denied, so the same result is not delivered again when a
            // subscriber registers later.
            EventBus.getDefault().removeStickyEvent(event)
        }
    }

    /**
     * AMapLocationListener location 回调
     */
    override fun onLocationChanged(aMapLocation: AMapLocation?) {
        // A null fix is ignored, and a real one is reverse-geocoded, with the answer arriving in
        // onRegeocodeSearched.
        aMapLocation?.let { locationUtils.regeocode(LatLng(it.latitude, it.longitude)) }
    }

    /**
     * LocationCallback 的回调
     */
    override fun onGeocodeSearched(queryString: String, point: LatLng) {}

    override fun onPoiSearched(poiItems: List<PoiItem>, queryString: String) {}

    override fun onRegeocodeSearched(location: LocationInfo) {
        viewModel.location = location
    }

    /**
     * 处理行业选择
     */
    private fun submitIndustry(industryList: List<String>) {
        // Only the first selection is used, and first() throws NoSuchElementException on an empty
        // list.
        val industries = industryList.first()
        // Rebuilt as an industry-type item under the industry title, so updateResumeItem replaces
        // the existing industry entry with the new value.
        val item = PersonResumeItem(R.string.person_resume_industry, industries,
            18, EditInputType.TYPE_INDUSTRY)
        viewModel.updateResumeItem(item)
    }

    private fun requestPickPermission() {
        val permit =
            (requireActivity() as BaseActivity).requestPhotoPermission(viewModel.getAvatarRequestCode())
        // Without permission yet, the picker opens later from onEvent with the avatar request
        // code.
        if (!permit) return
        openPhotoPicker()
    }

    private fun openPhotoPicker() {
        PictureSelectHelper
            .buildSelectionModel(requireContext(), 1, true, object :
                OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    // The picked media reach the view model 100 ms later, which triggers the media
                    // list observer in initView.
                    Handler().postDelayed({ viewModel.setMediaList(result) }, 100)
                }

                override fun onCancel() {}
            }, true)
    }

    private fun showAlertMessage(message: String) {
        val bundle = Bundle()
        bundle.putString("title", message)
        val dialog = CenterDialogFragment()
        dialog.arguments = bundle
        // The only button closes the alert and reopens the edit dialog for the view model's
        // selected item, so the user can change text that failed audit.
        dialog.setRightListener(object : PostListener {
            override fun onAction(action: String?, extra: Any?): Boolean {
                dialog.dismiss()
                val item = viewModel.getSelectedItem()
                item?.let { showResumeEditDialog(it) }
                return true
            }
        })
        dialog.setShowLeftButton(false)
        dialog.show(childFragmentManager, "showAlertMessage")
    }

    private fun showResumeEditDialog(item: PersonResumeItem) {
        // Shown on the parent's fragment manager, with this fragment as the listener that receives
        // "saveItem" and the other actions.
        val profileEditDialog = PersonEditDialog(item, this)
        profileEditDialog.show(parentFragmentManager, "personEditDialog")
    }

    private fun showIndustryDialog(item: PersonResumeItem) {
        // The dialog reports back through onAction, which expects a List<String> under the
        // "industry" action.
        val dialog = IndustryDialog(this, getString(R.string.button_industry),
            false, "", item.value)
        dialog.show(parentFragmentManager, "industry")
    }

    /**
     * Shows the placeholder while loading and crops the image to a circle for the header.
     */
    private fun loadAvatar(url: String) {
        glideRequestManager
            .load(url)
            .placeholder(R.drawable.button_profile_photo)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(binding.avatarView)
    }

    /**
     * Builds a fragment with no arguments, since all of its state comes from the shared view model
     * and UserManager.
     */
    companion object Factory {
        fun create(): PersonEditFragment {
            return PersonEditFragment()
        }
    }
}
