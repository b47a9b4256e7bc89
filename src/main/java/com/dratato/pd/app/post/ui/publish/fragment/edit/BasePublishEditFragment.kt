/*
 * Builds and drives a post edit form made of modules, then saves, audits and publishes the post.
 * bindModuleView creates one holder per form field, stores it in the view model and appends its
 * view to moduleList, so list children follow the order of the module calls. Holders and dialogs
 * report user actions through onAction; each action updates module data in the view model and then
 * rebinds the matching holder. Publishing runs as a chain of view-model LiveData results: local
 * photos upload one at a time, create or update leads to an audit, and the audit sets the publish
 * flag. A successful publish deletes the draft and reports success to the parent
 * PublishEditMainFragment, while subclasses supply the view model and handle closing, finished
 * uploads, progress and the publish flag.
 */
package com.dratato.pd.app.post.ui.publish.fragment.edit

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.RequestManager
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.dratato.pd.app.R
import app.binding.AuditFailureDialogBinding
import com.dratato.pd.app.post.logic.dao.model.ChannelPostTypeDO
import app.ui.base.BaseActivity
import app.ui.base.NavigationBaseActivity
import com.dratato.pd.app.post.ui.common.fragment.BaseFragment
import app.form.ChannelModule
import app.form.FormField
import app.form.NumberRangeField
import app.form.SelectField
import app.form.ImageField
import app.form.NumberField
import app.form.TextField
import app.form.TimeField
import app.form.TimeRangeField
import app.publish.module.AddressModuleHolder
import app.publish.module.ChannelSelectHolder
import app.publish.module.ImageModuleHolder
import app.publish.module.NumberRangeHolder
import app.publish.module.NumberHolder
import app.publish.module.SelectHolder
import app.publish.module.TextModuleHolder
import app.publish.module.TextModuleHolder2
import app.publish.module.TimeModuleHolder
import app.publish.module.TimeRangeModuleHolder
import post.module.PostModule
import post.module.AddressModule
import post.module.ChannelSelectModule
import post.module.ImageModule
import post.module.NumberModule
import post.module.NumberRangeModule
import post.module.SelectModule
import post.module.TextModule
import post.module.TimeModule
import post.module.TimeRangeModule
import app.post.cache.ChannelCache
import app.post.cache.PostDictCache
import app.common.ChannelType
import app.common.EditComponentType
import app.common.PostStatus
import app.common.util.Pair
import app.picker.BrandPickerDialog
import app.picker.IndustryDialog
import app.picker.MultiSelectDialog
import app.picker.TimeRangeDialog
import app.post.event.PostEditEvent
import app.image.PostListener
import app.picture.PictureSelectHelper
import publish.KeyboardHeightEvent
import publish.PhotoChangedEvent
import event.LocationEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.math.BigDecimal

/**
 * Generic over the edit view model so each subclass returns its own view-model type; the base
 * class reaches it only through the private viewModel property.
 */
