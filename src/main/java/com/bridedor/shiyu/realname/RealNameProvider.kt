/*
 * Runs the real-name and head verification flow behind IRealNameService. A start call checks
 * camera and storage permissions, then execute fetches a certification token. start either saves
 * at once or first runs the Tencent cloud face SDK, and save posts the result. The start calls
 * report each outcome through callback() to the stored RealNameCallback, as a type string of
 * success, fail, error or cancel. mIsRequesting is shared by every entry point, so a new request
 * is ignored until the current one resolves.
 */
package com.bridedor.shiyu.realname

import com.alibaba.android.arouter.facade.annotation.Route
import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.basic.ResponseError
import com.bridedor.shiyu.interfaces.routerservice.IRealNameService
import com.bridedor.shiyu.interfaces.routerservice.RealNameCallback
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.realname.net.bean.RealNameBean
import com.bridedor.shiyu.realname.net.bean.RealNameBeanTx
import com.bridedor.shiyu.realname.net.form.RealNameForm
import com.bridedor.shiyu.realname.net.service.RealNameService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.utils.ULog
import com.bridedor.shiyu.utils.permission.PermissionUtils
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@Route(path = "/realname/service/RealNameProvider")
class RealNameProvider : IRealNameService {
    /**
     * Set by each entry point and cleared by callback(), the face result handler or
     * checkRealHead's finally; while it is true, startRealName, startRealHead and checkRealHead
     * return at once.
     */
    private var mIsRequesting = false
    /**
     * Held until release(); callback() forwards only while it is non-null, so results that arrive
     * after release are dropped.
     */
    private var mCallback: RealNameCallback? = null
    private val logger = ULog.getLogger("RealNameProvider")
    /**
     * Holds the token-fetch coroutine from execute, so release() can cancel it and execute can
     * check whether it is still active.
     */
    internal var mTokenJob: Job? = null

    override fun startRealName(
        activity: Activity,
        realName: String,
        realIdCard: String,
        callback: RealNameCallback
    ) {
        // A call made while another verification is running is ignored and leaves the stored
        // callback unchanged.
        if (mIsRequesting) return
        mIsRequesting = true
        setRealCallback(callback)
        checkAndGo(activity, "RealName", realName, realIdCard)
    }

    override fun startRealHead(activity: Activity, callback: RealNameCallback) {
        if (mIsRequesting) return
        mIsRequesting = true
        setRealCallback(callback)
        checkAndGo(activity, "RealHead")
    }

    override fun init(context: Context?) {
    }

    private fun setRealCallback(callback: RealNameCallback) {
        this.mCallback = callback
    }

    override fun release() {
        mCallback = null
        mTokenJob?.cancel()
    }

    private fun checkAndGo(
        activity: Activity,
        type: String,
        realName: String? = null,
        realIdCard: String? = null
    ) {
        // Only a granted result goes on to execute; both denial branches report cancel through
        // callback(), which also clears mIsRequesting.
        PermissionUtils.requestPermissions(
            activity,
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) { permission ->
            if (permission.granted) {
                execute(activity, type, realName, realIdCard)
            } else {
                // A true rationale flag gets a short toast; otherwise the longer toast tells the
                // user to enable the permissions in settings.
                if (permission.shouldShowRequestPermissionRationale) {
                    ToastUtils.show("获取权限失败")
                    callback("cancel", "无法获取权限")
                } else {
                    // 这里其实就是手动开启
                    logger.info("获取权限被永久拒绝")
                    callback("cancel", "无法获取权限")
                    ToastUtils.show(
                        "无法获取到相关权限，请手动到设置中开启\n如果还是无法开启可能是手机自带管家或第三方管理软件禁止了权限！"
                    )
                }
            }
        }
    }

    internal fun start(
        activity: Activity, info: RealNameBeanTx, type: String, realName: String? = null,
        realIdCard: String? = null
    ) {
        // The token response picks the route: when need is false, no face check runs and the
        // result is saved straight away.
        if (!info.need) {
            save(type, realName, realIdCard)
        } else {
            logger.info("打开实名认证认证页")
            openCloudFaceService(activity, info, type, realName, realIdCard)
        }
    }

