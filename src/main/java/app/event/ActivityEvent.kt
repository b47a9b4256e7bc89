package app.event

/**
 * Posted by BaseActivity when back is pressed; it names the activity (its localClassName) whose
 * fragments decide what back does.
 */
class ActivityEvent(private val activityName: String) {
    fun activityName(): String = activityName
}
