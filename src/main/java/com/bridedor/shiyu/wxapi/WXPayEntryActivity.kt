/*
 * Receives WeChat payment results: intents from onCreate and onNewIntent go to the shared WeChat
 * API, which calls back onResp. Every response is forwarded to WechatViewModel.onPayEntryResp, and
 * the activity closes when the view model's finish LiveData emits true. Pressing back opens the
 * recharge screen instead of returning.
 */
package com.bridedor.shiyu.wxapi

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.bridedor.shiyu.app.YeLiaoApp
import com.bridedor.shiyu.core.ui.recharge.RechargeCenterActivity
import com.bridedor.shiyu.viewmodel.WechatViewModel
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

class WXPayEntryActivity : AppCompatActivity(), IWXAPIEventHandler {
    private val mViewModel: WechatViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        prepareViewModel()

        //监听结果,应当实现IWXAPIEventHandler接口,并将上Intent和实现类传入handleIntent()方法
        val intent = intent
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent(intent) //处理新的Intent
    }

    private fun handleIntent(intent: Intent) {
        val mIWXAPI = YeLiaoApp.getWxApi()
        // When getWxApi returns null the intent is dropped and onResp is never called.
        mIWXAPI?.handleIntent(intent, this)
    }

    private fun prepareViewModel() {
        mViewModel.finish.observe(this) {
            if (it) {
                finish()
            }
        }
    }

    override fun onReq(baseReq: BaseReq) {}
    override fun onResp(resp: BaseResp) {
        // The view model decides the outcome and ends this screen through finish.
        mViewModel.onPayEntryResp(resp)
    }

    override fun onBackPressed() {
        // Back opens RechargeCenterActivity and closes this activity, so this screen does not stay
        // on the stack.
        val intent = Intent(this, RechargeCenterActivity::class.java)
        startActivity(intent)
        finish()
    }

}
