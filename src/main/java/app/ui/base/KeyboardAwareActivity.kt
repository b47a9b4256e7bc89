/*
 * Relays keyboard height changes from a KeyboardPopup created in onCreate as sticky
 * KeyboardHeightEvent posts. The listener is attached in onResume and removed in onPause, so only
 * the resumed activity reports heights. The popup is cleared and dismissed in onDestroy.
 */
package app.ui.base

import android.os.Bundle
import app.popup.KeyboardPopup
import app.popup.PopupListener
import com.blankj.utilcode.util.LogUtils
import org.greenrobot.eventbus.EventBus
import publish.KeyboardHeightEvent

abstract class KeyboardAwareActivity : NavigationBaseActivity(), PopupListener {

    lateinit var keyboardHeightProvider: KeyboardPopup

    override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
        LogUtils.d("----onKeyboardHeightChanged----height:" + height);
        // Heights of zero or less become 1, so the event never carries zero. Because the post is
        // sticky, subscribers that register later still receive the last height.
        EventBus.getDefault().postSticky(
            KeyboardHeightEvent(if (height > 0) height else 1)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        keyboardHeightProvider = KeyboardPopup(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        keyboardHeightProvider.clearListenerAndDismiss()
    }

    override fun onPause() {
        super.onPause()
        keyboardHeightProvider.setListener(null)
    }

    override fun onResume() {
        super.onResume()
        keyboardHeightProvider.setListener(this)
    }
}
