/*
 * Describes one post type, linked back to its parent channel kind through kindId.
 */
package app.vo

data class ChannelPostTypeVO(val id: Long, val kindId: Long, val code: Int, val name: String, val viewType: String, val isAll: Int, val forAudit: Int, val sort: Int) : BaseVo()
