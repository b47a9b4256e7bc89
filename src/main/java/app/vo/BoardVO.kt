/*
 * Holds one board entry: id, name, integer type and content text.
 */
package app.vo

data class BoardVO(
    val id: Long,
    val name: String,
    val type: Int,
    val content: String
) : BaseVo()
