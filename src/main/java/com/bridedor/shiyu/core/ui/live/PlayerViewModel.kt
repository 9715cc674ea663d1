/*
 * A view model for the live room. It holds the program id used as the chat room target, the
 * viewing and send timestamps, and LiveData for user info, the program switch list and the
 * room-entry response. Further state is created lazily by factory objects. realSendMessage sends
 * chat-room text through the IM layer and clears the sending flag from its callback. workTask runs
 * a small DSL-configured request in viewModelScope and routes failures to an optional handler.
 */
package com.bridedor.shiyu.core.ui.live

import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.basic.RootListData
import com.bridedor.shiyu.bean.beans.ProgramLiveInfo
import com.bridedor.shiyu.bean.beans.UserEnterRoomRespDto
import com.bridedor.shiyu.bean.beans.UserInfo
import com.bridedor.shiyu.manager.RongCloudManager
import com.bridedor.shiyu.manager.SendMessageCallback
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.LiveRoomService
import com.bridedor.shiyu.viewmodel.BaseViewModel
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.TextMessage
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * 直播间：直播间接口、当前节目、进房数据与公聊发送状态。
 * 其余直播间状态是本包里声明的 PlayerViewModel 扩展（actionBeanData、baseData……）。
 */
class PlayerViewModel : BaseViewModel() {
    val liveService: LiveRoomService by lazy { Requests.create(LiveRoomService::class.java) }

    // 当前节目（聊天室 id 即节目 id）
    var programId: Long = 0

    // 开始观看的时间（毫秒）
    var startLookTime = 0L

    // 上次公聊发出的时间（elapsedRealtime）
    var mLastSendTime = 0L

    // 公聊发送中
    val mMessageSending: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    val userInfo: MutableLiveData<UserInfo> by lazy { MutableLiveData() }
    val switchList: MutableLiveData<RootListData<ProgramLiveInfo>> by lazy { MutableLiveData() }
    val loginSuccessData: MutableLiveData<UserEnterRoomRespDto> by lazy { MutableLiveData() }
    /**
     * These lazy properties are initialized by the named factory objects passed to lazy, so their
     * types and first values come from those factories.
     */
    val gameListData by lazy(GameListDataFactory)
    val getAdConfig by lazy(AdConfigFactory)
    val firstRechargeFlag by lazy(FirstRechargeFlagFactory)

    // 进房失败，关闭直播间
    val finishState by lazy(FinishStateFactory)

    /** 校验通过的公聊经 IM 发到节目聊天室，发完（成功或失败）结束发送状态 */
    fun realSendMessage(msg: String) {
        // The chat room id is programId as a decimal string, so programId must be set before
        // sending. With the default 0, the message targets room "0".
        val message = Message.obtain(programId.toString(), Conversation.ConversationType.CHATROOM, TextMessage.obtain(msg))
        // The callback ignores both result arguments. postValue can be called from any thread, and
        // mLastSendTime uses elapsedRealtime, so intervals measured from it are unaffected by
        // wall-clock changes.
        RongCloudManager.sendMessage(message, null, null, SendMessageCallback { _, _ ->
            mMessageSending.postValue(false)
            mLastSendTime = SystemClock.elapsedRealtime()
        })
    }

    /** 一个后台请求：exec 里是请求本身，出错交给 onError（没有则忽略） */
    class WorkTask {
        internal var block: (suspend () -> Unit)? = null
        internal var error: (suspend (Throwable) -> Unit)? = null

        fun exec(block: suspend () -> Unit) {
            this.block = block
        }

        fun onError(error: suspend (Throwable) -> Unit) {
            this.error = error
        }
    }

    fun workTask(init: WorkTask.() -> Unit) {
        // init only records the lambdas; nothing runs until the launch below. A task with no exec
        // block completes without doing anything.
        val task = WorkTask().apply(init)
        viewModelScope.launch {
            try {
                task.block?.invoke()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                task.error?.invoke(e)
            }
        }
    }
}
