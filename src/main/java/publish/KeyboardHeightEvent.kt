package publish

/**
 * Sticky event with the last soft keyboard height in pixels; 1 when the keyboard is hidden.
 */
data class KeyboardHeightEvent(val height: Int)