    private fun openCloudFaceService(
        activity: Activity,
        bean: RealNameBeanTx,
        type: String,
        realName: String? = null,
        realIdCard: String? = null
    ) {
        // 1.初始化SDK接口
        val inputData = WbCloudFaceVerifySdk.InputData(
            bean.faceId, // 业务的唯一标识ID
            bean.orderNo, // 订单号
            bean.appId, // 应用ID
            "1.0.0", // 应用的版本
            bean.nonce, // 随机字符串(用于参与接口鉴权生成签名)
            bean.userId, // 用户ID
            bean.sign,
            FaceVerifyStatus.Mode.GRADE, // 刷脸模式
            bean.licence
        )
        // initSdk reads the input data and these display options from this bundle.
        val bundle = Bundle()
        bundle.putSerializable("inputData", inputData)
        // 个性化设置：设置人脸识别提示语言
        bundle.putString("WBFaceVerifyLanguage", "WBFaceVerifyLanguage_zh_cn")
        // 自定义设置返回页面：是否显示刷脸成功页和刷脸失败页
        bundle.putBoolean("showSuccessPage", false)
        bundle.putBoolean("showFailPage", false)
        // 页面的颜色模式：白色、黑色
        bundle.putString("colorMode", "white")
        // 刷脸流程结束时，是否回传刷脸过程的视频
        bundle.putBoolean("videoUpload", false)
        // 刷脸时是否播放语音提示
        bundle.putBoolean("playVoice", true)
        bundle.putString("compareType","idCard")
        // initSdk logs in asynchronously; face verification starts only from onLoginSuccess, and
        // onLoginFailed ends the flow.
        WbCloudFaceVerifySdk.getInstance().initSdk(activity, bundle, object :
            WbCloudFaceVerifyLoginListener {
            override fun onLoginSuccess() {
                logger.info("onLoginSuccess")
                // 2.开始刷脸
                WbCloudFaceVerifySdk.getInstance()
                    .startWbFaceVerifySdk(activity) { result ->
                        // 重试机会
                        mIsRequesting = false
                        // Every branch below ends by releasing the SDK instance, and a null result
                        // still goes on to save.
                        if (result != null) {
                            if (result.isSuccess) {
                                // 刷脸成功
                                logger.info("刷脸成功! liveRate=" + result.liveRate
                                        + "; similarity=" + result.similarity
                                )
                                save(type, realName, realIdCard)
                            } else {
                                // Only error code 41000 is reported as cancelled; any other
                                // failure, including a null error, still calls save with the same
                                // form as a success.
                                if (result.error?.code == "41000") {
                                    callback("cancel", "认证取消")
                                } else {
                                    save(type, realName, realIdCard)
                                }
                                // 刷脸失败，记录错误信息
                                val error = result.error
                                error?.let {
                                    logger.info(
                                        "刷脸失败！domain=" + error.domain
                                                + " ;code= " + error.code
                                                + " ;desc=" + error.desc
                                                + ";reason=" + error.reason
                                    )
                                    if (error.domain == "WBFaceErrorDomainCompareServer") {
                                        // 人脸比对失败
                                        logger.info(
                                            ("对比失败，liveRate="
                                                    + result.liveRate) + "; similarity=" + result.similarity
                                        )
                                    }
                                } ?: logger.info("sdk返回error为空！")

                            }
                        } else {
                            // sdk未返回结果
                            save(type, realName, realIdCard)
                            logger.info("sdk返回结果为空！")
                        }
                        // 释放 用于释放SDK内部无用的内存占用
                        WbCloudFaceVerifySdk.getInstance().release()
                    }
            }

            override fun onLoginFailed(error: WbFaceError?) {
                // Reports error, which clears mIsRequesting; no save is attempted.
                callback("error", "登录认证失败")
                // 登录失败，可从error中获取失败信息
                error?.let {
                    logger.info(
                        "登录失败！domain=" + error.domain
                                + " ;code= " + error.code
                                + " ;desc=" + error.desc
                                + ";reason=" + error.reason
                    )
                } ?: logger.info("sdk返回error为空！")
            }
        })
    }

