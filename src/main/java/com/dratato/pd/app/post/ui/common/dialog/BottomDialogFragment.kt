/*
 * Provides an abstract bottom-sheet dialog that inflates one shared layout (a title bar, a content
 * column and a bottom button bar) and shows or hides its parts from the constructor flags.
 * Subclasses fill the column in setupViews through addContentView and handle the submit and reset
 * buttons. When the dialog starts, it registers with EventBus and the soft-keyboard listener, then
 * waits for layout before configuring the BottomSheetBehavior. That setup can set a peek height,
 * forces the sheet to expanded, sizes a navigation-bar spacer once it is expanded, and snaps it
 * back whenever it is dragged. onStop undoes both registrations and hides the keyboard after a
 * delay.
 */
package com.dratato.pd.app.post.ui.common.dialog

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dratato.pd.app.R
import app.binding.ConfirmDialogBinding
import post.event.MessageEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The flags are read only in onCreateView, except showConfirmButton, which also decides which view
 * ExpandedStateCallback measures.
 */
abstract class BottomDialogFragment(
    private val title: String = "",
    @param:DrawableRes private val backgroundRes: Int = R.drawable.bottom_dialog_bg_white,
    private val showCloseButton: Boolean = false,
    private val showConfirmButton: Boolean = true,
    private val showDivider: Boolean = true,
    @param:ColorRes private val titleColorRes: Int = R.color.bottom_sheet_dialog_title,
    private val titleBold: Boolean = true,
    private val showDismissButton: Boolean = false,
    private val showHeader: Boolean = true,
    private val showFooter: Boolean = true
) : BottomSheetDialogFragment(), KeyboardUtils.OnSoftInputChangedListener {

    private var requestManager: RequestManager? = null

    /**
     * The manager is created from the host activity on first access and then reused, so the
     * fragment must be attached when this is first read.
     */
    protected val glide: RequestManager
        get() {
            if (requestManager == null) requestManager = Glide.with(requireActivity())
            return requestManager!!
        }

    /**
     * When this is non-null, it is subtracted in dp from the screen height. For example, on an
     * 800dp screen with an offset of 200, the peek height is 600dp and the content height is
     * 544dp.
     */
    protected open val peekHeightOffset: Int?
        get() = null

    /**
     * This is assigned in onCreateView, so the public setters throw
     * UninitializedPropertyAccessException if they are called before the view exists.
     */
    private lateinit var binding: ConfirmDialogBinding

    /**
     * This runs at the end of onCreateView, after the header, footer and listeners are set, so an
     * implementation can already call addContentView here.
     */
    protected abstract fun setupViews()

    protected abstract fun onReset()

    fun setDismissButtonText(@StringRes text: Int) {
        binding.buttonCancel.setText(text)
    }

    fun setSubmitButtonText(@StringRes text: Int) {
        binding.buttonOk.setText(text)
    }

    /**
     * The height is taken in dp and converted to pixels for the content column.
     */
    protected fun setSheetHeight(height: Float) {
        binding.linearLayout.updateLayoutParams<ViewGroup.LayoutParams> {
            this.height = ConvertUtils.dp2px(height)
        }
    }

    protected fun setResetTextColor(selected: Boolean) {
        binding.buttonReset.setTextColor(
            ColorStateList.valueOf(
                ColorUtils.getColor(
                    if (selected) R.color.bottom_sheet_dialog_reset_selected
                    else R.color.bottom_sheet_dialog_reset_unselected
                )
            )
        )
    }

    /**
     * The navigation-bar spacer height is given in pixels, not dp.
     */
    private fun setContentHeight(height: Int) {
        binding.navigationBar.updateLayoutParams<ViewGroup.LayoutParams> {
            this.height = height
        }
    }

    protected fun setResetVisible(isVisible: Boolean) {
        binding.buttonReset.isVisible = isVisible
    }

    /**
     * The colour is reapplied on every call, but the typeface is only ever reset to normal, so
     * boldness comes from the layout when titleBold is true.
     */
    protected fun setTitle(title: String) {
        binding.dialogTitle.text = title
        binding.dialogTitle.setTextColor(ColorUtils.getColor(titleColorRes))
        if (!titleBold) {
            binding.dialogTitle.typeface = Typeface.DEFAULT
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_BottomDialog_Base)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.bottom_dialog_fragment, container, false)

        binding = ConfirmDialogBinding.bind(view)
        binding.root.setBackgroundResource(backgroundRes)

        binding.upLine.isVisible = showHeader
        binding.downLine.isVisible = showFooter

        binding.buttonClose.isVisible = showCloseButton
        binding.dialogBottomBar.isVisible = showConfirmButton
        binding.buttonCancel.isVisible = showDismissButton

        if (showDivider) {
            binding.dialogTitleBar.isVisible = true
            // A blank title hides the top line even when showHeader is true.
            if (StringUtils.isTrimEmpty(title)) {
                binding.upLine.isGone = true
            }
        } else {
            // Keep a 1dp invisible title bar in place of the divider
            binding.dialogTitleBar.isInvisible = true
            binding.dialogTitleBar.updateLayoutParams<ViewGroup.LayoutParams> {
                height = ConvertUtils.dp2px(1f)
            }
        }

        setTitle(title)
        binding.buttonClose.setOnClickListener { dismiss() }
        binding.buttonOk.setOnClickListener { onSubmit() }
        binding.buttonReset.setOnClickListener { onReset() }
        // Cancel goes through the overridable onDismiss, while the close button always dismisses
        // directly.
        binding.buttonCancel.setOnClickListener { onDismiss() }

        setupViews()
        return view
    }

    protected open fun onDismiss() {
        dismiss()
    }

    protected abstract fun onSubmit()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent) {
    }

    protected open fun onSheetExpanded() {}

    /**
     * This is updated by the keyboard listener and is read nowhere else in this class.
     */
    private var keyboardHeight = 0

    override fun onSoftInputChanged(height: Int) {
        LogUtils.d(javaClass, "----onSoftInputChanged----" + "height:" + height)
        keyboardHeight = height
    }

    override fun onStart() {
        super.onStart()
        LogUtils.d(javaClass, "----onStart----")
        EventBus.getDefault().register(this)
        // Posting waits until the view has been attached inside the sheet container, so
        // postSetupBottomSheet can reach its parent's CoordinatorLayout params.
        requireView().post {
            postSetupBottomSheet()
        }
        val window = requireDialog().window
        window?.addFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION or
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        KeyboardUtils.registerSoftInputChangedListener(requireActivity().window, this)
    }

    override fun onStop() {
        super.onStop()
        LogUtils.d(javaClass, "----onStop----")
        EventBus.getDefault().unregister(this)
        KeyboardUtils.unregisterSoftInputChangedListener(requireActivity().window)
        // The activity is captured now because requireActivity inside the delayed lambda would
        // throw once the fragment has detached.
        val activity = requireActivity()
        Handler().postDelayed({ hideKeyboard(activity) }, 100)
    }

    /**
     * Both callbacks are kept in fields so that a repeated onStart removes the previous instance
     * before adding a new one, rather than stacking duplicates.
     */
    private var expandedStateCallback: BottomSheetBehavior.BottomSheetCallback? = null
    private var dragSettleCallback: BottomSheetBehavior.BottomSheetCallback? = null

    /**
     * The casts assume the fragment view's parent is a CoordinatorLayout child driven by a
     * BottomSheetBehavior; anything else throws ClassCastException. ExpandedStateCallback is
     * attached before the state is set, so it sees the move to expanded.
     */
    private fun postSetupBottomSheet() {
        val parent = this.requireView().parent as View
        val wrapperParams = parent.layoutParams
        val lp = wrapperParams as CoordinatorLayout.LayoutParams
        val behavior = lp.behavior as BottomSheetBehavior<View>
        expandedStateCallback?.let { behavior.removeBottomSheetCallback(it) }
        expandedStateCallback = ExpandedStateCallback(behavior).also { behavior.addBottomSheetCallback(it) }
        peekHeightOffset?.let {
            // The screen height in pixels is converted to dp, so the offset and the 56 that
            // follows are both in dp.
            val h = ConvertUtils.px2dp(ScreenUtils.getScreenHeight().toFloat()).toFloat()
            behavior.peekHeight = ConvertUtils.dp2px(h - it)
            val height = h - it - 56f
            setSheetHeight(height)
            onSheetSlide(height)
        }
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dragSettleCallback?.let { behavior.removeBottomSheetCallback(it) }
        dragSettleCallback = DragSettleCallback(behavior).also { behavior.addBottomSheetCallback(it) }
        // With hiding disabled, the sheet cannot be dragged down to its hidden state.
        behavior.isHideable = false
    }

    protected open fun onSheetSlide(height: Float) {

    }

    /**
     * This acts only on the first expanded state: it sizes the spacer, removes itself, then calls
     * onSheetExpanded.
     */
    private inner class ExpandedStateCallback(
        private val behavior: BottomSheetBehavior<*>
    ) : BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            LogUtils.d("-------newState:$newState---------")
            if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                val location = IntArray(2)
                // It measures the bottom edge of the button bar when that bar is shown, and of the
                // content column otherwise.
                val bottom = if (showConfirmButton) {
                    binding.dialogBottomBar.getLocationOnScreen(location)
                    location[1] + binding.dialogBottomBar.height
                } else {
                    binding.linearLayout.getLocationOnScreen(location)
                    location[1] + binding.linearLayout.height
                }
                LogUtils.d(
                    "----onStateChanged---" +
                            "bottom:" + bottom +
                            ",height:" + ScreenUtils.getScreenHeight() +
                            ",navbar:" + BarUtils.getNavBarHeight()
                )

                // Reserve room for the navigation bar when the sheet reaches under it
                if (bottom > ScreenUtils.getScreenHeight() - BarUtils.getNavBarHeight()) {
                    setContentHeight(BarUtils.getNavBarHeight())
                } else {
                    setContentHeight(1)
                }
                behavior.removeBottomSheetCallback(this)
                onSheetExpanded()
            }
        }
    }

    // Snaps the sheet back to expanded as soon as the user starts dragging it
    private class DragSettleCallback(private val behavior: BottomSheetBehavior<*>) :
        BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, slideOffset: Float) {}

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    private fun hideKeyboard(activity: FragmentActivity) {
        KeyboardUtils.hideSoftInput(activity)
    }

    /**
     * Views are appended in call order below any content added earlier.
     */
    protected fun addContentView(view: View) {
        binding.linearLayout.addView(view)
    }

    /**
     * The margins are in pixels and are passed as left, right, top, bottom, which differs from the
     * left, top, right, bottom order of setMargins.
     */
    protected fun addContentViewWithMargins(view: View, l: Int, r: Int, t: Int, b: Int) {
        binding.linearLayout.addView(view)
        view.updateLayoutParams<LinearLayout.LayoutParams> {
            setMargins(l, t, r, b)
        }
    }
}
