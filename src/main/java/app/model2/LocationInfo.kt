/*
 * Holds a geographic point as latitude and longitude, both zero by default, plus its address parts
 * as strings that default to empty.
 */
package app.model2

class LocationInfo : BaseDTO(){
    var latitude: Double = 0.0
    var longitude: Double = 0.0

    var adCode: String = ""
    var address: String = ""
    var city: String = ""
    var cityCode: String = ""
    var country: String = ""
    var countryCode: String = ""
    var district: String = ""
    var province: String = ""
    var showAddress: String = ""
    var business: String = ""
}