@Suppress("LeakingThis")
abstract class BasePublishEditFragment<M : PostEditViewModel> : BaseFragment(true),
    PostListener {

    /**
     * Assigned in onCreateView, so any access before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: AuditFailureDialogBinding

    abstract override fun getViewModel(): M

    /**
     * Calls getViewModel() on every access rather than caching it; the JvmName keeps this
     * property's getter from clashing on the JVM with the abstract getViewModel function.
     */
    private val viewModel: M
        @JvmName("editViewModel") get() = getViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        LogUtils.d(javaClass, "----onCreateView----")
        var layoutId = R.layout.publish_edit_fragment
        var view = inflater.inflate(layoutId, container, false)
        // The views used below (moduleList, scrollView, bottomBar, keyboardView, title and the
        // three buttons) all come from this binding of publish_edit_fragment.
        binding = AuditFailureDialogBinding.bind(view)

        return view
    }

    override fun onResume() {
        super.onResume()

        val activity = requireActivity()
        // Only a NavigationBaseActivity has its status bar color set here; the nav bar color and
        // light status bar mode are applied to any host activity.
        if (activity is NavigationBaseActivity) {

            activity.setStatusBarColor(R.color.white)
        }

        BarUtils.setNavBarColor(requireActivity(), ColorUtils.getColor(R.color.white))
        BarUtils.setStatusBarLightMode(requireActivity(), true)
    }

    /**
     * Sticky, so a permission result posted before this fragment registered is still delivered.
     * Only events carrying this view model's requestCode are handled and removed; other sticky
     * LocationEvents are left in place.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: LocationEvent) {
        if (event.requestCode == viewModel.requestCode) {

            if (event.granted) {

                // Opens the picker using the field and module that onImageSelected stored in the
                // view model before asking for permission.
                pickImages()
            }

            EventBus.getDefault().removeStickyEvent(event)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Progress stays visible until onPostTypeSelected hides it.
        setProgressVisible(true)

        // Reset so the flag only reflects an audit made from this view.
        viewModel.publishFlag = false

        // Any module code the view model emits is rebound through refreshModule, which also hides
        // the keyboard.
        viewModel.changedModuleKey.observe(viewLifecycleOwner,
            this::refreshModule)

        // A successful create yields the new post id, which goes straight to audit; the value is
        // cast to Long, so any other result type throws ClassCastException.
        viewModel.createResult.observe(viewLifecycleOwner) {
            showLoading(false)

            if (it.isSuccess) {
                val postId = it.getOrNull()!! as Long
                auditPost(postId)
            } else {

                showSaveFailure()
            }
        }

        // Update returns no id, so the audit uses the id in editState; when editState is null, a
        // successful update leads to nothing further.
        viewModel.updateResult.observe(viewLifecycleOwner) {
            showLoading(false)

            if (it.isSuccess) {
                val editState = viewModel.editState
                if (editState != null) {
                    auditPost(editState.id)
                }
            } else {

                showSaveFailure()
            }
        }

        // Upload queue step: itemList holds (moduleCode, local path) pairs and its head is the
        // upload in flight. On success the returned URL replaces the local path in its module, the
        // head is dropped and the next pair starts, so uploads run strictly one at a time. For
        // example, three local photos give three upload results before onUploadsFinished runs.
        viewModel.uploadResult.observe(viewLifecycleOwner) {

            showLoading(false)

            if (it.isSuccess) {
                var textPath = it.getOrNull() as String?
                if (!textPath.isNullOrBlank()) {
                    // getUploadPair returns the pair set by uploadPhoto: first is the module code
                    // and second the local path being replaced.
                    var info = viewModel.getUploadPair()!!
                    viewModel.replaceImageUrl(info.first as String, info.second as String, textPath)

                    // Must run after replaceImageUrl and before itemList[0] is read again;
                    // otherwise the same pair would be uploaded a second time.
                    viewModel.itemList.removeFirst()

                    if (viewModel.itemList.isNotEmpty()) {
                        uploadPhoto(viewModel.itemList[0] as Pair<String, String>)
                    } else {
                        onUploadsFinished()
                    }
                }
            } else {

                showSaveFailure()
            }
        }
        // A status of 1 sets publishFlag to true and any other non-null status sets it to false; a
        // null status leaves the flag alone and skips onPublishFlagChanged.
        viewModel.auditResult.observe(viewLifecycleOwner) {

            showLoading(false)

            if (it.isSuccess) {
                val status = it.getOrNull()
                if (status != null) {
                    viewModel.publishFlag = status == 1
                    onPublishFlagChanged()
                }
            } else {
                // The audit failure is shown only when the parent is a PublishEditMainFragment;
                // under any other parent, nothing is shown.
                var parent = parentFragment
                if (parent is PublishEditMainFragment) {
                    parent.showAuditFailure()
                }
            }
        }

        viewModel.publishResult.observe(viewLifecycleOwner) {

            showLoading(false)

            if (it.isSuccess) {

                // The draft is deleted only after a successful publish, and onDraftDeleted reports
                // success once that completable finishes.
                runCompletable("deleteDraft", viewModel.clearDraft(), this::onDraftDeleted)

            } else {
                var parent = parentFragment
                if (parent is PublishEditMainFragment) {
                    parent.showFailure()
                }
            }
        }

        binding.buttonExit.setOnClickListener { onCloseRequested() }
        binding.buttonPreview.setOnClickListener { previewPost() }
        binding.buttonOk.setOnClickListener { onPublishClick() }
    }

    private fun onDraftDeleted() {
        var parent = parentFragment
        // Does nothing unless the parent is a PublishEditMainFragment. The sticky PostEditEvent is
        // posted only when getDraft() is null and the status is not UNKNOWN, so subscribers
        // registered later still receive it; success is shown in every case.
        if (parent is PublishEditMainFragment) {

            if (viewModel.getDraft() == null) {
                val status = viewModel.getStatus()
                if (PostStatus.UNKNOWN != status) {
                    EventBus.getDefault().postSticky(PostEditEvent(status))
                }
            }

            parent.showSuccess(
                status = viewModel.getStatus()
            )
        }
    }

    /**
     * Always consumes the back press: it hides the keyboard and lets the subclass decide how to
     * close.
     */
    override fun onBackPressed(): Boolean {
        KeyboardUtils.hideSoftInput(requireActivity())

        onCloseRequested()
        return true
    }

    /**
     * Reached from the back press, from the exit button and from the no-changes path of
     * onPublishClick.
     */
    abstract fun onCloseRequested()

    private fun previewPost() {
        // With validityError true the post is previewed. Otherwise every required module is
        // rebound and the view scrolls to the first module whose counts contain 2.
        if (viewModel.validityError) {
            val postInfo = viewModel.getPostInfo(withValid = true)

            // Uses an implicit intent whose action string is PostDetailActivity, so the target
            // must declare that action. The post info is built with withValid = true and passed as
            // JSON.
            val intent = Intent("PostDetailActivity")
            intent.putExtra("postInfo", GsonUtils.toJson(postInfo))
            intent.putExtra("isPreview", true)
            startActivity(intent)
        } else {

            for (code in viewModel.getRequiredModules()) {
                refreshModule(code)
            }

            scrollToErrorModule()
        }
    }

    private fun onPublishClick() {
        if (viewModel.validityError) {
            // With unsaved changes, the save begins with the photo upload queue. Without them, the
            // screen shows the success toast and closes without calling the view model.
            if (viewModel.hasUnsavedChanges()) {

                uploadPendingPhotos()
            } else {
                showToast(R.string.publish_save_success)
                onCloseRequested()
            }
        } else {
            for (moduleCode in viewModel.getRequiredModules()) {
                refreshModule(moduleCode)
            }

            scrollToErrorModule()
        }

    }

    /**
     * Queues every image path in IMAGE modules that does not start with http as a (moduleCode,
     * path) pair, then uploads the head; the uploadResult observer advances the queue. For
     * example, a module holding one remote URL and one local file path queues only the local file.
     */
    private fun uploadPendingPhotos() {
        showLoading(true)

        val pairs = ArrayList<Pair<String, String>>()
        for (moduleData in viewModel.getModules()) {
            if (moduleData.moduleType == EditComponentType.IMAGE) {
                // IMAGE module items are pairs of path and [width, height], as pickImages builds
                // them; the cast is unchecked.
                val imageUrls = (moduleData.items as List<Pair<String, Array<Int>>>).map {
                    it.first
                }
                // only local files still need uploading
                val urls = imageUrls.filter {
                    !it.startsWith("http")
                }

                for (url in urls) {
                    pairs.add(Pair(moduleData.moduleCode, url))
                }
            }
        }

        if (pairs.isNotEmpty()) {
            // addAll appends to whatever itemList already holds, and the upload always starts from
            // its head.
            viewModel.itemList.addAll(pairs)
            uploadPhoto(viewModel.itemList[0] as Pair<String, String>)
        } else {
            onUploadsFinished()
        }
    }

    /**
     * Uploads nothing itself: setting the pair in the view model starts the upload, whose outcome
     * arrives through uploadResult.
     */
    private fun uploadPhoto(pair: Pair<String, String>) {
        LogUtils.d("----uploadPhoto----$pair")
        showLoading(true)
        viewModel.setUploadPair(pair)
    }

    /**
     * setAuditPostId starts the audit, whose outcome arrives through auditResult; publishPost
     * later reads the id back.
     */
    private fun auditPost(postId: Long) {
        LogUtils.d("----auditPost----postId:$postId")

        showLoading(true)
        viewModel.setAuditPostId(postId)
    }

    /**
     * Called once the upload queue is empty, either at once when nothing is local or after the
     * last upload succeeds.
     */
    abstract fun onUploadsFinished()

    /**
     * Reached from the publishDays action. It throws NullPointerException if no audit has stored a
     * post id; setPublishDays starts the publish, whose outcome arrives through publishResult.
     */
    private fun publishPost(days: Int) {
        val postId = viewModel.getAuditPostId()!!
        LogUtils.d("----publishPost----postId:${postId},days:$days")

        showLoading(true)
        viewModel.setPublishDays(days)
    }

    private fun showSaveFailure() {
        // Editing an online post that has an editState only shows a toast and stays on screen;
        // every other failure goes to the parent's failure view.
        if (viewModel.getStatus() == PostStatus.ON_LINE && viewModel.editState != null) {
            showToast(R.string.publish_save_failure)
        } else {
            var parent = parentFragment
            if (parent is PublishEditMainFragment) {
                parent.showFailure()
            }
        }
    }

    /**
     * Called after each audit result that carries a non-null status, once publishFlag has been
     * updated.
     */
    abstract fun onPublishFlagChanged()

    /**
     * Dispatches actions from holders and dialogs that were given this fragment as listener. Each
     * key casts value to the type that key expects, so a mismatched value throws
     * ClassCastException. Only unknown keys return false.
     */
    override fun onAction(key: String?, value: Any?): Boolean {
        when (key) {
            "saveDraft" -> {
                val save = value as Boolean

                handleExit(save)
            }

            "clickModule" -> {
                val module = (value as Pair<PostModule, Int>)
                onModuleClicked(module.first, module.second)
            }

            "editResult" -> {
                // The Triple is (moduleCode, new value or null, slot position).
                val data = value as Triple<String, Any?, Int>
                applyEditResult(data.first, data.second, data.third)
            }

            "selectResult" -> {
                val data = value as Pair<String, List<String>>

                applySelection(data.first, data.second)
            }

            "scrollModule" -> {
                scrollToFocusedModule()
            }

            "selectPhoto" -> {
                val data = value as Pair<ImageField, ImageModule>

                onImageSelected(data.first, data.second)
            }

            "deletePhoto" -> {
                val data = value as Triple<String, Int, List<String>>

                // This key changes no module here; it opens the photo viewer, and
                // PhotoChangedEvent is what trims a module's photos.
                openPhotoPreviewDelayed(data.first, data.second, data.third)
            }

            "publishDays" -> {
                val days = value as Int

                publishPost(days)
            }

            "selectTimeRange" -> {
                val data = value as Pair<String, List<String>>
                applyTimeRangeSelection(data.first, data.second)
            }
            "brand" -> {
                // Brand and industry results go to the fixed module codes brand and industry, the
                // same codes that open those pickers in onModuleClicked.
                applySelection("brand", value as List<String>)
            }
            "industry" -> {
                applySelection("industry", value as List<String>)
            }
            else -> return false
        }

        return true
    }

    /**
     * Writes a text or number edit into its module without rebinding the holder. A null value
     * clears the module: text and number modules get an empty list, and a range clears only its
     * own bound. For example, a range [10, 20] edited at pos 1 to null becomes [10, null]. Range
     * updates read items[0] and items[1], so a range module must already hold two entries.
     */
    private fun applyEditResult(moduleCode: String, newValue: Any?, pos: Int) {

        val item = viewModel.getModuleByCode(moduleCode)

        if (newValue == null) {
            if (item is TextModule) {

                item.items = listOf()
            } else if (item is NumberModule) {
                item.items = listOf()
            } else if (item is NumberRangeModule) {
                if (pos == 0) {
                    item.items = listOf(null, item.items[1])
                } else {

                    item.items = listOf(item.items[0], null)
                }
            }
        } else {
            if (item is TextModule) {

                item.items = listOf(newValue as String)
            } else if (item is NumberModule) {

                item.items = listOf(newValue as BigDecimal)
            } else if (item is NumberRangeModule) {
                if (pos == 0) {

                    item.items = listOf(newValue as BigDecimal, item.items[1])
                } else {
                    item.items = listOf(item.items[0], newValue as BigDecimal)
                }
            }
        }
    }

    /**
     * A channel select parses the first value as a channel id, and a post type known to
     * ChannelCache rebuilds the whole form through onPostTypeSelected; for example, ["12"] loads
     * type 12 if it is cached. For a NumberModule the selection sets its unit, not its value.
     * newValue[0] and first() throw on an empty list. The module is rebound whatever its type.
     */
    private fun applySelection(itemCode: String, newValue: List<String>) {
        val module = viewModel.getModuleByCode(itemCode)

        if (module is ChannelSelectModule) {
            module.items = newValue
            viewModel.channelSelectable = true
            val id = newValue[0].toInt()
            val newPostType = ChannelCache.getPostType(id)
            if (newPostType != null) {
                onPostTypeSelected(newPostType)
            }
        } else if (module is SelectModule) {
            module.items = newValue
        } else if (module is NumberModule) {
            module.unit = newValue.first()
        } else if (module is TimeModule) {
            module.items = newValue
        }

        refreshModule(itemCode)
    }

    /**
     * Only a TimeRangeModule is updated and rebound; any other module type is ignored.
     */
    fun applyTimeRangeSelection(itemCode: String, newValue: List<String>) {
        val module = viewModel.getModuleByCode(itemCode)
        if (module is TimeRangeModule) {
            module.items = newValue

            refreshModule(itemCode)
        }
    }

    /**
     * Routes a tap on slot pos of a module. Text, number and range inputs get the keyboard. Number
     * slot 1 and select, channel and time modules open a MultiSelectDialog, time ranges open a
     * TimeRangeDialog, addresses go to the parent's map, and car brand and work industry fields
     * use their own pickers. Every path ends in selectOption.
     */
    private fun onModuleClicked(module: PostModule, pos: Int) {

        val moduleType = module.moduleType
        val moduleCode = module.moduleCode

        if (moduleType == EditComponentType.NUMBER_RANGE) {
            // The cast relies on bindModuleView creating a NumberRangeHolder for every
            // NUMBER_RANGE module.
            val holder = viewModel.getViewHolder(moduleCode) as NumberRangeHolder

            if (pos == 0) {

                KeyboardUtils.showSoftInput(holder.binding.minEditText)
            } else {
                KeyboardUtils.showSoftInput(holder.binding.maxEditText)
            }
        } else if (moduleType == EditComponentType.TEXT
            || moduleType == EditComponentType.NUMBER
        ) {

            // Only slot 0 takes keyboard focus for text and number modules; number slot 1 is
            // handled below.
            if (pos == 0) {
                if (moduleType == EditComponentType.TEXT) {
                    // A TEXT module can have either holder class, depending on maxLines in
                    // bindModuleView.
                    val holder = viewModel.getViewHolder(moduleCode)

                    if (holder is TextModuleHolder) {
                        KeyboardUtils.showSoftInput(holder.binding.editText)
                    } else if (holder is TextModuleHolder2) {
                        KeyboardUtils.showSoftInput(holder.binding.editText)
                    }
                } else {
                    val holder = viewModel.getViewHolder(moduleCode) as NumberHolder

                    KeyboardUtils.showSoftInput(holder.binding.editText)
                }
            }

            // the second slot of a number module opens the unit picker
            if (moduleType == EditComponentType.NUMBER && pos == 1) {
                val formField = viewModel.findModuleItem(moduleCode) as NumberField
                val options = viewModel.buildOptions(moduleCode)

                val name = PostDictCache.getDictName(formField.unitCode)

                val fragment: DialogFragment = MultiSelectDialog(
                    options = options,
                    title = name,
                    moduleData = module,
                    listener = this
                )

                KeyboardUtils.hideSoftInput(binding.root)

                // Every MultiSelectDialog here uses the tag selectDialog and the parent fragment's
                // manager.
                fragment.show(parentFragmentManager, "selectDialog")
            }
        } else {
            if (module is AddressModule) {

                val parent = parentFragment
                if (parent is PublishEditMainFragment) {
                    parent.showMapModule(module)
                }
            } else {
                KeyboardUtils.hideSoftInput(binding.root)
                when (moduleType) {
                    EditComponentType.SELECT -> {
                        val formField = viewModel.findModuleItem(moduleCode)

                        val kindEnum = viewModel.postType.kindEnum
                        // A brand field in a CAR post type and an industry field in a WORK post
                        // type use dedicated pickers seeded with the module's current first item;
                        // every other select uses the generic option list.
                        if (kindEnum == ChannelType.CAR && formField?.code == "brand") {

                            showBrandDialog(viewModel.getModuleByCode(formField.code))
                        } else if (viewModel.postType.kindEnum == ChannelType.WORK && formField?.code == "industry") {
                            showIndustryDialog(viewModel.getModuleByCode(formField.code))
                        } else {

                            val items = viewModel.buildOptions(moduleCode)
                            val title = formField?.name ?: ""

                            val fragment: DialogFragment = MultiSelectDialog(
                                options = items,
                                title = title,
                                moduleData = module,
                                listener = this
                            )

                            fragment.show(parentFragmentManager, "selectDialog")
                        }
                    }

                    EditComponentType.CHANNEL_SELECT, EditComponentType.TIME -> {
                        val formField = viewModel.findModuleItem(moduleCode)
                        val items = viewModel.buildOptions(moduleCode)
                        val title = formField?.name ?: ""

                        val fragment: DialogFragment = MultiSelectDialog(
                            options = items,
                            title = title,
                            moduleData = module,
                            listener = this
                        )

                        fragment.show(parentFragmentManager, "selectDialog")
                    }

                    EditComponentType.TIME_RANGE -> {
                        val formField = viewModel.findModuleItem(moduleCode)
                        val title = formField?.name ?: ""

                        val fragment: DialogFragment = TimeRangeDialog(
                            title = title,
                            listener = this,
                            moduleData = module as TimeRangeModule
                        )

                        fragment.show(parentFragmentManager, "selectTimeRangeDialog")
                    }
                    else -> {}
                }
            }
        }

        // Runs for every tapped module, including types that open nothing, so focus marking never
        // depends on the branch taken.
        selectOption(moduleCode, pos)
    }

    private fun showIndustryDialog(module: PostModule?) {
        // The first item serves as the current selection; it is null when the module is missing or
        // empty.
        val industryId = module?.items?.firstOrNull() as String?
        val title = getString(R.string.button_industry)
        val dialog = IndustryDialog(
            listener = this,
            title = title,
            closeOnSelect = false,
            selectedType = "",
            selectedItem = industryId
        )

        dialog.show(parentFragmentManager, "industry")
    }

    private fun showBrandDialog(module: PostModule?) {
        // Same seeding as the industry picker: the module's first item, or null.
        val brandIds = module?.items?.firstOrNull() as String?
        val title = getString(R.string.button_brand)
        val dialog = BrandPickerDialog(
            listener = this,
            title = title,
            autoDismiss = false,
            typeCode = "",
            brandCode = brandIds
        )
        dialog.show(parentFragmentManager, "brand")
    }

    // a count of 1 marks the focused input of a module, 2 an invalid one
    protected fun selectOption(moduleCode: String, pos: Int = 0) {

        // A single pass. Other modules holding a 1 drop it to 0 and are rebound. In the target
        // module, every 1 except the one at pos is cleared, and 2 values are never cleared. For
        // example, another module's counts [1, 2] become [0, 2].
        for ((index, value) in viewModel.getModules().withIndex()) {
            if (value.counts.contains(1) && value.moduleCode != moduleCode) {

                for (i in 0 until value.counts.size) {
                    if (value.counts[i] == 1) {
                        value.counts[i] = 0
                    }
                }

                val holder = viewModel.getViewHolder(value.moduleCode)
                holder?.bind()
            } else if (value.moduleCode == moduleCode) {

                for (i in 0 until value.counts.size) {
                    if (i != pos) {
                        if (value.counts[i] == 1) {
                            value.counts[i] = 0
                        }
                    }
                }

                // Overwrites whatever was at pos, including a 2, and pos must lie within counts.
                value.counts[pos] = 1

                val holder = viewModel.getViewHolder(value.moduleCode)
                holder?.bind()

                // editingIndex is the module's position in viewModel.getModules(), later used as a
                // moduleList child index.
                viewModel.editingIndex = index
            }
        }
    }

    fun onPostTypeSelected(postType: ChannelPostTypeDO) {
        // Called while the previous post type is still set, and restorePending runs after the new
        // one and its template's modules are in place; keep this order.
        viewModel.saveEditJson()
        viewModel.initPostType(postType)

        // Hides the progress that initView turned on.
        setProgressVisible(false)

        showChannelPostType(postType)

        viewModel.restorePending()

        // Rebinds only modules that hold items, so restored values become visible.
        refreshFilledModules()
    }

    private fun showChannelPostType(postType: ChannelPostTypeDO) {
        binding.title.text = postType.name
    }

    private fun scrollToErrorModule() {
        // Scrolls to the first module whose counts contain 2; when none do, nothing moves.
        for ((index, value) in viewModel.getModules().withIndex()) {
            if (value.counts.contains(2)) {
                scrollToModuleIndex(index)
                break
            }
        }
    }

    private fun scrollToModuleIndex(index: Int) {
        var offset = 0
        // The offset is the sum of the heights of the child views before index. For example,
        // heights 120 and 200 before index 2 give 320. This assumes moduleList children are in the
        // same order as viewModel.getModules().
        for ((i, view) in binding.moduleList.children.withIndex()) {
            // If index is at or beyond the child count, the loop sums every child's height.
            if (i == index) {
                break
            }

            offset += view.height
        }

        binding.scrollView.smoothScrollTo(0, offset)
    }

    private fun onImageSelected(
        photoField: ImageField,
        moduleData: ImageModule
    ) {

        // pickImages reads these two back from the view model, whether it runs below or later from
        // the LocationEvent handler once permission is granted.
        viewModel.photoSelectModuleData = moduleData
        viewModel.photoSelectModule = photoField

        val activity = requireActivity() as BaseActivity
        KeyboardUtils.hideSoftInput(requireActivity())
        // When requestPhotoPermission returns true the picker opens after 200 ms, after the
        // keyboard has been hidden; otherwise it waits for a LocationEvent.
        if (activity.requestPhotoPermission(viewModel.requestCode)) {
            Handler().postDelayed({
                pickImages()
            }, 200)
        }
    }

    private fun pickImages() {
        val photoField = viewModel.photoSelectModule
        val moduleData = viewModel.photoSelectModuleData

        // Remaining capacity is the field size minus the photos already present; for example, size
        // 9 with 4 photos allows 5 more.
        val count = photoField.size - moduleData.items.size
        val helper = PictureSelectHelper

        helper.buildSelectionModel(
            requireContext(), count, false,
            object : OnResultCallbackListener<LocalMedia> {

                override fun onResult(result: ArrayList<LocalMedia>?) {
                    if (!result.isNullOrEmpty()) {

                        val paths = result.map { it.compressPath }

                        val data = ArrayList<Pair<String, Array<Int>>>()
                        for (path in paths) {
                            // Blank compressed paths are skipped, so the module can receive fewer
                            // photos than were picked.
                            if (!StringUtils.isTrimEmpty(path)) {
                                // read only the image size, without decoding pixels
                                val tempOptions = BitmapFactory.Options()
                                tempOptions.inJustDecodeBounds = true
                                BitmapFactory.decodeFile(path, tempOptions)
                                data.add(
                                    Pair(path, arrayOf(
                                        tempOptions.outWidth,
                                        tempOptions.outHeight
                                    ))
                                )
                            }
                        }

                        // New photos are appended after the existing ones, then the module is
                        // rebound.
                        moduleData.items = moduleData.items + data

                        refreshModule(photoField.code)
                    }
                }

                override fun onCancel() {
                }
            }
        )

        // Runs when the picker is launched, not when it returns; the result callback comes later.
        selectOption(photoField.code)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: KeyboardHeightEvent) {
        // A height above 1 counts as the keyboard shown. selectedIndex keeps the last shown height
        // even after the keyboard hides.
        viewModel.dirty = event.height > 1

        if (event.height > 1) {
            viewModel.selectedIndex = event.height
        }

        val navBarHeight = BarUtils.getNavBarHeight()
        val top = ScreenUtils.getAppScreenHeight() - binding.bottomBar.top

        LogUtils.d("----keyboardShow----height:${event.height},navBarHeight:$navBarHeight,top:$top")
        Handler().postDelayed({
            val layoutParams = binding.keyboardView.layoutParams
            // Sizes the spacer so the bottom bar clears the keyboard: the keyboard height plus the
            // nav bar, minus the distance from bottomBar's top to the screen bottom. For example,
            // 800 + 100 - 150 gives 750.
            layoutParams.height = event.height + navBarHeight - top
            binding.keyboardView.layoutParams = layoutParams

            // When the keyboard is shown, the scroll waits for the resize layout through post;
            // when it hides, the focus marks are cleared instead.
            if (viewModel.dirty) {
                binding.keyboardView.post {
                    scrollToFocusedModule()
                }
            } else {
                clearSelectedOption()
            }

        }, 100)
    }

    /**
     * The sticky event is always removed after handling, even when the code does not name an
     * ImageModule.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: PhotoChangedEvent) {
        val module = viewModel.getModuleByCode(event.moduleCode)
        if (module is ImageModule) {
            // keep only the photos that are still in the returned list
            val remaining = ArrayList<Pair<String, Array<Int>>>()
            for (item in module.items as List<Pair<String, Array<Int>>>) {
                // Photos are matched by path or URL string against the returned list; their stored
                // sizes are kept as they were.
                if (event.imageUrls.contains(item.first)) {
                    remaining.add(item)
                }
            }
            module.items = remaining
            refreshModule(module.moduleCode)
        }

        EventBus.getDefault().removeStickyEvent(event)
    }

    private fun clearSelectedOption() {
        val editingIndex = viewModel.editingIndex
        // A negative editingIndex means no module is being edited; otherwise it is a position in
        // getModules.
        if (editingIndex >= 0) {
            val moduleData = viewModel.getModuleAt(editingIndex)

            for (i in 0 until moduleData.counts.size) {
                if (moduleData.counts[i] == 1) {
                    moduleData.counts[i] = 0
                }
            }

            refreshModule(moduleData.moduleCode)
        }
    }

    // scrolls so that the edited module stays above the keyboard
    protected fun scrollToFocusedModule() {
        if (!viewModel.dirty) {
            return
        }

        val navBarHeight = BarUtils.getNavBarHeight()
        // top is the height from the scroll view's top down to the nav bar, and subtracting the
        // keyboard height leaves the offset that puts the edited module's bottom at the keyboard
        // edge. For example, screen 2000, nav 100, scroll top 200 and keyboard 800 give top 1700
        // and selectedIndex 900, so a child with bottom 1500 scrolls to 600.
        val top = ScreenUtils.getAppScreenHeight() - navBarHeight - binding.scrollView.top

        val selectedIndex = top - viewModel.selectedIndex

        val editingIndex = viewModel.editingIndex
        // An editingIndex of 0 or less, or one past the last child, falls through to the scroll at
        // 0 - selectedIndex.
        if (editingIndex > 0) {

            for ((i, view) in binding.moduleList.children.withIndex()) {
                if (i == editingIndex) {
                    binding.scrollView.smoothScrollTo(0, view.bottom - selectedIndex)
                    return
                }
            }
        }

        binding.scrollView.smoothScrollTo(0, 0 - selectedIndex)
    }

    protected fun refreshModule(moduleCode: String) {
        val holder = viewModel.getViewHolder(moduleCode)
        holder?.bind()

        // Every rebind through here also hides the soft keyboard.
        KeyboardUtils.hideSoftInput(requireActivity())
    }

    protected fun refreshFilledModules() {
        for (value in viewModel.getModules()) {
            // Modules with empty items keep their current binding.
            if (value.items.isNotEmpty()) {
                viewModel.getViewHolder(value.moduleCode)?.bind()
            }
        }
    }

    private fun handleExit(save: Boolean) {
        // Without save, the activity finishes and the draft is left untouched. On each save path
        // the success toast comes before finish, and completable paths finish only after
        // completing.
        if (save) {
            // mode 1 deletes the stored draft, mode 3 saves a new one
            when (viewModel.getContentLayoutId()) {
                1 -> {

                    runCompletable("deleteDraft", viewModel.clearDraft()) {
                        showToast(R.string.publish_save_success)

                        requireActivity().finish()
                    }
                }

                3 -> {

                    runCompletable("saveDraft", viewModel.saveDraft()) {
                        showToast(R.string.publish_save_success)

                        requireActivity().finish()
                    }
                }

                else -> {
                    showToast(R.string.publish_save_success)
                    requireActivity().finish()
                }
            }

        } else {

            requireActivity().finish()
        }
    }

    /**
     * Each call appends one child to moduleList, and the scroll helpers treat child positions as
     * indexes into getModules, so calls must follow that order. The holder is bound before it is
     * stored and added.
     */
    protected fun bindModuleView(module: FormField, glide: RequestManager) {
        val item = viewModel.getModuleByCode(module.code)

        val itemHolder = when (module.type) {
            EditComponentType.TEXT -> {
                // A TEXT field with maxLines above 1 uses TextModuleHolder2; any other TEXT field
                // is cast to TextField for TextModuleHolder.
                if (module is TextField && module.maxLines > 1) {
                    TextModuleHolder2.create(requireContext(), this, module, item as TextModule)
                } else {
                    TextModuleHolder.create(requireContext(), this, module as TextField, item as TextModule)
                }
            }

            EditComponentType.NUMBER -> {
                NumberHolder.create(
                    requireContext(),
                    this,
                    module as NumberField,
                    item as NumberModule
                )
            }

            EditComponentType.NUMBER_RANGE -> {
                NumberRangeHolder.create(
                    requireContext(),
                    this,
                    module as NumberRangeField,
                    item as NumberRangeModule
                )
            }

            EditComponentType.IMAGE -> {
                ImageModuleHolder.create(
                    requireContext(),
                    this,
                    module as ImageField,
                    item as ImageModule,
                    glide
                )
            }

            EditComponentType.CHANNEL_SELECT -> {
                ChannelSelectHolder.create(
                    requireContext(),
                    this,
                    module as ChannelModule,
                    item as ChannelSelectModule
                )
            }

            EditComponentType.SELECT -> {
                SelectHolder.create(
                    requireContext(), this,
                    module as SelectField, item as SelectModule
                )
            }

            EditComponentType.ADDRESS -> {
                AddressModuleHolder.create(
                    requireContext(), this,
                    module as app.form.AddressModule, item as AddressModule
                )
            }

            EditComponentType.TIME -> {
                TimeModuleHolder.create(
                    requireContext(), this,
                    module as TimeField, item as TimeModule,
                )
            }

            EditComponentType.TIME_RANGE -> {
                TimeRangeModuleHolder.create(
                    requireContext(), this,
                    module as TimeRangeField, item as TimeRangeModule,
                )
            }

            else -> null
        }

        // Field types without a holder get no stored holder and no view.
        if (itemHolder != null) {

            itemHolder.bind()

            viewModel.putViewHolder(module.code, itemHolder)

            binding.moduleList.addView(itemHolder.view)
        }
    }

    /**
     * Called with true in initView and with false once a post type is set.
     */
    abstract fun setProgressVisible(visible: Boolean)

    protected fun openPhotoPreviewDelayed(
        moduleCode: String,
        pos: Int,
        urls: List<String>
    ) {
        // The keyboard is hidden first, and the viewer opens after 200 ms.
        KeyboardUtils.hideSoftInput(requireActivity())

        Handler().postDelayed({
            val intent = Intent("PhotoActivity")
            intent.putExtra("imageUrls", urls.toTypedArray())
            intent.putExtra("isPublish", true)
            intent.putExtra("moduleCode", moduleCode)
            intent.putExtra("position", pos)

            // Started from the activity with request code 10000, so the result goes to the
            // activity's onActivityResult rather than this fragment's.
            requireActivity().startActivityForResult(intent, 10000)
        }, 200)
    }
}
