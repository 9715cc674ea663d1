package com.bridedor.shiyu.manager

import com.bridedor.shiyu.bean.forms.UserOnlineForm
import com.bridedor.shiyu.bean.forms.UserOnlineHeartForm
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.AppService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.utils.NotificationUtils
import com.bridedor.shiyu.utils.SessionUtils
import com.tencent.mmkv.MMKV
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * 在线心跳：上线（usr/app/online）取得 onlineId，之后每 30 秒报一次活（usr/app/alive）
 */
object UserHeartManager {

    private const val BEAT_SECONDS = 30L
    private val service by lazy { Requests.create(AppService::class.java) }
    private var beat: Disposable? = null

    /** 回到前台时调用：已登录则重新上线并开始心跳 */
    fun startCheckOnline() {
        if (SessionUtils.getSessionId().isEmpty()) return
        stopBeat()
        val form = UserOnlineForm(
            flag(NotificationUtils.areNotificationsEnabled(CommonInit.getInstance().app)),
            flag(MMKV.defaultMMKV().decodeBool("OUTER_NOTIFY_MESSAGE", true)),
            flag(MMKV.defaultMMKV().decodeBool("INNER_NOTIFY_MESSAGE", true))
        )
        beat = service.online(form)
            .flatMap { root ->
                val onlineId = root.dataConvert().onlineId
                Observable.interval(0, BEAT_SECONDS, TimeUnit.SECONDS).concatMap {
                    val background = if (CommonInit.getInstance().isAppOnForeground) "False" else "True"
                    service.alive(UserOnlineHeartForm(onlineId, background))
                        .onErrorResumeNext { e -> e.printStackTrace(); Observable.empty() }
                }
            }
            .subscribeOn(Schedulers.io())
            .subscribe({}, { it.printStackTrace() })
    }

    /** 退出登录时停止心跳 */
    fun stopBeat() {
        beat?.dispose()
        beat = null
    }

    private fun flag(on: Boolean) = if (on) "True" else "False"
}
