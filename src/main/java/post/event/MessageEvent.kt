package post.event

/**
 * Event that BaseActivity, BaseFragment and BottomDialogFragment subscribe to, so each has a
 * subscriber method when it registers with EventBus.
 */
class MessageEvent
