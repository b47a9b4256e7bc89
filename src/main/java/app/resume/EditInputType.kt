/*
 * Six constants with no fields or methods; callers branch on them.
 */
package app.resume

/**
 * 简历条目的输入类型：决定编辑框的键盘、校验和点击动作。
 */
enum class EditInputType {
    TYPE_TEXT,
    TYPE_ADDRESS,
    TYPE_INDUSTRY,
    TYPE_PHONE,
    TYPE_EMAIL,
    TYPE_WEBSITE
}
