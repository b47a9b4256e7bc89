/*
 * Holds one app version record with its minimum version, OS type, channel, URL and an integer
 * audited value.
 */
package app.vo

data class AppVersionVO(
    val version: String,
    val description: String,
    val minVersion: String,
    val osType: String,
    val channelId: Long,
    val channelName: String,
    val url: String,
    val audited: Int
) : BaseVo()
