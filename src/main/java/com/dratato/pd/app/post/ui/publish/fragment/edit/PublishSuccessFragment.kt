/*
 * Shows the publish-success page with a title, a message, a quit button and a share button. All
 * three values live in a fragment-scoped PublishSuccessViewModel. setTitle and setResult fill the
 * model, and initView's observers copy the title and message into the views. The stored status is
 * posted as a sticky PostEditEvent when the user quits or presses back.
 */
package com.dratato.pd.app.post.ui.publish.fragment.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.dratato.pd.app.R
import app.binding.ShareDialogBinding
import app.common.PostStatus
import app.location.ShareHelper
import app.post.event.PostEditEvent
import com.dratato.pd.app.post.ui.common.fragment.BaseFragment
import app.ui.base.NavigationBaseActivity
import user.UserManager
import org.greenrobot.eventbus.EventBus

class PublishSuccessFragment : BaseFragment(true) {
    /**
     * This model is scoped to the fragment, unlike the failure page, and is created lazily on
     * first access. Each fragment instance therefore has its own values.
     */
    val viewModel by lazy {
        ViewModelProvider(this).get(PublishSuccessViewModel::class.java)
    }
    lateinit var binding: ShareDialogBinding

    companion object {
        fun newInstance() = PublishSuccessFragment()
    }

    /**
     * The status stored here is what quit and back later broadcast.
     */
    fun setResult(message: String, status: PostStatus) {
        viewModel.setMessage(message)
        viewModel.setStatus(status)
    }

    fun setTitle(title: String) {
        viewModel.setTitle(title)
    }

    fun openPage() {
        // Passes the share text from UserManager to ShareHelper with this fragment's context.
        ShareHelper.share(requireContext(),UserManager.shareText() )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.publish_success_fragment, container,
            false
        )
        binding = ShareDialogBinding.bind(view)
        return view
    }

    override fun onResume() {
        super.onResume()
        val activity = requireActivity()
        if (activity is NavigationBaseActivity) {
            // This page uses its own bar colours: login_email_background for the status bar and
            // white for the navigation bar.
            activity.setStatusBarColor(R.color.login_email_background)
        }
        BarUtils.setNavBarColor(requireActivity(), ColorUtils.getColor(R.color.white))

    }

    override fun initView(savedInstanceState: Bundle?) {
        viewModel.title.observe(viewLifecycleOwner, {
            binding.title.text = it
        })
        viewModel.message.observe(viewLifecycleOwner, {
            binding.message.text = it
        })
        binding.buttonQuit.setOnClickListener {
            // If no status was ever set, no event is posted, but the activity still finishes.
            viewModel.getStatus()?.let {
                EventBus.getDefault().postSticky(PostEditEvent(it))
            }
            requireActivity().finish()
        }
        binding.buttonShare.setOnClickListener {
            openPage()
        }
    }

    /**
     * Posts the status first, then returns false so that back is not consumed and normal back
     * handling continues.
     */
    override fun onBackPressed(): Boolean {
        viewModel.getStatus()?.let {
            EventBus.getDefault().postSticky(PostEditEvent(it))
        }
        return false

    }
}
