package post.event

/**
 * Sticky event posted once the channels, dicts and templates are reloaded into their caches.
 */
class ChannelChangeDictEvent
