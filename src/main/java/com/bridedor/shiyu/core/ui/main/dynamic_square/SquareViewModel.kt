/*
 * Builds two fixed tab lists and exposes them as LiveData, each rebuilt whenever queryState emits;
 * since the lists are hardcoded, the request wrapper only wraps them as success or error results.
 */
package com.bridedor.shiyu.core.ui.main.dynamic_square

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.liveData
import com.bridedor.shiyu.basic.ReactiveData
import com.bridedor.shiyu.bean.beans.PagerTab
import com.bridedor.shiyu.suger.convertError
import com.bridedor.shiyu.suger.convertRtData
import com.bridedor.shiyu.suger.logger
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.viewmodel.BaseViewModel

class SquareViewModel: BaseViewModel() {

    /**
     * Created on first access with no value, so observers receive nothing until an index is set.
     */
    val tabIndexLiveData : MutableLiveData<Int> by lazy { MutableLiveData<Int>()}

    /**
     * switchMap drops the previous liveData block when queryState changes, so only the latest
     * rebuild emits.
     */
    val tabList: LiveData<ReactiveData<ArrayList<PagerTab>>> = queryState.switchMap {
        liveData {
            request({
                val tabList = arrayListOf<PagerTab>().apply {
                    add(PagerTab("动态", "DT"))
                    add(PagerTab("视频", "Video"))
                }
                emit(convertRtData(tabList))
            }, {
                logger("报错了：$it")
                // Emitting convertError means observers still get a result when building the list
                // throws.
                emit(convertError(it))
            }, {
                logger("最终返回")
            }, true)
        }
    }

    /**
     * Same flow as tabList, but with three sub-tabs.
     */
    val tabListiner: LiveData<ReactiveData<ArrayList<PagerTab>>> = queryState.switchMap {
        liveData {
            request({
                val tabList = arrayListOf<PagerTab>().apply {
                    add(PagerTab("热门", "Recom"))
                    add(PagerTab("最新", "Lately"))
                    add(PagerTab("密友", "Intimate"))
                }
                emit(convertRtData(tabList))
            }, {
                logger("报错了：$it")
                emit(convertError(it))
            }, {
                logger("最终返回")
            }, true)
        }
    }
}
