/*
 * Holds the LiveData state for a home screen: each fetch method launches a coroutine that calls a
 * UserService or SocialService endpoint through request and writes the converted response into its
 * own LiveData field for observers. Fate matching is a pair of calls: startFate reports its
 * outcome through two Boolean LiveData fields, while endFate only shows a toast. Pager tabs start
 * from a local default list picked by the session's gender check, can be replaced in place by
 * setTabData, and are emitted through tabList whenever queryState changes.
 */
package com.bridedor.shiyu.core.ui.main.eldhome

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope

import com.bridedor.shiyu.basic.QueryType
import com.bridedor.shiyu.basic.ReactiveData
import com.bridedor.shiyu.basic.ResponseError
import com.bridedor.shiyu.bean.beans.FateMatchInfo
import com.bridedor.shiyu.bean.beans.FateParams
import com.bridedor.shiyu.bean.beans.HomeBannerInfo
import com.bridedor.shiyu.bean.beans.HomeExtData
import com.bridedor.shiyu.bean.beans.NewUserRewardInfo
import com.bridedor.shiyu.bean.beans.OneKeyGreet
import com.bridedor.shiyu.bean.beans.PagerTab
import com.bridedor.shiyu.bean.beans.PopwindowBean
import com.bridedor.shiyu.bean.forms.EmptyForm
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.SocialService
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.suger.convertError
import com.bridedor.shiyu.suger.convertRtData
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.logger
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.viewmodel.BaseViewModel

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HomeEldViewModel : BaseViewModel() {

    /**
     * Each LiveData field is created lazily on first access, and every fetch overwrites the
     * previous value.
     */
    val homeExtDataInfo: MutableLiveData<HomeExtData> by lazy { MutableLiveData<HomeExtData>() }
    val onekeyStrikeup: MutableLiveData<OneKeyGreet> by lazy { MutableLiveData<OneKeyGreet>() }
    val homeBannerListData: MutableLiveData<HomeBannerInfo> by lazy { MutableLiveData<HomeBannerInfo>() }
    val fateData: MutableLiveData<FateMatchInfo> by lazy { MutableLiveData<FateMatchInfo>() }

    private val socialService by lazy {
        Requests.create(SocialService::class.java)
    }

    /**
     * service and newUserRewardInfoData are declared further down, but construction finishes
     * before any method can run, so both are ready here.
     */
    fun requestList() {
        viewModelScope.launch {
            request({
                val data = service.getUserTaskNewUserInfo(EmptyForm())
                newUserRewardInfoData.value = dataConvert(data)
            })
        }
    }

    fun getBannerList() {
        viewModelScope.launch {
            request({
                val data = service.getHomeBannerlist(EmptyForm())
                homeBannerListData.value = dataConvert(data)
            })
        }
    }

    private val service: UserService by lazy { Requests.create(UserService::class.java) }

    //新用户注册奖励
    val newUserRewardInfoData: MutableLiveData<NewUserRewardInfo> by lazy { MutableLiveData<NewUserRewardInfo>() }

    fun requestWindow() {
        viewModelScope.launch {
            request({
                val data = socialService.noticePopWindow(EmptyForm())
                popWindowData.value = dataConvert<PopwindowBean>(data)
            })
        }
    }

    val popWindowData: MutableLiveData<PopwindowBean> by lazy { MutableLiveData<PopwindowBean>() }


    fun getFateMessage() {
        viewModelScope.launch {
            request({
                val info = service.getFateMessageInfo(EmptyForm())
                fateData.value = dataConvert(info)
            })
        }
    }

    val startFate: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val endFate: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    /**
     * The startFate property and this method share a name; inside, startFate.value is the Boolean
     * field. A code of 200 sets startFate to true; any other code shows the server message and
     * sets endFate to true, so the screen gets a signal either way.
     */
    fun startFate(type: String, matchType: String = "") {
        viewModelScope.launch {
            request({
                val info = service.startFateMatch(FateParams(type, matchType))
                if (info.code == 200) {
                    startFate.value = true
                } else {
                    ToastUtils.show(info.message.toString())
                    endFate.value = true
                }
            }, {
            })
        }
    }

    fun endFate(type: String) {
        // This runs in GlobalScope, not viewModelScope, so the cancel call still completes if this
        // ViewModel is cleared, for example when the screen closes during a match.
        GlobalScope.launch {
            request({
                val info = service.endFateMatch(FateParams(type))
                if (info.code == 200) {
                    ToastUtils.show("已取消匹配")
                } else {
                    ToastUtils.show(info.message.toString())
                }
            })
        }
    }

    fun getSocialHomeExtData() {
        viewModelScope.launch {
            request({
                val data = socialService.getSocialHomeExtData(EmptyForm())
                homeExtDataInfo.value = dataConvert(data)
            })
        }
    }

    fun getOneKeyStrikeup() {
        viewModelScope.launch {
            request({
                // This builds a new SocialService on each call instead of reusing socialService.
                val data = Requests.create(SocialService::class.java).oneKeyStrikeup()
                onekeyStrikeup.value = dataConvert(data)
            }, error = { e ->
                if (e !is ResponseError) {
                    // Only failures that are not a ResponseError get this generic toast; a
                    // ResponseError shows nothing here.
                    ToastUtils.show("网络异常，请重试~！")
                }
            })
        }
    }

    /**
     * This is evaluated once, at construction. A male session gets three tabs (Recommend, NearBy,
     * RecentUser); any other session gets two. A later session change does not alter it.
     */
    val tabTitles =
        if (SessionUtils.isMale()) {
            arrayListOf(
                PagerTab("在线", "Recommend"),
                PagerTab("附近", "NearBy"),
                PagerTab("新人", "RecentUser")

            )

        } else {
            arrayListOf(
                PagerTab("在线", "Recommend"),
                PagerTab("附近", "NearBy")

            )
        }


    /**
     * 首页信息下发的页签替换本地默认页签
     */
    fun setTabData(tabs: List<PagerTab>) {
        // The same ArrayList is refilled rather than reassigned, because tabList reads tabTitles
        // at emit time. For example, setTabData(listOf(t)) in a male session turns three tabs into
        // one on the next queryState change.
        tabTitles.clear()
        tabTitles.addAll(tabs)
    }

    /**
     * Each new queryState value starts a fresh liveData block. After 100 ms it emits the current
     * tabTitles through convertRtData; an error is logged and emitted through convertError. The
     * last argument is true only for QueryType.INIT.
     */
    val tabList: LiveData<ReactiveData<ArrayList<PagerTab>>> = queryState.switchMap {
        liveData<ReactiveData<ArrayList<PagerTab>>> {
            request({
                delay(100)
                emit(convertRtData(tabTitles))
            },
                    {
                        logger("报错了：$it")
                        emit(convertError(it))
                    },
                    {
                        logger("最终返回")
                    }, it == QueryType.INIT
            )
        }
    }

}
