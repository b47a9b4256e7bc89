package app.common.util

/**
 * 编辑结果（模块 code, 值, 序号或列表），接收方按 kotlin.Triple 读取
 */
typealias EditResultEvent<A, B, C> = Triple<A, B, C>
