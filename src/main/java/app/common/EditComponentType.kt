/*
 * Numbers the edit component kinds by integer code, each with a Chinese display title, and
 * resolves codes back to entries.
 */
package app.common

enum class EditComponentType(val code: Int, val title: String) {
    IMAGE(0, "图片编辑组件"),
    TEXT(1, "文本编辑组件"),
    NUMBER(2, "数值编辑组件"),
    SELECT(3, "选择编辑组件"),
    TIME(4, "时间编辑组件"),
    NUMBER_RANGE(5, "数值范围编辑组件"),
    TIME_RANGE(6, "时间范围编辑组件"),
    ADDRESS(7, "地址编辑组件"),
    CHANNEL_SELECT(98, "频道选择组件"),
    NULL(99, "未知");

    companion object {

        /**
         * Any code without an entry, for example 50, returns NULL, whose own code is 99.
         */
        fun fromCode(code: Int): EditComponentType {
            for (e in values()) {
                if (e.code == code) return e
            }
            return NULL
        }
    }
}
