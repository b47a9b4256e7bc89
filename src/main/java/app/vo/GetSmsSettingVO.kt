/*
 * Pairs a scene code with an SMS template code and type; only sceneCode is reassignable.
 */
package app.vo

data class  GetSmsSettingVO(var sceneCode: String, val smsTemplateCode: String, val smsType: Int) : BaseVo()
