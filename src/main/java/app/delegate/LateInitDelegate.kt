/*
 * Stores one value for a delegated property; reading it before any write throws
 * IllegalStateException naming the property.
 */
package app.delegate

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class LateInitDelegate : ReadWriteProperty<Any?, Any> {
    /**
     * Stays null only until the first setValue, which accepts only non-null values.
     */
    private var value: Any? = null

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any) {
        this.value = value
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): Any {

        return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
    }
}
