/*
 * Fetches two kinds of chat data for observers: a love-tree record from SocialService into
 * loveTreeData, and meme search results from ShanMengService into meteData. Both calls run in
 * viewModelScope through the request helper, so they end when the view model is cleared.
 * queryEmoji screens a keyword by length, character range and a time throttle before it sends a
 * signed search request. It stores the accepted keyword in mKeyWord so that replies for older
 * keywords can be dropped.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.bean.beans.LoveTreeBean
import com.bridedor.shiyu.bean.beans.SingleInternetMeme
import com.bridedor.shiyu.bean.forms.RedFriendIdForm
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.ShanMengService
import com.bridedor.shiyu.net.services.SocialService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.utils.MD5Util
import com.bridedor.shiyu.viewmodel.BaseViewModel
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import kotlinx.coroutines.launch

class ChatCommonViewModel : BaseViewModel() {

    private val shanMengService by lazy {
        Requests.create(ShanMengService::class.java)
    }

    private val socialService by lazy {
        Requests.create(SocialService::class.java)
    }

    val meteData by lazy {
        MutableLiveData<List<SingleInternetMeme>>()
    }

    val loveTreeData by lazy {
        UnPeekLiveData<LoveTreeBean>()
    }

    private val openId = "YOUR_SHAN_MENG_OPEN_ID"

    private val secret = "YOUR_SHAN_MENG_SECRET"

    /**
     * Time in milliseconds of the last accepted query; 0 means none yet, which lets the first
     * query pass the throttle.
     */
    private var lastQueryTime: Long = 0

    private var mKeyWord: String = ""

    fun queryPriceData(form: RedFriendIdForm) {
        viewModelScope.launch {
            request(
                {
                    val bean = socialService.getLoveTree(form).dataConvert<LoveTreeBean>()
                    loveTreeData.value = bean
                }, {

                }
            )
        }
    }

    fun queryEmoji(keyWord: String) {
        // Only keywords of 2 to 5 characters pass; a length of 1 or 6 returns at once.
        if (keyWord.length <= 1 || keyWord.length >= 6) {
            return
        }
        if (!allChinese(keyWord)) {
            return
        }
        val now = System.currentTimeMillis()
        // Example: a query at 1000 ms after one at 700 ms has a gap of 300, which is under 500, so
        // it is skipped and lastQueryTime stays 700.
        if (lastQueryTime != 0L && now - lastQueryTime < minInterval) {
            return
        }
        // Both values are recorded before launch, so a later call is checked against this one even
        // while this request is still in flight.
        lastQueryTime = now
        mKeyWord = keyWord
        viewModelScope.launch {
            request(
                {
                    val map = HashMap<String, String>()
                    // The same timestamp string goes into both timestamp and sign, so the two
                    // fields always agree.
                    val timeStr = System.currentTimeMillis().toString()
                    map["openid"] = openId
                    map["timestamp"] = timeStr
                    map["sign"] = getSign(timeStr)
                    map["keyword"] = keyWord
                    map["limit"] = "20"
                    val bean = shanMengService.search(options = map)
                    // A reply is posted only if its query keyword is the latest accepted keyword,
                    // so a slow reply to an older query cannot replace results for a newer one.
                    if (keyWord == mKeyWord) {
                        meteData.postValue(bean.data)
                    }
                }, {

                }
            )
        }
    }

    private fun getSign(time: String): String {
        // The MD5 helper's output over openId, secret and the time, joined by '#', is upper-cased.
        return MD5Util.encodePassword("$openId#$secret#$time").uppercase()
    }

    private fun allChinese(content: String): Boolean {
        val charAt = content.toCharArray()
        charAt.forEach { char ->
            if (char.code < 0x4E00 || char.code > 0x9fa5) {
                return false
            }
        }
        return true
    }

    companion object {
        const val minInterval = 500L //最小查询间隔
    }
}
