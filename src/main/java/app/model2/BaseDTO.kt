package app.model2

import java.io.Serializable

/**
 * 提交给服务端的对象的基类
 */
open class BaseDTO : Serializable
