/*
 * Holds one dictionary entry with its name, short name, tag, remark and sort value.
 */
package app.vo

data class PostDictItemVO(val code:String,val name:String,val shortName:String,val tag:String,val remark:String,val sort:Int):BaseVo()
