/*
 * Carries one post as the server returns it, plus client-only display state, and turns its loosely
 * typed module and region maps into display strings. All module value lookups print numbers
 * through toText, which uses BigDecimal. The three date texts share formatDate.
 */
package app.vo

import android.content.Context
import android.text.format.DateUtils
import com.amap.api.maps.model.LatLng
import com.blankj.utilcode.util.TimeUtils
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Date

/**
 * 帖子信息（查询接口返回）。每个参数都有默认值，Gson 缺少的字段保持默认值；
 * 分页数据源也用它构造只带 status / lastPageCount 的占位项。
 */
data class PostInfo(
    var id: Long = 0,
    var title: String = "",
    var type: Int = 0,
    /** 查看状态 code，见 PostStatus.viewCode */
    var status: Int? = null,
    /** 编辑状态 code，见 PostStatus.editCode */
    var fromStatus: Int = -1,
    var deleted: Int = 0,
    var auditReason: String? = null,
    var user: UserVO? = null,
    var isCollect: Boolean = false,
    var collectCount: Int = 0,
    var isLike: Boolean = false,
    var likeCount: Int = 0,
    var viewCount: Int = 0,
    var imageUrls: List<String> = emptyList(),
    /** 每张图片的 [宽, 高] */
    var imageSizes: List<List<Int>> = emptyList(),
    var location: LatLng? = null,
    var address: String = "",
    /** 模块 code -> 模块内容，如 {"values": [...], "unitValue": 字典 code} */
    var modules: Map<String, Map<String, Any?>> = emptyMap(),
    var region: Map<String, Any?> = emptyMap(),
    var createTime: Date? = null,
    var publishTime: Date? = null,
    var expireTime: Date? = null,
    /** 下架时间 */
    var downTime: Date? = null,
    /** 列表最后一项带上的总条数（客户端填写） */
    var lastPageCount: Int = 0
) : BaseVo() {

    /** 地图上已读、已点击（客户端状态） */
    var isRead: Boolean = false
    var isClicked: Boolean = false

    /** 当前显示的图片序号（客户端状态） */
    var currentPhotoIndex: Int = 0

    /** 总条数项的数量，大于 0 时显示为总条数行 */
    val total: Int
        get() = lastPageCount

    /** 商圈 */
    val business: String?
        get() = region["business"] as? String

    /** 价格单位（字典 code） */
    val priceUnit: String?
        get() = modules["price"]?.get("unitValue") as? String

    /** 有效期截止时间 */
    val validTime: Date?
        get() = expireTime

    /**
     * Each of these three texts formats one date as yyyy-MM-dd, and is empty when that date is
     * null.
     */
    val validityDate: String
        get() = formatDate(expireTime)

    val downTimeText: String
        get() = formatDate(downTime)

    val auditTimeText: String
        get() = formatDate(createTime)

    /** 第一张图片的宽高，没有图片时为 1x1 */
    @get:JvmName("imageSizeValue")
    val imageSize: Pair<Int, Int>
        get() = getImageSize()

    /**
     * Needs an entry with at least two numbers: [[800, 600]] gives (800, 600), while an empty list
     * or a one-number entry gives (1, 1). The imageSize getter is renamed on the JVM because this
     * method already has its signature.
     */
    fun getImageSize(): Pair<Int, Int> {
        val size = imageSizes.firstOrNull()
        return if (size != null && size.size >= 2) Pair(size[0], size[1]) else Pair(1, 1)
    }

    /**
     * An out-of-range index gives null instead of throwing.
     */
    fun getImageUrl(index: Int): String? = imageUrls.getOrNull(index)

    /**
     * 模块的第一个值；整数的数字不带小数部分
     */
    fun getValue(code: String): String? {
        // Null when the module, its values key or a list there is missing, when the list is empty,
        // or when its first entry is null.
        val value = (modules[code]?.get("values") as? List<*>)?.firstOrNull() ?: return null
        if (value is Number) return toText(value, null)
        return value.toString()
    }

    /**
     * 模块的全部值；整数的数字不带小数部分
     */
    fun getValues(code: String): List<String> =
        (modules[code]?.get("values") as? List<*>)?.filterNotNull()
            ?.map { if (it is Number) toText(it, null) else it.toString() } ?: emptyList()

    /**
     * 数字模块：按 digit 位小数格式化的值，和单位（字典 code）
     */
    fun getNumber(code: String, digit: Int): Pair<List<String>, String?>? {
        val module = modules[code] ?: return null
        val values = module["values"] as? List<*> ?: return null
        // Null entries are dropped. A non-numeric entry makes the BigDecimal constructor throw
        // NumberFormatException. With digit 2, the value 3.145 becomes 3.15.
        return Pair(values.filterNotNull().map { toText(it, digit) }, module["unitValue"] as? String)
    }

    /**
     * 价格，范围以 "-" 连接
     */
    fun getPrice(digit: Int): String? {
        // An empty values list yields null rather than an empty string; [100, 200] with digit 0
        // gives 100-200.
        return getNumber("price", digit)?.first?.takeIf { it.isNotEmpty() }?.joinToString("-")
    }

    fun getPublishTime(context: Context): String {
        // Falls back from publishTime to createTime, and gives an empty string when both are null.
        val time = publishTime ?: createTime ?: return ""
        return DateUtils.formatDateTime(
            context, time.time,
            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_NUMERIC_DATE
        )
    }

    private fun toText(value: Any, digit: Int?): String {
        // The number is parsed from its own toString. With no digit, trailing zeros are stripped:
        // 12.0 becomes 12, and 100.0 becomes 1E+2, which toPlainString prints as 100.
        val number = BigDecimal(value.toString())
        return if (digit != null) {
            number.setScale(digit, RoundingMode.HALF_UP).toPlainString()
        } else {
            number.stripTrailingZeros().toPlainString()
        }
    }

    private fun formatDate(date: Date?): String {
        return if (date == null) "" else TimeUtils.date2String(date, "yyyy-MM-dd")
    }
}
