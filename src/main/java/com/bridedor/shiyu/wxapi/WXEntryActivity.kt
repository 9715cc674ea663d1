/*
 * Passes each intent from the WeChat SDK, whether delivered to onCreate or onNewIntent, to the
 * app's shared WeChat API with this activity as handler, which then calls onReq or onResp. A
 * mini-program launch response is handled here: MainActivity opens only if registration is
 * complete, and the activity closes either way. Every other response, null included, goes to
 * WechatViewModel.onEntryResp. The activity closes whenever the view model's finish LiveData emits
 * true.
 */
package com.bridedor.shiyu.wxapi

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.bridedor.shiyu.app.YeLiaoApp
import com.bridedor.shiyu.basic.ResponseError
import com.bridedor.shiyu.suger.logger
import com.bridedor.shiyu.ui.main.MainActivity
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.viewmodel.WechatViewModel
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

class WXEntryActivity : AppCompatActivity(), IWXAPIEventHandler {
    private val mViewModel: WechatViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        prepareViewModel()

        //监听结果,应当实现IWXAPIEventHandler接口,并将上Intent和实现类传入handleIntent()方法
        logger(this, "设置微信组件回调接口")
        val intent = intent
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes later getIntent calls return this newest intent rather
        // than the one the activity was created with.
        setIntent(intent)
        if (intent == null) {
            return
        }
        handleIntent(intent) //处理新的Intent
    }

    private fun handleIntent(intent: Intent) {
        val mIWXAPI = YeLiaoApp.getWxApi()
        // When getWxApi returns null the intent is dropped, so neither onReq nor onResp is called.
        mIWXAPI?.handleIntent(intent, this)
    }

    private fun prepareViewModel() {
        // The observer is bound to this activity's lifecycle, and a false value leaves the
        // activity open.
        mViewModel.finish.observe(this) {
            if (it) {
                finish()
            }
        }
    }

    override fun onReq(baseReq: BaseReq?) {}

    @Throws(ResponseError::class)
    override fun onResp(resp: BaseResp?) {
        //从小程序返回
        if (resp != null && resp.type == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            // 已完成注册时进入主页
            if (SessionUtils.getRegComplete()) {
                // Without a complete registration no screen is started, so closing this activity
                // returns to whatever was below it.
                val target = Intent(this@WXEntryActivity, MainActivity::class.java)
                startActivity(target)
            }
            finish()
        } else {
            // A null resp also takes this branch, so onEntryResp must accept null.
            mViewModel.onEntryResp(resp)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
