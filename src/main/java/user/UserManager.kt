/*
 * Keeps session data and app settings in the "user_manager" SharedPreferences file. Login info,
 * user and location are parsed from JSON once into memory fields and written back on every save,
 * so later reads see new values without parsing again; their getters and savers are synchronized
 * on this object. Flags, times and URLs are read from storage on each call, and the auth token
 * lives only in memory. Many members are alternate names that delegate to one getter or setter.
 */
package user

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import app.common.GrantType
import app.login.model.LoginInfo
import app.vo.AppVersionVO
import app.vo.AuthVO
import app.vo.UserLocationVO
import app.vo.UserVO
import com.blankj.utilcode.util.AppUtils
import com.dratato.pd.app.MainApplication
import com.google.gson.Gson

/**
 * 用户与会话管理：登录信息、当前用户、用户位置、隐私协议、版本与审核标记、最近活跃时间和服务器地址，
 * 都保存在 SharedPreferences 中。Kotlin 可写 UserManager.x()、UserManager.INSTANCE.x() 或
 * UserManager.instance.x()。
 */
object UserManager {

    val INSTANCE: UserManager get() = this
    val instance: UserManager get() = this

    private const val PREFS_NAME = "user_manager"
    private const val KEY_BASE_URL = "base_url"
    private const val KEY_LOGIN_INFO = "login_info"
    private const val KEY_USER = "user"
    private const val KEY_USER_LOCATION = "user_location"
    private const val KEY_USER_LOCATION_TIME = "user_location_time"
    private const val KEY_LOCATION_SAVED_TIME = "location_saved_time"
    private const val KEY_PERMISSION_REQUEST_TIME = "permission_request_time"
    private const val KEY_PROTOCOL_AGREED = "protocol_agreed"
    private const val KEY_AUDIT = "audit"
    private const val KEY_VERSION = "version"
    private const val KEY_NEED_UPDATE = "need_update"
    private const val KEY_FORCE_UPDATE = "force_update"
    private const val KEY_GOOGLE_CHANNEL = "google_channel"
    private const val KEY_LANGUAGE = "language"
    private const val KEY_SHARE_URL = "share_url"
    private const val KEY_SERVICE_URL = "service_url"

    /** 系统属性，启动命令和测试用它把应用指向本机的后端 */
    const val BASE_URL_PROPERTY = "app.baseUrl"

    private val gson = Gson()

    /**
     * Looked up through MainApplication.context on every access, so that context must be set
     * before any member here is used.
     */
    private val prefs: SharedPreferences
        get() = MainApplication.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** 存储中的 JSON 值；没有或解析失败时为 null */
    private fun <T> readJson(key: String, type: Class<T>): T? = prefs.getString(key, null)?.let {
        // Bad JSON yields null instead of an exception, so callers such as getLoginInfo and
        // getVersionInfo fall back to their defaults.
        try {
            gson.fromJson(it, type)
        } catch (e: Exception) {
            null
        }
    }

    /** 以 JSON 保存；null 表示清除 */
    private fun writeJson(key: String, value: Any?) {
        // apply updates the in-memory preferences at once and writes the file in the background,
        // so a read straight after sees the new value.
        if (value == null) {
            prefs.edit().remove(key).apply()
        } else {
            prefs.edit().putString(key, gson.toJson(value)).apply()
        }
    }

    /**
     * A null cache makes the next get read storage again, so a user or location that was never
     * saved is read again on each call.
     */
    private var cachedLoginInfo: LoginInfo? = null
    private var cachedUser: UserVO? = null
    private var cachedLocation: UserLocationVO? = null

    /** 登录后换取的令牌，只在内存中 */
    var authToken: AuthVO? = null

    private var inBackground = false
    private var backgroundTime = System.currentTimeMillis()

    /**
     * 启动时从存储中重新读取登录信息、用户和位置
     */
    fun initUser() {
        // Dropping the caches first makes the three getters below read storage again rather than
        // return values left in memory.
        cachedLoginInfo = null
        cachedUser = null
        cachedLocation = null
        getLoginInfo()
        getUser()
        getUserLocation()
    }

