/*
 * Holds mutable fields for a place, mostly nullable strings; address, location and title are
 * lateinit and throw if read before they are assigned.
 */
package app.model2

class PlaceInfo : BaseDTO() {
    var adcode: String? = null
    lateinit var address: String
    var city: String? = null
    var citycode: String? = null
    var country: String? = null
    var countryCode: String? = null
    var district: String? = null
    lateinit var location: Array<Double>
    var pcode: String? = null
    var postcode: String? = null
    var province: String? = null
    lateinit var title: String
    var uid: String? = null
    var business: String = ""
    var addressType = 1
}
