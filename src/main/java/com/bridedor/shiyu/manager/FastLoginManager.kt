/*
 * Wraps the JVerification one-click login SDK in a singleton. preLogin first makes sure the SDK is
 * initialised through checkInit, then checks that verification is available on this device, and
 * only then clears the pre-login cache and requests a token, keeping the reported operator. A
 * failure at the init step or the availability step is reported to mPreListener as false, so the
 * listener must be set before preLogin is called. reset returns the object to idle, drops the
 * listener, clears the SDK cache and closes the authorisation page.
 */
package com.bridedor.shiyu.manager

import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.RequestCallback
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.interfaces.LocalPreLoginListener
import com.bridedor.shiyu.suger.logger

/**
 * @desc 说明: 一键登录
 */
object FastLoginManager {
    const val CODE_PRE_LOGIN_IDLE = 0
    const val CODE_PRE_LOGIN_SUCCESS = 7000
    var isRequest  = false
    private var mPreviewCode = CODE_PRE_LOGIN_IDLE
    val previewCode get() = mPreviewCode
    var mPreListener:LocalPreLoginListener?=null

    var operator:String?= null

    fun reset(){
        mPreviewCode = CODE_PRE_LOGIN_IDLE
        isRequest = false
        mPreListener = null
        JVerificationInterface.clearPreLoginCache()
        //关闭授权页
        JVerificationInterface.dismissLoginAuthActivity()
    }


    private const val CODE_INIT_SUCCESS = 8000  //初始化成功

    //返回码为8000表示成功，其他返回码表示失败
    private fun checkInit(callback: RequestCallback<String>) {
        if (!JVerificationInterface.isInitSuccess()) {
            JVerificationInterface.setDebugMode(false)
            JVerificationInterface.init(CommonInit.instance.app.applicationContext, 5000) { code, message ->
                callback.onResult(code, message)
            }
        } else {
            callback.onResult(CODE_INIT_SUCCESS, "success")
        }
    }

    fun preLogin() {
        checkInit { code, message ->
            logger("初始化结果code=${code} t=${message}")
            if (code != CODE_INIT_SUCCESS){
                mPreListener?.preLoginResult(false)
                return@checkInit
            }
            if (!JVerificationInterface.checkVerifyEnable(CommonInit.instance.context)) {
                mPreListener?.preLoginResult(false)
                return@checkInit
            }
            // This flag is set before the token request is made, so it only records that a request
            // was started, not that it succeeded.
            isRequest = true
            JVerificationInterface.clearPreLoginCache()
            //开始预登陆
            JVerificationInterface.getToken(
                CommonInit.instance.context,
                3000
            ) { code, token, operator, requestId ->
                this.operator = operator
            }

        }
    }
    const val CU = "CU"  //联通
    const val CT = "CT" //电信
    const val CM = "CM"  //移动
}
