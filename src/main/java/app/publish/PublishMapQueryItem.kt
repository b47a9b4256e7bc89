/*
 * Holds a query key and an optional place, both reassignable.
 */
package app.publish

import app.model2.PlaceInfo

data class PublishMapQueryItem(
    var queryKey: String,
    var location: PlaceInfo? = null
)
