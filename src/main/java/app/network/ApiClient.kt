/*
 * Provides Retrofit services over one OkHttp client whose interceptor manages the access token
 * kept in UserManager's login info. Requests to the token endpoint get a fixed Basic header; any
 * other request first waits while a login or refresh call is running, then gets a Bearer token
 * that is reused while unexpired, refreshed once its refresh time passes, or obtained by logging
 * in, with a fallback to the guest grant. A 401 answer triggers one renewal and one resend. Each
 * attempt is logged with credential bodies hidden, gzip bodies are inflated in memory and failed
 * attempts are retried after a pause.
 */
package app.network

import app.common.GrantType
import user.UserManager
import com.blankj.utilcode.util.LogUtils
import com.dratato.pd.app.post.logic.network.service.AuthService
import java.io.IOException
import java.nio.charset.Charset
import java.nio.charset.UnsupportedCharsetException
import java.util.UUID
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.internal.http.RealResponseBody
import okio.Buffer
import okio.GzipSource
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {
    /**
     * Set while a login or refresh call is in flight; intercept polls it so other requests wait
     * instead of fetching a token at the same moment, and volatile lets the polling threads see
     * the change.
     */
    @Volatile
    private var loggingIn = false

    /**
     * Read once when the object is first used; later base URL changes in UserManager do not reach
     * this Retrofit instance.
     */
    private val baseUrl = UserManager.instance.getBaseUrl()

    /**
     * 连接池(默认保持5条TCP空闲连接,保持5分钟)
     */
    private val connectionPool = ConnectionPool(5, 5, TimeUnit.MINUTES)

    /**
     * AuthInterceptor is added as an application interceptor, so it runs once per call and may
     * proceed the chain several times for retries and the 401 resend.
     */
    private val httpClient: OkHttpClient = OkHttpClient.Builder()
        //设置Socket连接到服务器的超时时间,单位为秒
        .connectTimeout(15, TimeUnit.SECONDS)
        //设置读取数据的超限时间,单位为秒
        .readTimeout(15, TimeUnit.SECONDS)
        //设置连接池
        .connectionPool(connectionPool)
        //设置写数据的超限时间,单位为秒
        .writeTimeout(30, TimeUnit.SECONDS)
        .addInterceptor(AuthInterceptor())
        .build()

    /**
     * Service methods may return RxJava types or plain Calls with Gson-converted bodies; the login
     * and refresh calls below are made through this same instance, so they pass through
     * AuthInterceptor too.
     */
    private var retrofit: Retrofit = Retrofit.Builder()
        .client(httpClient)
        .baseUrl(baseUrl)
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    fun <T> createService(serviceClass: Class<T>): T {
        return retrofit.create(serviceClass)
    }

    class AuthInterceptor : Interceptor {
        /**
         * Builds on chain.request() each time, not on an earlier rebuilt request, so the resend
         * after a 401 carries only the new Authorization value.
         */
        private fun addAuthHeader(chain: Interceptor.Chain, authorization: String): Request {
            return chain.request().newBuilder()
                .addHeader("Content-Type", "application/json")
                .addHeader("Accept", "application/json")
                .addHeader("Accept-Encoding", "gzip")
                .addHeader("Authorization", authorization)
                .build()
        }

        /**
         * Synchronized on the interceptor instance, the same lock renewAccessToken uses, so only
         * one thread at a time reads or renews the stored token; the recursive guest retry
         * re-enters the lock because monitors are reentrant.
         */
        @Synchronized
        @Throws(IOException::class)
        fun getAccessToken(): String {
            val userManager = UserManager.instance
            val loginInfo = userManager.getLoginInfo()
            // Fast path: a non-blank token whose expiry, in epoch ms, is still ahead is reused or
            // refreshed without logging in.
            if (loginInfo.accessToken.isNotBlank() && loginInfo.expiresTime > System.currentTimeMillis()) {
                //到达刷新时间后自动刷新,不需要重新登录
                return if (loginInfo.refreshTime in 1..<System.currentTimeMillis()) {
                    // A failed refresh returns blank, so the old token, still unexpired, is sent
                    // instead.
                    refreshAccessToken().ifBlank { loginInfo.accessToken }
                } else {
                    loginInfo.accessToken
                }
            } else {
                if (loginInfo.guestUsername.isBlank()) {
                    loginInfo.guestUsername = UUID.randomUUID().toString()
                }
                val username = loginInfo.getCurrentUsername()
                LogUtils.d("---getAccessToken---$username")
                // Without a username no login is tried; the blank token makes intercept send a
                // bare "Bearer " header.
                if (username.isBlank()) {
                    return ""
                }

                // Holds other requests back in intercept during the blocking login; finally clears
                // the flag even when execute throws.
                loggingIn = true
                val response = try {
                    createService(AuthService::class.java)
                        .login(loginInfo.grantType.code, username, loginInfo.password).execute()
                } finally {
                    loggingIn = false
                }

                // A non-2xx status, an empty body or success=false all fall through to the failure
                // handling below.
                if (response.isSuccessful && response.body() != null) {
                    val restResponse = response.body()
                    if (restResponse!!.success) {
                        val authToken = restResponse.data
                        loginInfo.userId = authToken.userId.toLong()
                        loginInfo.accessToken = authToken.accessToken
                        loginInfo.refreshToken = authToken.refreshToken
                        // Example: expiresTime 7200 s gives expiry at now + 7,200,000 ms and
                        // refresh at now + 7200*3/4*1000 = now + 5,400,000 ms.
                        loginInfo.expiresTime =
                            System.currentTimeMillis() + authToken.expiresTime * 1000L
                        loginInfo.refreshTime = System.currentTimeMillis() +
                                authToken.expiresTime * 3 / 4 * 1000L
                        userManager.saveLoginInfo(loginInfo)
                        LogUtils.i("----login success----")
                        return authToken.accessToken
                    }
                }
                LogUtils.e("----login failure,change guest login----")

                // Clearing the expiry makes the next call skip the fast path and log in again.
                loginInfo.accessToken = ""
                loginInfo.refreshToken = ""
                loginInfo.expiresTime = 0
                loginInfo.refreshTime = 0
                // A non-guest grant is switched to guest and the login repeated; with the grant
                // now guest, a second failure ends in the else branch and returns blank.
                if (GrantType.GUEST != loginInfo.grantType) {
                    //使用游客账号登录
                    loginInfo.grantType = GrantType.GUEST
                    loginInfo.password = "<guest-password>"
                    userManager.saveLoginInfo(loginInfo)
                    return getAccessToken()
                } else {
                    userManager.saveLoginInfo(loginInfo)
                    return ""
                }
            }
        }

        @Throws(IOException::class)
        fun readRequestBody(request: Request): String {
            // Writes the body into a fresh Buffer and decodes it as UTF-8 regardless of content
            // type; a request without a body gives an empty string.
            val copyRequest = request.newBuilder().build()
            val buffer = Buffer()
            val requestBody = copyRequest.body
            if (requestBody != null) {
                requestBody.writeTo(buffer)
            }
            return buffer.readUtf8()
        }

        fun readResponseBody(response: Response): String {
            val responseBody: ResponseBody = response.body!!
            // UTF-8 is used unless the Content-Type names a charset.
            var charset: Charset = Charset.forName("UTF-8")
            val source = responseBody.source()
            try {
                // Requesting Long.MAX_VALUE bytes makes the source pull the whole body into its
                // buffer; an IOException is only printed, and whatever was buffered gets logged.
                source.request(java.lang.Long.MAX_VALUE)
            } catch (e: IOException) {
                e.printStackTrace()
            }
            val buffer = source.buffer

            val contentType = responseBody.contentType()
            if (contentType != null) {
                try {
                    charset = contentType.charset(charset)!!
                } catch (e: UnsupportedCharsetException) {
                    e.printStackTrace()
                }
            }
            // Reading a clone leaves the source's buffer untouched, so the caller can still
            // consume the body after logging.
            val cloneBuffer = buffer.clone()
            return cloneBuffer.readString(charset)
        }

        /**
         * Trades the stored refresh token for new tokens with grant type refresh_token and returns
         * the new access token, or blank on any failure; getAccessToken and renewAccessToken call
         * it while holding the interceptor's lock.
         */
        @Throws(IOException::class)
        fun refreshAccessToken(): String {
            LogUtils.d("----refreshToken----")
            val userManager = UserManager.instance
            val loginInfo = userManager.getLoginInfo()
            val authService = createService(AuthService::class.java)
            loggingIn = true
            val response = try {
                authService.refreshToken(loginInfo.refreshToken, "refresh_token").execute()
            } finally {
                loggingIn = false
            }
            if (response.isSuccessful && response.body() != null) {
                val restResponse = response.body()
                if (restResponse!!.success) {
                    val authToken = restResponse.data
                    // Unlike login, userId is not touched; expiry and refresh times follow the
                    // same full and three-quarter lifetime rule.
                    loginInfo.accessToken = authToken.accessToken
                    loginInfo.refreshToken = authToken.refreshToken
                    loginInfo.expiresTime =
                        System.currentTimeMillis() + authToken.expiresTime * 1000L
                    loginInfo.refreshTime = System.currentTimeMillis() +
                            authToken.expiresTime * 3 / 4 * 1000L
                    userManager.saveLoginInfo(loginInfo)
                    LogUtils.i("----refresh token success----")
                    return authToken.accessToken
                }
            }
            LogUtils.e("----refresh token failure----")
            return ""
        }

        /**
         * Called after the server rejected a token. If the stored token is still the rejected
         * one, it is refreshed, or on refresh failure expired so that getAccessToken logs in.
         */
        @Synchronized
        @Throws(IOException::class)
        private fun renewAccessToken(rejected: String): String {
            val userManager = UserManager.instance
            val loginInfo = userManager.getLoginInfo()
            // If the stored token no longer equals the rejected one, another thread has already
            // renewed it, so no refresh is made and getAccessToken returns the newer token.
            if (rejected.isNotBlank() && rejected == loginInfo.accessToken) {
                val refreshed = refreshAccessToken()
                if (refreshed.isNotBlank()) {
                    return refreshed
                }
                // A zero expiry fails getAccessToken's validity check and forces a fresh login.
                loginInfo.expiresTime = 0
                userManager.saveLoginInfo(loginInfo)
            }
            return getAccessToken()
        }

        /**
         * On any exception it sleeps and calls itself with retryNum + 1; with maxRetries 3 and
         * retryNum starting at 1, attempts 1 and 2 retry and attempt 3 rethrows, so a request is
         * sent at most three times.
         */
        @Throws(IOException::class)
        fun proceedWithRetry(chain: Interceptor.Chain, request: Request, retryNum: Int = 1): Response {
            try {
                logRequest(request)

                val startTime = System.currentTimeMillis()
                var response = chain.proceed(request)
                // Because addAuthHeader sets Accept-Encoding by hand, OkHttp leaves the body
                // compressed; it is fully inflated into a Buffer with unknown length (-1) and the
                // original Content-Type.
                if ("gzip" == response.headers["Content-Encoding"]) {
                    val gzipSource = GzipSource(response.body!!.source())
                    val builder = response.newBuilder().request(request)
                    val contentType = response.headers["Content-Type"]
                    val body = RealResponseBody(contentType, -1L, Buffer().apply { writeAll(gzipSource) })
                    builder.body(body)
                    response = builder.build()
                }

                logResponse(response, startTime)
                return response
            } catch (e: Exception) {
                LogUtils.e(e.message, "maxRetry=" + maxRetries + ",retryNum=" + retryNum)
                if (maxRetries <= retryNum) {
                    //最大重试次数
                    throw e
                }

                // Fixed 500 ms pause that blocks the calling thread.
                Thread.sleep(500)
                return proceedWithRetry(chain, request, retryNum + 1)
            }
        }

        /**
         * Matching URLs carry passwords or tokens in their bodies, so both logRequest and
         * logResponse write <omitted> instead.
         */
        private fun carriesCredentials(request: Request): Boolean {
            val url = request.url.toString()
            return url.contains("/oauth/token") || url.contains("refresh_token")
        }

        @Throws(IOException::class)
        fun logRequest(request: Request) {
            val requestBody = if (carriesCredentials(request)) "<omitted>" else readRequestBody(request)
            LogUtils.d("----query start----", request.method + ":" + request.url,
                "request_body:" + requestBody)
        }

        fun logResponse(response: Response, startTime: Long) {
            val responseBody = if (carriesCredentials(response.request)) "<omitted>" else readResponseBody(response)
            // Measured from just before chain.proceed, so it includes gzip inflation and reading
            // the body for the log.
            val useTime = System.currentTimeMillis() - startTime
            LogUtils.d("response_body:" + responseBody)
            LogUtils.d(response.request.method + ":" + response.request.url,
                "response_code:" + response.code, "use_time:" + useTime + "ms",
                "----query finish----")
        }

        override fun intercept(chain: Interceptor.Chain): Response {
            // Token endpoint requests get a fixed Basic client credential and skip the token wait,
            // getAccessToken and the 401 handling.
            if (chain.request().url.toString().contains("/oauth/token")) {
                return proceedWithRetry(chain, addAuthHeader(chain,
                    "Basic cGQtYXBwOjEyMzQ1Ng=="))
            }

            // Polls in 10 ms steps while a login or refresh call is running.
            while (loggingIn) {
                Thread.sleep(10)
            }

            val token = getAccessToken()
            var request = addAuthHeader(chain, "Bearer " + token)
            var response = proceedWithRetry(chain, request)
            // Only one renewal and one resend; a second 401 is returned to the caller as it is.
            if (401 == response.code) {
                if (request.url.toString().contains("refresh_token")) {
                    LogUtils.w("----refresh token failure,login again----")
                } else {
                    LogUtils.w("----query failure,refresh token----")
                }
                // The 401 response is closed before resending so its connection is released.
                response.close()
                // Passing the token that was actually sent lets renewAccessToken skip the refresh
                // when another thread has already replaced it.
                request = addAuthHeader(chain, "Bearer " + renewAccessToken(token))
                response = proceedWithRetry(chain, request)
            }
            return response
        }

        /**
         * Total sends per request in proceedWithRetry, counting the first one.
         */
        private val maxRetries = 3
    }
}
