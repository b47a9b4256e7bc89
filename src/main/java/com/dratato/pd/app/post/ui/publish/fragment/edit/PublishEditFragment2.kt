/*
 * Runs the create-post edit screen on top of BasePublishEditFragment and keeps its state in a
 * PublishEditViewModel2 scoped to the activity. The progress callback retitles the screen and
 * rebuilds the optional module views. It also restores a saved draft, either from the database
 * query or from the draft the view model already holds. When uploads finish, the post info is
 * captured, the text-field local copies are written, and the create request is set. Closing either
 * finishes the activity or opens the save-draft dialog. The publish flag path asks for publish
 * days before it reports success.
 */
package com.dratato.pd.app.post.ui.publish.fragment.edit

import androidx.fragment.app.activityViewModels
import app.common.PostStatus
import com.bumptech.glide.Glide
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.dratato.pd.app.R
import app.post.cache.ChannelCache
import app.picker.PublishDaysDialog
import app.picker.SaveDraftDialog

class PublishEditFragment2 : BasePublishEditFragment<PublishEditViewModel2>() {
    /**
     * The JVM getter is renamed because its default name, getViewModel, would clash with the
     * getViewModel() override below.
     */
    @get:JvmName("createViewModel")
    private val viewModel: PublishEditViewModel2 by activityViewModels()

    override fun getViewModel(): PublishEditViewModel2 {
        return getEditViewModel()
    }

    override fun onUploadsFinished() {
        LogUtils.d("----savePostToServer----")
        // The info is read before saveLocalCopies runs, and this same object is then handed to
        // setCreateRequest.
        val content = getEditViewModel().getPostInfo()
        getEditViewModel().saveLocalCopies()
        getViewModel().setCreateRequest(content)

    }

    fun getEditViewModel(): PublishEditViewModel2 {
        return viewModel
    }

    fun loadDraftIfExists() {
        // Does nothing when the view model holds no draft; it is called from both branches of
        // setProgressVisible.
        if (getEditViewModel().getDraft() != null) {
            getEditViewModel().restoreDraft()
            refreshFilledModules()
        }
    }


    override fun setProgressVisible(visible: Boolean) {
        // The title is the kind name, or an empty string when ChannelCache has no kind for this
        // id, followed by the create-title string.
        binding.title.text = ChannelCache.getKindById(
            getViewModel().postType.kindId
        )?.name.orEmpty() + getString(R.string.publish_create_title)
        if (visible) {
            // On a visible call the draft is fetched from the database. A non-blank draft whose
            // post type ChannelCache knows is stored, the channel is made selectable, and that
            // post type is selected before loadDraftIfExists applies it.
            runMaybe("getDraft", getEditViewModel().loadDraftObservable(), {
                if (it.draft.isNotBlank()) {
                    ChannelCache.getPostType(it.postType)?.let { item ->
                        viewModel.setDraft(it)
                        viewModel.channelSelectable = true
                        onPostTypeSelected(item)
                    }
                }
                loadDraftIfExists()
            })
        }
        // Old module views are cleared first, so repeated calls bind exactly one view per optional
        // module.
        binding.moduleList.removeAllViews()
        binding.scrollView.scrollTo(0, 0)
        getEditViewModel().getOptionalModules().forEach {
            bindModuleView(it, Glide.with(this))
        }
        // Without the flag no query runs, so only a draft already held in the view model is
        // restored.
        if (!visible) {
            loadDraftIfExists()
        }
    }

    override fun onPublishFlagChanged() {
        // Without publish days only the dialog is shown, and success is reported on a later call
        // once the days are set.
        if (!getEditViewModel().isPublishDaysSet()) {
            val currentEditIndex = getString(R.string.publish_days_title)
            val dialog = PublishDaysDialog(currentEditIndex, this)
            dialog.show(parentFragmentManager, "publishDaysDialog")
            return
        }
        // as? yields null when the parent is another fragment type, and then no success message is
        // shown.
        val mainFragment = parentFragment as? PublishEditMainFragment
        mainFragment?.showSuccess(
            getString(R.string.publish_submit_success),
            getString(R.string.publish_submit_success_message), PostStatus.UNKNOWN
        )
    }

    override fun onCloseRequested() {
        KeyboardUtils.hideSoftInput(requireActivity())
        // 0 and 2 mean there is nothing unsaved to ask about
        if (getEditViewModel().getContentLayoutId() in setOf(0, 2)) {
            requireActivity().finish()
        } else {
            val dialog = SaveDraftDialog(getString(R.string.draft_title), this)
            dialog.show(parentFragmentManager, "exitDialog")
        }
    }

    companion object {
        fun newInstance() = PublishEditFragment2()
    }
}
