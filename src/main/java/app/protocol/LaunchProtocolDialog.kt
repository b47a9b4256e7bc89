/*
 * Shows a bottom dialog that the user cannot cancel and that asks for agreement, with two inline
 * links inside its body text. setupViews inflates and binds the content, hides the reset button,
 * relabels the submit and dismiss buttons and then builds the links, which needs the binding to
 * exist. Agreeing stores the flag in UserManager, calls MainApplication.initBugly, reports
 * "agreeProtocol" to the listener and closes the dialog; declining reports "cancelProtocol" and
 * closes it.
 */
package app.protocol

import android.content.Intent
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import app.binding.ContentItemBinding
import app.image.PostListener
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.dratato.pd.app.MainApplication
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.dialog.BottomDialogFragment
import user.UserManager

/**
 * The listener only ever receives the two action strings with a null payload.
 */
class LaunchProtocolDialog(
    private val listener: PostListener,
    title : String, isMatch : Boolean
) : BottomDialogFragment(
    title = title,
    backgroundRes = R.drawable.bottom_dialog_bg_gray,
    // The footer line is hidden; the decline button is shown beside the agree button.
    showFooter = false,
    showDismissButton = true
) {
    // 使用 ViewBinding 绑定 launch_protocol_dialog 布局
    private lateinit var binding : ContentItemBinding

    /**
     * Left empty because setupViews hides the reset button.
     */
    override fun onReset() {

    }

    override fun setupViews() {
        // 使用 LayoutInflater 加载布局
        val contentView = LayoutInflater.from(context).inflate(R.layout.launch_protocol_dialog, null)
        // Margins are given in dp and converted to pixels: 15 left, 15 top, 20 right, 25 bottom.
        addContentViewWithMargins(
            contentView,
            l = ConvertUtils.dp2px(15f),
            t = ConvertUtils.dp2px(15f),
            r = ConvertUtils.dp2px(20f),
            b = ConvertUtils.dp2px(25f)
        )
        
        // 手动绑定 ViewBinding
        binding = ContentItemBinding.bind(contentView)


        // 隐藏确认按钮
        setResetVisible(false)

        // 设置提交按钮文本
        setSubmitButtonText(R.string.launch_protocol_ok_button)

        // 设置拒绝按钮文本
        setDismissButtonText(R.string.launch_protocol_cancel_button)

        // 设置不可取消
        setCancelable(false)

        // Must run after the binding is assigned above, since it writes to binding.contentTitle;
        // calling it earlier throws for the uninitialized lateinit property.
        applyProtocolLinks()
    }

    private fun applyProtocolLinks() {
        val contentTitle = getString(R.string.launch_protocol_content_title)
        val spannable = SpannableStringBuilder().append(contentTitle)

        val serviceKeyword = getString(R.string.about_serve)
        // Both keywords must occur in the title text, with six characters available from one
        // before each; a missing keyword makes indexOf return -1, the start becomes -2 and setSpan
        // throws. Example: a keyword at index 10 gives a link over 9 until 15.
        val serviceIndex = contentTitle.indexOf(serviceKeyword) - 1
        val privacyKeyword = getString(R.string.about_secret)
        val privacyIndex = contentTitle.indexOf(privacyKeyword) - 1

        // 链接范围从关键字前一个字符开始，固定 6 个字符
        spannable.setSpan(object : LinkSpan() {
            override fun onClick(widget: View) {
                // Opens the screen registered for this action string, passing type 0 for the
                // service link and 1 for the privacy link below.
                startActivity(Intent("BoardActivity").apply {
                    putExtra("type", 0)
                })
            }
        }, serviceIndex, serviceIndex + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Colors the same six characters that the link span covers.
        spannable.setSpan(
            ForegroundColorSpan(ColorUtils.getColor(R.color.login_create_border)),
            serviceIndex,
            serviceIndex + 6,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannable.setSpan(object : LinkSpan() {
            override fun onClick(widget: View) {
                startActivity(Intent("BoardActivity").apply {
                    putExtra("type", 1)
                })
            }
        }, privacyIndex, privacyIndex + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(
            ForegroundColorSpan(ColorUtils.getColor(R.color.login_create_border)),
            privacyIndex,
            privacyIndex + 6,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        binding.contentTitle.movementMethod = LinkMovementMethod.getInstance()
        binding.contentTitle.text = spannable
    }

    override fun onDismiss() {
        // The listener hears the decline first, then the dialog closes.
        listener.onAction("cancelProtocol", null)
        dismiss()
    }

    override fun onSubmit() {
        // The agreement is stored before initBugly runs; the safe cast skips initBugly when the
        // application is not a MainApplication.
        UserManager.setProtocolAgreed(true)
        (requireActivity().application as? MainApplication)?.initBugly()
        listener.onAction("agreeProtocol", null)
        dismiss()
    }

    /**
     * Subclasses supply only onClick; drawing uses the paint's link color and removes the
     * underline.
     */
    abstract class LinkSpan : ClickableSpan() {

        override fun updateDrawState(ds: TextPaint) {
            ds.setColor(ds.linkColor)
            ds.setUnderlineText(false)
        }
    }
}
