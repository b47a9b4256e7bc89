/*
 * Maps each post status to three independent numeric codes, one each for viewing, editing and
 * deleting, plus a display string. The same status numbers differently per context: OFF_LINE is 4,
 * 2 and 1.
 */
package app.common

import androidx.annotation.StringRes
import com.dratato.pd.app.R

/**
 * 帖子查看状态、编辑状态、删除状态对应code
 */
enum class PostStatus(
    val viewCode: Int?,   //查看状态对应code
    val editCode: Int,    //编辑状态对应code
    val deleteCode: Int,  //删除状态对应code
    @StringRes val nameRes: Int
) {
    ON_LINE(0, 0, 0, R.string.post_status_online),
    OFF_LINE(4, 2, 1, R.string.post_status_offline),
    WAIT_AUDIT(6, 3, 3, R.string.post_status_wait_audit),
    AUDIT_BLOCK(5, 1, 2, R.string.post_status_audit_block),
    UNKNOWN(null, -1, -1, R.string.post_status_unknown);

    companion object {

        //根据编辑状态获取枚举
        fun fromEditCode(code: Int?): PostStatus {
            // The null guard means a null code never matches, so it ends at UNKNOWN.
            // fromEditCode(2) returns OFF_LINE, and -1 matches UNKNOWN itself.
            for(item in values()) {
                val codeInput = item.editCode
                if(code != null && codeInput == code) {
                    return item
                }
            }
            return UNKNOWN
        }

        //根据查看状态获取枚举
        fun fromViewCode(code: Int?): PostStatus {
            // Without a null guard, null equals only UNKNOWN's viewCode, so both null and any
            // unmatched code yield UNKNOWN. fromViewCode(6) returns WAIT_AUDIT.
            for(item in values()) {
                val codeInput = item.viewCode
                if(codeInput == code) {
                    return item
                }
            }
            return UNKNOWN
        }

    }

}