    /**
     * Common exit for the start flows: mIsRequesting is cleared here even when the callback has
     * already been released.
     */
    internal fun callback(type: String, message: String? = null, percent: Int? = null) {
        mIsRequesting = false
        // A null message becomes an empty string; only a successful save passes a percent, so all
        // other outcomes leave it null.
        mCallback?.onCallback(type, message.orEmpty(), percent)
    }

    private fun execute(
        activity: Activity,
        type: String,
        realName: String? = null,
        realIdCard: String? = null
    ) {
        // The job runs on the main dispatcher, so start and the SDK calls it leads to are made on
        // the main thread.
        mTokenJob = GlobalScope.launch(Dispatchers.Main) {
            try {
                val service = Requests.create(RealNameService::class.java)
                val form = RealNameForm(type, realName, realIdCard)
                // A failed conversion or cast throws into the catch below; a ResponseError reports
                // its business message, and any other throwable reports a generic one.
                val result =
                    dataConvert(service.getCertificationToken2(form), 501, 1301) as RealNameBeanTx
                // Checked after the suspending request returns; if the job is no longer active,
                // the flow reports cancel instead of opening the SDK.
                if (mTokenJob?.isActive == true) {
                    start(activity, result, type, realName, realIdCard)
                } else {
                    callback("cancel", "")
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                if (e is ResponseError) {
                    callback("error", e.busiMessage)
                } else {
                    callback("error", "认证失败~！")
                }
            }
        }
    }

    /**
     * Posts the same type, name and ID card that were used for the token request; only
     * checkRealHead sets isNotice to true.
     */
    private fun save(
        type: String,
        realName: String? = null,
        realIdCard: String? = null,
        isNotice: Boolean = false
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            try {
                val service = Requests.create(RealNameService::class.java)
                val form = RealNameForm(type, realName, realIdCard)
                // Save failures report fail rather than error, which sets them apart from token
                // and login failures.
                val result = dataConvert(service.saveCertificationRes2(form), 1301, 501) as RealNameBean
                // perfection from the saved bean is passed on as the percent argument.
                callback("success", "认证成功~！", result.perfection)
                if (type == "RealName") {
                    if (isNotice) {
                    }
                } else if (type == "RealHead" && isNotice) {
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                if (e is ResponseError) {
                    callback("fail", e.busiMessage)
                } else {
                    callback("fail", "认证失败~！")
                }
            }
        }
    }

    /**
     * Shares the mIsRequesting guard with the start calls, but reports failures to its own lambda
     * rather than to the stored RealNameCallback.
     */
    override fun checkRealHead(callback: ((Throwable) -> Unit)?) {
        if (mIsRequesting) return
        mIsRequesting = true
        GlobalScope.launch(Dispatchers.Main) {
            try {
                val service = Requests.create(RealNameService::class.java)
                val form = RealNameForm("RealHead", null, null)
                val result = dataConvert(service.getCertificationToken2(form), 1301) as RealNameBeanTx
                // When need is true, the head page opens by route; otherwise the result is saved
                // with isNotice set, and that save reports through callback().
                if (result.need) {
                    ARouter.getInstance().build("/realname/activity/RealHeadActivity")
                        .navigation()
                } else {
                    save("RealHead", isNotice = true)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                // The lambda receives every throwable; a toast is shown only when the error is not
                // a ResponseError.
                callback?.invoke(e)
                if (e is ResponseError) {
                    e.busiCode?.toInt()
                } else {
                    ToastUtils.show("认证失败~！")
                }
            } finally {
                // Runs when this coroutine ends; a save it launched runs in its own coroutine and
                // may finish later.
                mIsRequesting = false
            }
        }
    }
}