    /** 同意隐私协议之前不初始化崩溃上报等服务 */
    fun isReady(): Boolean = isAgreed()

    // ---------------- 服务器地址 ----------------

    /**
     * 服务器地址：先读设置 base_url，没有时读系统属性 app.baseUrl，再读清单 meta-data baseUrl
     */
    fun getBaseUrl(): String {
        // isNullOrBlank also skips values that are only whitespace, so a blank base_url setting
        // falls through to the system property.
        var url = prefs.getString(KEY_BASE_URL, null)
        if (url.isNullOrBlank()) url = System.getProperty(BASE_URL_PROPERTY)
        if (url.isNullOrBlank()) url = readMetaData("baseUrl")
        if (url.isNullOrBlank()) url = "http://localhost/"
        // Every address returned ends with a slash, because one is appended when it is missing.
        return if (url.endsWith("/")) url else "$url/"
    }

    private fun readMetaData(key: String): String? {
        // A missing meta-data block or key gives null, as does any exception; toString turns a
        // numeric meta-data value into its decimal text.
        return try {
            val context = MainApplication.context
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                .metaData?.get(key)?.toString()
        } catch (e: Exception) {
            null
        }
    }

    /** 清单 meta-data 中的渠道号，没有时为 common */
    val channelCode: String
        get() = readMetaData("channelCode") ?: "common"

    // ---------------- 登录信息 ----------------

    /**
     * 返回同一个登录信息对象；修改后用 saveLoginInfo 保存
     */
    @Synchronized
    fun getLoginInfo(): LoginInfo {
        cachedLoginInfo?.let { return it }
        // When nothing is stored or parsing fails, a guest default built from fixed values is
        // cached in memory only; it reaches storage only through saveLoginInfo.
        val info = readJson(KEY_LOGIN_INFO, LoginInfo::class.java) ?: LoginInfo("", "", "", GrantType.GUEST, GrantType.NULL, "123456", 0, "", "", 0, 0)
        cachedLoginInfo = info
        return info
    }

    /**
     * The getter is renamed so it does not clash with getLoginInfo(); the same holds for user,
     * userInfo, currentUser, userLocation, isAudit and isForceUpdate.
     */
    @get:JvmName("loginInfoValue")
    val loginInfo: LoginInfo
        get() = getLoginInfo()

    /**
     * 保存登录信息。令牌在有效期的 3/4 时刷新：刷新时间不在有效期内时按剩余时间重新计算
     */
    @Synchronized
    fun saveLoginInfo(info: LoginInfo) {
        val now = System.currentTimeMillis()
        // Example: now 1000, expiresTime 9000 and refreshTime 500 give refreshTime 1000 + 8000 * 3
        // / 4 = 7000. A refresh time already within (now, expiresTime] is kept, and an expired
        // token's refresh time is left untouched.
        if (info.expiresTime > now && (info.refreshTime <= now || info.refreshTime > info.expiresTime)) {
            info.refreshTime = now + (info.expiresTime - now) * 3 / 4
        }
        // This same object becomes the cache, so any later changes the caller makes to info show
        // through getLoginInfo even before the next save.
        cachedLoginInfo = info
        writeJson(KEY_LOGIN_INFO, info)
    }

    fun setLoginInfo(info: LoginInfo) = saveLoginInfo(info)

    /** 兼容旧调用：只用到其中的游客账号 */
    fun getUserProfile(): LoginInfo = getLoginInfo()

    /**
     * Renamed because the default setter would have the same JVM signature as setLastGrantType
     * below; password and setPassword are handled the same way.
     */
    @set:JvmName("lastGrantTypeSet")
    var lastGrantType: GrantType?
        get() = getLoginInfo().lastGrantType
        set(value) {
            // Saving through saveLoginInfo also normalizes refreshTime; a null grant type is
            // stored as GrantType.NULL.
            saveLoginInfo(getLoginInfo().apply { lastGrantType = value ?: GrantType.NULL })
        }

    fun setLastGrantType(grantType: GrantType?) {
        lastGrantType = grantType
    }

    @set:JvmName("passwordSet")
    var password: String?
        get() = getLoginInfo().password
        set(value) {
            saveLoginInfo(getLoginInfo().apply { password = value ?: "" })
        }

