/*
 * Describes one menu entry by text resource, module and login flag.
 */
package app.about

data class AboutMenuItem(val textRes: Int, val type: NumberModule, val isLogin: Boolean = false)
