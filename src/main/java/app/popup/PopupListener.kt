package app.popup

/**
 * Told by KeyboardPopup each time the measured soft keyboard height changes.
 */
interface PopupListener {
    fun onKeyboardHeightChanged(height: Int, orientation: Int)
}
