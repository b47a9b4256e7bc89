/*
 * Drives editing of an existing post through PublishEditViewModel, which the whole activity
 * shares. setProgressVisible redraws the title, the confirm-button label and the module list, then
 * saves a local draft. When uploads finish, onUploadsFinished builds an update request carrying
 * the id taken from editState. When the publish flag changes, onPublishFlagChanged either opens
 * the parent's success page, closes with a toast, or asks for publish days.
 */
package com.dratato.pd.app.post.ui.publish.fragment.edit

import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.dratato.pd.app.R
import app.common.PostStatus
import com.bumptech.glide.Glide
import app.picker.PublishDaysDialog
import app.post.event.PostEditEvent
import org.greenrobot.eventbus.EventBus

class PublishEditFragment :
    BasePublishEditFragment<PublishEditViewModel>() {
    /**
     * Scoped to the activity, so sibling fragments and dialogs in the same activity see this same
     * instance.
     */
    private val editViewModel: PublishEditViewModel by activityViewModels()

    companion object {
        fun newInstance() = PublishEditFragment()
    }

    override fun getViewModel(): PublishEditViewModel {
        return editViewModel
    }

    /**
     * There are three outcomes. If publishFlag is true, the parent's success page opens with
     * ON_LINE. If it is false and the status is WAIT_AUDIT or ON_LINE, the screen shows a toast,
     * posts an event and closes. Any other status opens the publish-days dialog.
     */
    override fun onPublishFlagChanged() {
        if (editViewModel.publishFlag) {
            (parentFragment as? PublishEditMainFragment)?.showSuccess(
                getString(R.string.publish_submit_success),
                getString(R.string.publish_submit_success_message),
                PostStatus.ON_LINE
            )
        } else {
            if (PostStatus.WAIT_AUDIT == editViewModel.getStatus() || PostStatus.ON_LINE == editViewModel.getStatus()) {
                showToast(R.string.publish_save_success)
                // The event is sticky, so a subscriber that registers after this activity finishes
                // still receives the latest status.
                EventBus.getDefault().postSticky(PostEditEvent(editViewModel.getStatus()))
                onCloseRequested()
            } else {
                val dialog = PublishDaysDialog(
                    getString(R.string.publish_days_title),
                    this@PublishEditFragment
                )
                // The dialog is given this fragment as its second argument and is shown through
                // the parent fragment manager under the tag publishDaysDialog.
                dialog.show(parentFragmentManager, "publishDaysDialog")
            }
        }
    }


    /**
     * saveLocalDraft returns early while the post is locked, but refreshFilledModules runs either
     * way.
     */
    fun saveAndClose() {
        editViewModel.saveLocalDraft()
        super.refreshFilledModules()
    }

    override fun onUploadsFinished() {
        LogUtils.d("----savePostToServer----")
        val postInfo =
            editViewModel.getPostInfo()
        // The !! requires editState to be set by the time uploads finish; a null editState throws
        // NullPointerException here.
        postInfo.id = editViewModel.editState!!.id
        editViewModel.setUpdateRequest(postInfo)
    }

    override fun onCloseRequested() {
        KeyboardUtils.hideSoftInput(requireActivity())
        requireActivity().finish()
    }

    /**
     * The button label depends on the status. ON_LINE shows save. WAIT_AUDIT shows republish when
     * the post came from OFF_LINE, otherwise save. OFF_LINE shows republish. Any other status
     * hides the edit actions.
     */
    override fun setProgressVisible(visible: Boolean) {
        binding.title.text = getViewModel().postType.name
        when (editViewModel.getStatus()) {
            PostStatus.ON_LINE -> binding.buttonOk.setText(
                R.string.button_save
            )
            PostStatus.WAIT_AUDIT -> when (editViewModel.getFromStatus()) {
                PostStatus.OFF_LINE -> binding.buttonOk.setText(
                    R.string.button_republish
                )
                else -> binding.buttonOk.setText(R.string.button_save)
            }


            PostStatus.OFF_LINE -> binding.buttonOk.setText(
                R.string.button_republish
            )


            else -> {
                // Show the audit reason in place of the edit actions
                binding.buttonPreview.isVisible = false
                binding.bottomBar.isVisible = false
                binding.auditFailureMessage.isVisible = true
                binding.auditFailureMessage.text = editViewModel.editState?.auditReason
            }
        }

        // Existing module views are cleared first so that repeated calls rebind the modules
        // instead of stacking duplicates, and the scroll position goes back to the top.
        binding.moduleList.removeAllViews()
        binding.scrollView.scrollTo(0, 0)
        editViewModel.getOptionalModules().forEach {
            bindModuleView(it, Glide.with(this))
        }
        // Every redraw ends by saving a local draft and refreshing the filled modules.
        saveAndClose()
    }

}
