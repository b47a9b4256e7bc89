/*
 * Receives WeChat SDK callbacks for payment and login and passes their outcomes on through
 * EventBus. Both onCreate and onNewIntent give the current intent to the IWXAPI built in onCreate,
 * which calls back onReq or onResp on this activity. A payment response always finishes the
 * activity and posts an EventMessage that is true only for error code 0. Other responses branch on
 * the error code: denial or cancel shows a toast, and success with the auth type posts the auth
 * code in an AuthCodeEvent.
 */
package com.dratato.pd.app.wxapi

import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.LogUtils
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import event.EventMessage
import app.binding.WxEntryBinding
import app.ui.base.BaseActivity
import event.AuthCodeEvent
import org.greenrobot.eventbus.EventBus

class WXPayEntryActivity :BaseActivity(), IWXAPIEventHandler {
    lateinit var binding: WxEntryBinding
    /**
     * It is assigned in onCreate, and onNewIntent depends on it already being set.
     */
    lateinit var mWxAPI: IWXAPI
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WxEntryBinding.inflate(layoutInflater)
        setContentView(binding.root)//获取当前微信openapi实现
        mWxAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)
        //接收微信后台请求
        mWxAPI.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent pointing at the newest intent before it is handled.
        setIntent(intent)
        mWxAPI.handleIntent(intent, this)
    }

    companion object {
    }

    // 微信发送的请求将回调到onReq方法
    override fun onReq(baseReq: BaseReq) {
        LogUtils.d("----onReq: $baseReq")

        finish()
    }

    // 发送到微信请求的响应结果将回调到onResp方法
    override fun onResp(baseResp: BaseResp) {
        LogUtils.d("----onResp----code:$baseResp")
        // Payment responses are handled entirely here and return early, so the error-code branch
        // below never sees them.
        if (baseResp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            //支付回调
            LogUtils.d("----onResp----code:" + baseResp.errCode)
            finish()
            // Zero is the SDK's success code, so a cancelled payment, with a nonzero code, posts
            // EventMessage(false).
            if (baseResp.errCode == 0) {
                //支付成功
                EventBus.getDefault().post(EventMessage(true))
            }else{
                //支付失败
                EventBus.getDefault().post(EventMessage(false))
            }
            return
        }
        // Error codes other than the three listed fall through without finishing or posting
        // anything.
        when (baseResp.errCode) {
            BaseResp.ErrCode.ERR_AUTH_DENIED, BaseResp.ErrCode.ERR_USER_CANCEL -> {
                showToastRes(2131886337, false)
                finish()
            }
            BaseResp.ErrCode.ERR_OK -> {
                when (baseResp.type) {
                    ConstantsAPI.COMMAND_SENDAUTH -> {
                        // The cast matches the auth type checked above, and the log records only
                        // that a code arrived, not its value.
                        val code = (baseResp as SendAuth.Resp).code
                        LogUtils.d("----onResp----code received")
                        // finish is called before the post, so subscribers receive the code while
                        // this activity is already finishing.
                        finish()
                        //授权成功
                        EventBus.getDefault().post(AuthCodeEvent(code))
                    }
                    else -> finish()
                }
            }
        }
    }
}
