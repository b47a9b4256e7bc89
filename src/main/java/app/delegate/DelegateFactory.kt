/*
 * Hands out LateInitDelegate objects, cast unchecked to ReadWriteProperty of the caller's type;
 * instance holds one shared factory.
 */
package app.delegate

import kotlin.properties.ReadWriteProperty

/**
 * 生成属性委托：create 返回一个 LateInitDelegate，读取前必须先赋值
 */
class DelegateFactory {
    @Suppress("UNCHECKED_CAST")
    fun <T> create(): ReadWriteProperty<Any?, T> = LateInitDelegate() as ReadWriteProperty<Any?, T>

    companion object {
        val instance = DelegateFactory()
    }
}
