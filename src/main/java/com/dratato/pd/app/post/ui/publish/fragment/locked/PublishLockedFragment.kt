/*
 * Shows the locked publish screen and wires three buttons: button copies the e-mail text, email
 * opens a mail app addressed to it, and buttonExitCover finishes the host activity. initView fills
 * in the avatar and sets both system bars to main_background.
 */
package com.dratato.pd.app.post.ui.publish.fragment.locked

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.activityViewModels
import com.bumptech.glide.request.RequestOptions
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.LogUtils
import com.dratato.pd.app.R
import app.binding.ProfileBinding2
import user.UserManager
import com.dratato.pd.app.post.ui.common.fragment.BaseFragment
import app.ui.base.NavigationBaseActivity
import com.bumptech.glide.load.resource.bitmap.CircleCrop

/**
 * Locked screen on the publish page: shows the avatar and an e-mail address
 * that can be copied or used to start an e-mail.
 */
class PublishLockedFragment:BaseFragment(true) {

    private lateinit var binding: ProfileBinding2

    /**
     * Scoped to the host activity, so every fragment of that activity gets the same instance.
     */
    private val viewModel by activityViewModels<PublishLockedViewModel>()

    fun useDefaultStatusBar(): Boolean {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        LogUtils.d(PublishLockedFragment::class.java,"----onCreateView----")
        val view = inflater.inflate(R.layout.publish_locked_fragment, container, false)
        // initView dereferences this lateinit binding, so it must be assigned before initView
        // runs.
        binding= ProfileBinding2.bind(view)
        return view
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.button.setOnClickListener { v-> onBackClick(v) }
        binding.email.setOnClickListener { v-> onSendEmailClick(v) }
        binding.buttonExitCover.setOnClickListener { v->onCloseClick(v) }
        val userInfo=UserManager.getUserInfo()
        // The avatar is loaded only when both user info and an avatar URL exist. Otherwise nothing
        // is loaded into the view.
        if(userInfo!=null){
            val avatar=userInfo.avatar
            if(avatar!=null){
                loadAvatar(binding.avatar,avatar)
            }
        }

        val activity =requireActivity()
        // The status bar color is set only on a NavigationBaseActivity, but the navigation bar
        // color is set on any host.
        if(activity is NavigationBaseActivity){
            activity.setStatusBarColor(R.color.main_background)
        }
        BarUtils.setNavBarColor(requireActivity(), ColorUtils.getColor(R.color.main_background))
    }

    /**
     * Copies the e-mail text; it does not navigate back.
     */
    fun onBackClick(v: View){
        copyAccountId()
    }

    fun onSendEmailClick(v:View){
        sendEmail()
    }

    fun onCloseClick(v:View){ //该actvity也需要销毁
        requireActivity().finish();
    }


    /**
     * Copies the shown e-mail address to the clipboard.
     */
    private fun copyAccountId(){
        val email=binding.email.text.toString()
        ClipboardUtils.copyText(email)
        showToast(R.string.copy_success)
    }

    /**
     * 跳转至邮件发送界面
     */
    private fun sendEmail(){
        val intent=Intent(Intent.ACTION_SENDTO).apply {
            // ACTION_SENDTO with a mailto: URI limits the choice to e-mail apps, with the shown
            // text as recipient. The subject and body start empty.
            this.data=Uri.parse("mailto:${binding.email.text.toString()}")
            putExtra(Intent.EXTRA_SUBJECT,"")
            putExtra(Intent.EXTRA_TEXT,"")
        }
        // When no app handles mailto, the exception is only logged and the user sees no message.
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            LogUtils.e(PublishLockedFragment::class.java, e)
        }
    }

    // Loads the avatar with the image transformation and a placeholder
    private fun loadAvatar(
        iv: ImageView,
        urlWithToken: String
    ) {
        // CircleCrop cuts the image to a circle, and button_profile_photo shows until the load
        // finishes.
        glideRequestManager
            .load(urlWithToken)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .placeholder(R.drawable.button_profile_photo)
            .into(iv);
    }
}
