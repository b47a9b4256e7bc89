/*
 * Receives callbacks from the WeChat SDK and turns a successful login authorization into an
 * AuthCodeEvent. Both onCreate and onNewIntent hand the incoming intent to wxApi, which calls back
 * onReq or onResp on this activity. wxApi must be created in onCreate before onNewIntent can use
 * it.
 */
package com.dratato.pd.app.wxapi

import android.content.Intent
import android.os.Bundle
import app.ui.base.BaseActivity
import com.blankj.utilcode.util.LogUtils
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import app.binding.WxEntryBinding
import event.AuthCodeEvent
import org.greenrobot.eventbus.EventBus

class WXEntryActivity: BaseActivity(), IWXAPIEventHandler {
    companion object {
    }

    lateinit var binding: WxEntryBinding
    lateinit var wxApi: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WxEntryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)
        wxApi.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        wxApi.handleIntent(intent, this)
    }

    override fun onReq(baseReq: BaseReq) {
        LogUtils.d("----onReq: $baseReq")
        // Incoming requests are only logged, and the activity closes without replying.
        finish()
    }

    override fun onResp(baseResp: BaseResp) {
        // Error codes other than the three matched here leave the activity open.
        when(baseResp.errCode) {
            BaseResp.ErrCode.ERR_AUTH_DENIED, BaseResp.ErrCode.ERR_USER_CANCEL -> {
                showToast("登录失败")
                finish()
            }
            // With ERR_OK only SendAuth responses are handled, and other response types do
            // nothing.
            BaseResp.ErrCode.ERR_OK -> when(baseResp.type) {
                ConstantsAPI.COMMAND_SENDAUTH -> {
                    baseResp.run {
                        val code = (baseResp as SendAuth.Resp).code
                        LogUtils.d("----onResp----code:$code")
                        // Posting the event as sticky keeps it, so a subscriber that registers
                        // after this activity finishes still receives the code.
                        EventBus.getDefault().postSticky(AuthCodeEvent(code))
                        finish()
                        overridePendingTransition(0,0)
                    }
                }
            }
        }
    }
}
