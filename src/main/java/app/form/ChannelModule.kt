package app.form

import app.common.EditComponentType

/**
 * Channel field of a post template.
 */
class ChannelModule : FormField(EditComponentType.CHANNEL_SELECT)