    fun setPassword(password: String?) {
        this.password = password
    }

    fun setWechatUsername(username: String?) {
        saveLoginInfo(getLoginInfo().apply { wechatUsername = username ?: "" })
    }

    /** 邮箱或微信登录且已取到用户信息 */
    fun isLogin(): Boolean {
        val info = getLoginInfo()
        // A guest grant type gives false even when a token is present, and a stored token without
        // a saved user also counts as logged out.
        return (info.grantType == GrantType.EMAIL || info.grantType == GrantType.WECHAT)
                && info.accessToken.isNotBlank() && getUser() != null
    }

    fun isLoggedIn(): Boolean = isLogin()

    // ---------------- 用户 ----------------

    @Synchronized
    fun getUser(): UserVO? {
        if (cachedUser == null) {
            cachedUser = readJson(KEY_USER, UserVO::class.java)
        }
        return cachedUser
    }

    /** 保存用户；null 表示清除 */
    @Synchronized
    fun saveUser(user: UserVO?) {
        cachedUser = user
        writeJson(KEY_USER, user)
    }

    @get:JvmName("userValue")
    @set:JvmName("userValueSet")
    var user: UserVO?
        get() = getUser()
        set(value) = saveUser(value)

    var userVO: UserVO?
        get() = getUser()
        set(value) = saveUser(value)

    @get:JvmName("userInfoValue")
    val userInfo: UserVO?
        get() = getUser()

    @get:JvmName("currentUserValue")
    val currentUser: UserVO?
        get() = getUser()

    /**
     * This function and the next five are alternate names; each reads or saves through the same
     * cache as getUser and saveUser.
     */
    fun currentUser(): UserVO? = getUser()

    fun getCurrentUser(): UserVO? = getUser()

    fun getUserInfo(): UserVO? = getUser()

    fun getAccount(): UserVO? = getUser()

    fun setUserInfo(user: UserVO?) = saveUser(user)

    fun updateUserInfo(user: UserVO?) = saveUser(user)

    /** 是否为当前登录的用户 */
    fun isCurrentUser(userId: Long?): Boolean {
        // Needs a non-null id, a logged-in session and a match with the cached user's id; isLogin
        // has already checked that the user is present.
        return userId != null && isLogin() && getUser()?.id == userId
    }

    fun isSameUser(userId: Long?): Boolean = isCurrentUser(userId)

    // ---------------- 用户位置 ----------------

    @Synchronized
    fun getUserLocation(): UserLocationVO? {
        if (cachedLocation == null) {
            cachedLocation = readJson(KEY_USER_LOCATION, UserLocationVO::class.java)
        }
        return cachedLocation
    }

    /** 保存用户位置；null 表示清除 */
    @Synchronized
    fun setUserLocation(location: UserLocationVO?) {
        cachedLocation = location
        writeJson(KEY_USER_LOCATION, location)
    }

    @get:JvmName("userLocationValue")
    @set:JvmName("userLocationValueSet")
    var userLocation: UserLocationVO?
        get() = getUserLocation()
        set(value) = setUserLocation(value)

    fun saveUserLocation(location: UserLocationVO?) = setUserLocation(location)

    fun updateLocation(location: UserLocationVO?) = setUserLocation(location)

    /** 上次请求用户定位的时间 */
    fun getUserLocationTime(): Long = prefs.getLong(KEY_USER_LOCATION_TIME, 0)

    fun setUserLocationTime(time: Long) {
        prefs.edit().putLong(KEY_USER_LOCATION_TIME, time).apply()
    }

    /** 上次上传地图位置的时间 */
    fun setLocationSavedTime(time: Long) {
        prefs.edit().putLong(KEY_LOCATION_SAVED_TIME, time).apply()
    }

    /** 上次请求定位权限的时间 */
    fun getPermissionRequestTime(): Long = prefs.getLong(KEY_PERMISSION_REQUEST_TIME, 0)

    // ---------------- 隐私协议 ----------------

    fun isAgreed(): Boolean = prefs.getBoolean(KEY_PROTOCOL_AGREED, false)

    fun isProtocolAgreed(): Boolean = isAgreed()

