/*
 * Holds a post whose module data sits in nested maps keyed by module code.
 */
package app.model2

import app.vo.UserVO

data class PostInfoDTO(
    var id: Long,
    var title: String,
    var fromStatus: Int = -1,
    val type: Int,
    val modules: LinkedHashMap<String, LinkedHashMap<String, Any>>,
    val region: LinkedHashMap<String, Any>,
    val user: UserVO? = null) : BaseDTO() {

    /**
     * Returns the first item of that module's "values" list, and throws if the module is absent or
     * the list is empty.
     */
    fun getValue(code: String): String {
        val values = modules[code]?.get("values") as ArrayList<*>
        return values.first() as String
    }
}
