package event

/**
 * Posted by BaseActivity with the outcome of a permission request: granted is true only when every
 * permission asked under requestCode was granted.
 */
class LocationEvent(val requestCode: Int, val granted: Boolean) {
    val isGranted: Boolean
        get() = granted
}
