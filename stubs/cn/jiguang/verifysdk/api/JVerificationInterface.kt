// Stand-in for JiGuang JVerification (one-tap login): not available on this host; init succeeds, every verify call answers "not available" on the main thread, so the app takes its SMS path.
package cn.jiguang.verifysdk.api

import android.content.Context
import android.os.Handler
import android.os.Looper

object JVerificationInterface {
    const val CODE_INIT_SUCCESS = 8000
    /** The answer of preLogin/getToken/loginAuth where one-tap login can't be used. */
    const val CODE_NOT_AVAILABLE = 2016
    private const val NOT_AVAILABLE = "one-tap login is not available on this device"

    private val main = Handler(Looper.getMainLooper())
    private var initSuccess = false

    @JvmStatic
    fun setDebugMode(debug: Boolean) {}

    @JvmStatic
    fun init(context: Context, timeout: Int, callback: RequestCallback<String>?) {
        initSuccess = true
        main.post { callback?.onResult(CODE_INIT_SUCCESS, "init success") }
    }

    @JvmStatic
    fun isInitSuccess() = initSuccess

    @JvmStatic
    fun checkVerifyEnable(context: Context) = false

    @JvmStatic
    fun preLogin(context: Context, timeout: Int, listener: PreLoginListener?) {
        main.post { listener?.onResult(CODE_NOT_AVAILABLE, NOT_AVAILABLE, null) }
    }

    @JvmStatic
    fun getToken(context: Context, timeout: Int, listener: VerifyListener?) {
        main.post { listener?.onResult(CODE_NOT_AVAILABLE, NOT_AVAILABLE, null, null) }
    }

    @JvmStatic
    fun loginAuth(context: Context, settings: LoginSettings?, listener: VerifyListener?) {
        main.post { listener?.onResult(CODE_NOT_AVAILABLE, NOT_AVAILABLE, null, null) }
    }

    @JvmStatic
    fun setCustomUIWithConfig(config: JVerifyUIConfig?) {}

    @JvmStatic
    fun clearPreLoginCache() {}

    @JvmStatic
    fun dismissLoginAuthActivity() {}
}
