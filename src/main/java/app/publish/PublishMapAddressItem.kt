/*
 * Holds an optional address module with a checked flag, default false.
 */
package app.publish

import post.module.AddressModule

data class PublishMapAddressItem(
    var moduleData: AddressModule? = null,
    var isChecked:Boolean = false
)
