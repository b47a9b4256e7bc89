/*
 * Measures the soft keyboard's height and reports it to a listener. It does this by keeping a
 * zero-width, full-height popup over the activity content and reading the popup's visible window
 * frame. Because the popup asks for resize-on-keyboard input mode, it is laid out again whenever
 * the keyboard opens, closes or changes size. Each time, the global layout callback fires and
 * updateKeyboardHeight turns the gap between the display bottom and the visible frame bottom into
 * a height. Callers set a listener, then call showAtAnchor once the content view is attached;
 * clearListenerAndDismiss stops reporting and removes the popup.
 */
package app.popup

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager.LayoutParams
import android.widget.PopupWindow
import com.dratato.pd.app.R

class KeyboardPopup(private val activity: Activity) : PopupWindow(activity) {

    private var listener: PopupListener? = null

    val popupView: View =
        (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.popupwindow, null, false
        )

    // 获取界面内容布局
    val anchorView: View = activity.findViewById(android.R.id.content)
    //键盘高度
    private var portraitKeyboardHeight = 0
    private var landscapeKeyboardHeight = 0

    /**
     * Width 0 keeps the popup from covering the screen, while MATCH_PARENT height lets its visible
     * frame follow the top edge of the keyboard.
     */
    init {
        contentView = popupView
        softInputMode = LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
                LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        inputMethodMode = INPUT_METHOD_NEEDED
        width = 0
        height = LayoutParams.MATCH_PARENT

        //监听键盘布局高度变化
        popupView.viewTreeObserver.addOnGlobalLayoutListener {
            if (popupView != null) {
                updateKeyboardHeight()
            }
        }
    }

    /**
     * The listener is cleared before dismissing, so any layout pass during teardown reports to no
     * one.
     */
    fun clearListenerAndDismiss() {
        listener = null
        dismiss()
    }

    val orientation: Int
        get() = activity.resources.configuration.orientation

    /**
     * 更新键盘高度
     */
    private fun updateKeyboardHeight() {
        val size = Point()
        activity.windowManager.defaultDisplay.getSize(size)
        val rect = Rect()
        // 获取popupView在窗口中的可视区域
        popupView.getWindowVisibleDisplayFrame(rect)
        val orientation = this.orientation
        // 计算键盘高度
        val keyboardHeight = size.y - rect.bottom
        // A zero height is reported without touching the stored per-orientation heights, so they
        // keep the last open-keyboard value.
        if (keyboardHeight == 0) {
            notifyKeyboardChanged(0, orientation)
        } else {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                this.portraitKeyboardHeight = keyboardHeight
                notifyKeyboardChanged(keyboardHeight, orientation)
            } else {
                this.landscapeKeyboardHeight = keyboardHeight
                notifyKeyboardChanged(keyboardHeight, orientation)
            }
        }
    }

    /**
     * 键盘高度发生变化
     */
    private fun notifyKeyboardChanged(keyboardHeight: Int, orientation: Int) {
        listener?.onKeyboardHeightChanged(keyboardHeight, orientation)
    }

    fun setListener(listener: PopupListener?) {
        this.listener = listener
    }

    fun showAtAnchor() {
        // Calling this while the popup is already showing does nothing, and it waits until the
        // content view has a window token, which it lacks before being attached.
        if (!this.isShowing && anchorView.windowToken != null) {
            setBackgroundDrawable(ColorDrawable(0));
            showAtLocation(anchorView, 0, 0, 0);
        }
    }
}