    fun setProtocolAgreed(agreed: Boolean) {
        prefs.edit().putBoolean(KEY_PROTOCOL_AGREED, agreed).apply()
    }

    fun setGoogleChannel(google: Boolean) {
        prefs.edit().putBoolean(KEY_GOOGLE_CHANNEL, google).apply()
    }

    // ---------------- 版本与审核 ----------------

    /** 审核包：当前版本与最新版本一致且正在审核 */
    fun isAudit(): Boolean = prefs.getBoolean(KEY_AUDIT, false)

    @get:JvmName("isAuditValue")
    val isAudit: Boolean
        get() = isAudit()

    fun setAudit(audit: Boolean) {
        prefs.edit().putBoolean(KEY_AUDIT, audit).apply()
    }

    fun setPendingAudit(audit: Boolean) = setAudit(audit)

    fun setNeedUpdate(needUpdate: Boolean) {
        prefs.edit().putBoolean(KEY_NEED_UPDATE, needUpdate).apply()
    }

    /**
     * Defaults to false when the flag was never written; isNewVersionAvailable reads and writes
     * the same key.
     */
    fun hasNewVersion(): Boolean = prefs.getBoolean(KEY_NEED_UPDATE, false)

    var isNewVersionAvailable: Boolean
        get() = hasNewVersion()
        set(value) = setNeedUpdate(value)

    fun isForceUpdate(): Boolean = prefs.getBoolean(KEY_FORCE_UPDATE, false)

    fun setForceUpdate(forceUpdate: Boolean) {
        prefs.edit().putBoolean(KEY_FORCE_UPDATE, forceUpdate).apply()
    }

    @get:JvmName("isForceUpdateValue")
    @set:JvmName("isForceUpdateValueSet")
    var isForceUpdate: Boolean
        get() = isForceUpdate()
        set(value) = setForceUpdate(value)

    fun saveVersion(version: AppVersionVO) {
        writeJson(KEY_VERSION, version)
    }

    fun saveVersionInfo(version: AppVersionVO) = saveVersion(version)

    /** 最新版本信息；没有保存过时各项为空 */
    fun getVersionInfo(): AppVersionVO {
        // The fallback is not saved, so each call made without stored data builds a fresh default
        // object.
        return readJson(KEY_VERSION, AppVersionVO::class.java) ?: AppVersionVO("", "", "", "", 0, "", "", 1)
    }

    // ---------------- 语言 ----------------

    fun getLanguage(): String = prefs.getString(KEY_LANGUAGE, null) ?: ""

    fun setLanguage(code: String?) {
        // A null code removes the language key, as putString with null does in SharedPreferences,
        // and getLanguage then falls back to its default.
        prefs.edit().putString(KEY_LANGUAGE, code).apply()
    }

    // ---------------- 分享与客服 ----------------

    /** 分享链接：设置 share_url，没有时为最新版本的下载地址 */
    fun getShareUrl(): String {
        // The elvis fallback applies only when the key is absent; a stored blank value is returned
        // as it is.
        return prefs.getString(KEY_SHARE_URL, null) ?: getVersionInfo().url
    }

    /** 分享文字：应用名加分享链接 */
    fun getShareContent(): String = "${AppUtils.getAppName()} ${getShareUrl()}".trim()

    fun shareText(): String = getShareContent()

    /** 客服地址：设置 service_url，没有时为分享链接 */
    fun getServiceUrl(): String {
        // Chains to getShareUrl, so a device with neither setting saved ends up with the latest
        // version's url.
        return prefs.getString(KEY_SERVICE_URL, null) ?: getShareUrl()
    }

    // ---------------- 活跃时间 ----------------

    /** 在前台时为当前时间，退到后台后为退到后台的时间 */
    val lastActiveTime: Long
        get() = if (inBackground) backgroundTime else System.currentTimeMillis()

    /**
     * Example: after onBackgrounded at time T, reading lastActiveTime a minute later still returns
     * T. After onResumed it returns the current time again, and backgroundTime is ignored.
     */
    fun onResumed() {
        inBackground = false
    }

    fun onBackgrounded() {
        inBackground = true
        backgroundTime = System.currentTimeMillis()
    }
}
