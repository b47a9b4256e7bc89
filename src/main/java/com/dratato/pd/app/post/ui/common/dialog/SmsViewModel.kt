/*
 * Holds the state of one SMS verification flow and turns repository calls into LiveData driven by
 * trigger fields. Assigning a value to smsTypeTrigger, authParamsTrigger, verifyParamsTrigger or
 * phoneTrigger makes the matching switchMap result call PostRepository again and stop following
 * the previous call's LiveData. requestSmsAuth builds the auth-token request from the app context
 * and posts it. stsInfo, set by callers, is later copied into a Tokens object by toTokens.
 */
package com.dratato.pd.app.post.ui.common.dialog

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.pellalix.prd.sms.auth.Tokens
import com.pellalix.prd.sms.auth.utils.PackageUtils
import app.model2.GetSmsAuthTokensDTO
import com.dratato.pd.app.post.logic.network.repository.PostRepository
import com.dratato.pd.app.post.ui.common.fragment.BaseViewModel
import app.vo.GetSmsAuthTokensVO as SmsAuthTokens

class SmsViewModel(application: Application) : BaseViewModel(application) {
    // 一次验证流程的结果数据
    var stsInfo: SmsAuthTokens? = null // 获取手机验证码的参数，包括token, sts,  STS_accessKeyId, STS_accessKeySecret
    var retryCount = 0 // 重试获取ack等次数
    var currentPhone: String? = null //获取验证码后的手机号
    /**
     * 60 * 10 = 600 seconds; requestSmsAuth sends this value as smsCodeExpire.
     */
    val smsValidSeconds = 60 * 10 // 小卡车验证码失效时间
    val resendIntervalSeconds = 60 // 重置发送验证码的时间间隔


    /**
     * These triggers are MutableLiveData, so they must be assigned on the main thread; each
     * assignment starts a new repository call.
     */
    val smsTypeTrigger = MutableLiveData<Int>()
    val authParamsTrigger = MutableLiveData<GetSmsAuthTokensDTO>()
    val verifyParamsTrigger = MutableLiveData<Triple<String, String, String>>()
    val phoneTrigger = MutableLiveData<String>()

    /**
     * With switchMap, setting smsTypeTrigger twice quickly delivers only the second type's
     * setting, because the first source is dropped.
     */
    val smsSettingResult = Transformations.switchMap(smsTypeTrigger) { smsType -> PostRepository.getSmsSetting(smsType) }
    val authTokenResult = Transformations.switchMap(authParamsTrigger) { params -> PostRepository.getSmsAuthTokens(params)}
    val verifyResult = Transformations.switchMap(verifyParamsTrigger) { p -> PostRepository.verifySmsCode(p.first,
        p.second, p.third)}
    val updatePhoneResult = Transformations.switchMap(phoneTrigger) { p -> PostRepository.updatePhone(p)}


    /**
     * Reads and writes go through phoneTrigger, so assigning phone starts an updatePhone call and
     * reading it returns the last value sent.
     */
    var phone: String?
        get() = phoneTrigger.value
        set(value) { phoneTrigger.value = value }

    /**
     * Setting this starts verifySmsCode with the triple's first, second and third values, in that
     * order.
     */
    var verifyParams: Triple<String, String, String>?
        get() = verifyParamsTrigger!!.value
        set(params) {
            verifyParamsTrigger.value = params
        }

    fun postAuthParams(params: GetSmsAuthTokensDTO) {
        authParamsTrigger.value = params // 触发查询
    }

    fun setSmsType(smsType: Int?) {
        smsTypeTrigger.value = smsType
    }

    /**
     * The package name and signature come from the given context, so the same scene and template
     * can give different params in another app build.
     */
    fun requestSmsAuth(context: Context, sceneCode:String, smsTemplateCode:String) {
        // 这步需要传入当前上下文等参数生成请求参数，再交给postAuthParams触发查询
        var params = GetSmsAuthTokensDTO(
            packageName = PackageUtils.getPackageName(context),
            signName = PackageUtils.getSign(context),
            sceneCode = sceneCode,
            expire = 43200,
            smsTemplateCode = smsTemplateCode,
            smsCodeExpire = smsValidSeconds
        )

        postAuthParams(params)
    }

    // 将后端返回的smsToken转换为小卡车的Tokens结构， 以供小卡车封装方法的使用
    fun toTokens():Tokens {
        // When stsInfo is null, the Tokens object is returned with only its default field values.
        var tokens= Tokens()
        if (stsInfo != null) {
            tokens.bizToken = stsInfo!!.bizToken
            tokens.stsToken = stsInfo!!.stsToken
            tokens.accessKeyId = stsInfo!!.stsAccessKeyId
            tokens.accessKeySecret = stsInfo!!.stsAccessKeySecret
            tokens.expiredTimeMills = stsInfo!!.expireTime
            tokens.isFromCache = false
        }
        return tokens
    }
}
