/*
 * Forms a recursive dictionary tree in which each node holds nullable child-node and item lists.
 */
package app.vo

data class PostDictVO(val code: String, val name: String, val iconUrl: String, val deepCount: Int, val remark: String, val sort: Int, val children: List<PostDictVO>?, val items: List<PostDictItemVO>?) : BaseVo()
