package app.form

import app.common.EditComponentType

/**
 * Address field of a post template.
 */
class AddressModule : FormField(EditComponentType.ADDRESS)
