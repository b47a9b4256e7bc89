package app.vo

import java.io.Serializable

/**
 * 服务端返回对象的基类
 */
open class BaseVo : Serializable
