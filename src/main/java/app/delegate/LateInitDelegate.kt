package app.delegate

import app.util2.TimeField

class LateInitDelegate : PropertyDelegate {
    private var value: Any? = null

    override fun setValue(thisRef: Any?, property: TimeField, value: Any) {
        this.value = value
    }

    override fun getValue(thisRef: Any?, property: TimeField): Any {

        // Null means setValue was never called; it accepts only non-null values, so later gets
        // succeed.
        return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
    }
}
