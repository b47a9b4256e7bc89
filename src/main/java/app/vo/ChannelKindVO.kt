/*
 * Holds one channel kind, optionally carrying its post types nested in postTypeList.
 */
package app.vo

data class ChannelKindVO(val id: Long, val code: String, val name: String, val forAudit: Int, val sort: Int, val postTypeList: List<ChannelPostTypeVO>?) : BaseVo()
