/*
 * Shows the login protocol text in a bottom dialog and reports agreement to a PostListener.
 * setupViews inflates and binds the content, hides the reset button, labels the submit button and
 * only then builds the protocol text, so binding is set before setupProtocolText uses it. Tapping
 * either linked term starts a BoardActivity intent with a type extra. Submitting sends the
 * agreeProtocol action and closes the dialog.
 */
package app.login.ui

import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import app.binding.TwoContentBinding
import app.image.PostListener
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.dialog.BottomDialogFragment

class LoginProtocolDialog(private val listener: PostListener, title: String) :
    BottomDialogFragment(title) {
    /**
     * Assigned in setupViews; reading it before then throws, as with any unset lateinit property.
     */
    lateinit var binding: TwoContentBinding

    override fun setupViews() {
        val view =
            LayoutInflater.from(context)
                .inflate(R.layout.login_protocol_dialog, null)
        // Margins are pixel values converted from 25, 25, 19 and 20 dp, passed in that order.
        addContentViewWithMargins(
            view,
            ConvertUtils.dp2px(25f),
            ConvertUtils.dp2px(25f),
            ConvertUtils.dp2px(19f),
            ConvertUtils.dp2px(20f),
        )
        binding = TwoContentBinding.bind(view)

        // The reset button is hidden, so onReset below is left empty.
        setResetVisible(false)

        setSubmitButtonText(R.string.login_agree_protocol_button)

        setupProtocolText()
    }

    private fun setupProtocolText() {
        val text = getString(R.string.post_main_protocol_content_2)
        val ssb = SpannableStringBuilder()
        ssb.append(text)

        // 为 “服务条款” 添加点击事件。
        // 范围包含条款名前后各一个字符。
        val serveStart = text.indexOf(getString(R.string.about_serve)) - 1
        // The end is the start plus the term length plus 2. For example, a 4-character term found
        // at index 10 gives start 9 and end 15, which covers indices 9 through 14: the term plus
        // one character on each side.
        val serveEnd = serveStart + getString(R.string.about_serve).length + 2
        ssb.setSpan(
            object : ProtocolLinkSpan() {
                override fun onClick(widget: View) {
                    // Type 0 is sent for the service terms; the privacy policy link below sends
                    // type 1.
                    startActivity(Intent("BoardActivity").putExtra("type", 0))
                }
            },
            serveStart,
            serveEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )

        // 添加服务条款颜色。
        ssb.setSpan(
            ForegroundColorSpan(ColorUtils.getColor(R.color.login_create_border)),
            serveStart,
            serveEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )

        // 为 “隐私政策” 添加点击事件。
        val secretStart = text.indexOf(getString(R.string.about_secret)) - 1
        // Uses the same span arithmetic as the service terms, widened by one character on each
        // side.
        val secretEnd = secretStart + getString(R.string.about_secret).length + 2
        ssb.setSpan(
            object : ProtocolLinkSpan() {
                override fun onClick(widget: View) {
                    startActivity(Intent("BoardActivity").putExtra("type", 1))
                }
            },
            secretStart,
            secretEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )

        // 添加隐私政策颜色。
        ssb.setSpan(
            ForegroundColorSpan(ColorUtils.getColor(R.color.login_create_border)),
            secretStart,
            secretEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )

        // LinkMovementMethod lets touches on the ClickableSpans reach their onClick.
        binding.content2.movementMethod = LinkMovementMethod.getInstance()
        binding.content2.text = ssb
    }

    override fun onSubmit() {
        // The listener is notified before the dialog dismisses, with null as the second argument.
        listener.onAction("agreeProtocol", null)
        dismiss()
    }

    override fun onReset() {
        // 不执行点击事件
    }

    private abstract class ProtocolLinkSpan : ClickableSpan() {
        /**
         * Draws the links in the paint's link colour with no underline.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.color = ds.linkColor
            ds.isUnderlineText = false
        }
    }
}
