package app.image

/**
 * How a fragment switch is animated: NULL keeps the default transition, LEFT_IN slides the new
 * fragment in from the left, RIGHT_IN from the right.
 */
enum class ChannelSelectResult {
    NULL, LEFT_IN, RIGHT_IN
}
