package post.event

/**
 * Posted after login with the fromTag of the screen that asked for it ("MainPublish",
 * "MyPerson" ...), so that screen can go on.
 */
data class EventMessage(val tag: String) {
    val from: String
        get() = tag
}
