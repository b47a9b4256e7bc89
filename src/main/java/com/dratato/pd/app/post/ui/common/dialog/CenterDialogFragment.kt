/*
 * Shows a centred modal dialog with a title, an optional message and two buttons. The title and
 * message come from the "title" and "message" arguments. Button texts, visibility and listeners
 * are set through setters before showing, and they are kept only in fields, not in the arguments
 * bundle. Each click dismisses the dialog and then calls that button's listener with two nulls.
 */
package com.dratato.pd.app.post.ui.common.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import app.image.PostListener
import com.dratato.pd.app.R
import app.binding.DualButtonDialogBinding

/**
 * The right button is always visible because nothing changes showRightButton, and
 * leftButtonTextRes is never assigned, so the left button keeps its layout text.
 */
class CenterDialogFragment : DialogFragment() {
    private var leftListener: PostListener? = null
    private var rightListener: PostListener? = null
    private var leftButtonTextRes: Int? = null
    private var rightButtonTextRes: Int? = null
    private var showLeftButton = true
    private var showRightButton = true

    fun setRightButtonTextRes(@StringRes textRes: Int) {
        rightButtonTextRes = textRes
    }

    fun setLeftListener(listener: PostListener) {
        leftListener = listener
    }

    fun setRightListener(listener: PostListener) {
        rightListener = listener
    }

    fun setShowLeftButton(isShow: Boolean) {
        showLeftButton = isShow
    }

    /**
     * The animation style is applied here because the dialog window exists by this point in the
     * lifecycle.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val window = requireDialog().window
        val params: WindowManager.LayoutParams? = window?.attributes
        if (params != null) {
            params.windowAnimations = R.style.Animation
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.center_dialog_fragment, container)
        binding = DualButtonDialogBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing title shows empty text, and a null or blank message hides the message view
        // entirely.
        val title = arguments?.getString("title")
        val message = arguments?.getString("message")
        binding.title.text = title
        if (message.isNullOrBlank()) {
            binding.message.visibility = View.GONE
        } else {
            binding.message.visibility = View.VISIBLE
            binding.message.text = message
        }
        // The custom texts replace the layout's button labels only when a setter supplied them.
        leftButtonTextRes?.let { binding.leftButton.setText(it) }
        rightButtonTextRes?.let { binding.rightButton.setText(it) }
        binding.leftButton.isVisible = showLeftButton
        binding.rightButton.isVisible = showRightButton
        binding.leftButton.setOnClickListener(::onLeftClick)
        binding.rightButton.setOnClickListener(::onRightClick)
    }

    /**
     * Dismissal is requested before the listener runs, and a missing listener simply leaves the
     * click as a dismiss.
     */
    private fun onLeftClick(view: View) {
        dismiss()
        leftListener?.onAction(null, null)
    }

    private fun onRightClick(view: View) {
        dismiss()
        rightListener?.onAction(null, null)
    }

    private lateinit var binding: DualButtonDialogBinding
}
