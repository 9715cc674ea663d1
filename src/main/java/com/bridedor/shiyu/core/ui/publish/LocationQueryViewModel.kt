/*
 * Runs nearby place searches around a point with the map SDK, each call starting a new
 * asynchronous search whose listener posts its result to a LiveData. queryLocationPre always uses
 * the default keywords and feeds poiResultData1, while queryLocation takes a keyword and feeds
 * poiResultData2, keeping the two result streams apart.
 */
package com.bridedor.shiyu.core.ui.publish

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.blankj.utilcode.util.ActivityUtils
import com.bridedor.shiyu.viewmodel.BaseViewModel

class LocationQueryViewModel : BaseViewModel() {
    /**
     * Several keywords joined by "|" and sent together as one query.
     */
    private val defaultKey = "房地产|酒店|购物|旅游景点|休闲娱乐|教育培训"
    val poiResultData1 by lazy { MutableLiveData<PoiResult>() }
    val poiResultData2 by lazy { MutableLiveData<PoiResult>() }

    fun queryLocationPre(latLng: LatLonPoint) {
        val context: Context = ActivityUtils.getTopActivity()
        // The type and city are empty, so only the keyword and the bound narrow the search. Only
        // the first page of up to 20 items is requested.
        val query = PoiSearch.Query(defaultKey, "", "")
        query.pageNum = 0
        query.pageSize = 20

        val poiSearch = PoiSearch(context, query)
        poiSearch.bound = PoiSearch.SearchBound(latLng, 2000)
        poiSearch.setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
            override fun onPoiSearched(poiResult: PoiResult?, i: Int) {
                // The status code i is ignored, so a failed search still posts its result,
                // possibly null.
                poiResultData1.value = poiResult
            }

            override fun onPoiItemSearched(poiItem: PoiItem?, i: Int) {

            }
        })
        poiSearch.searchPOIAsyn()
    }

    /**
     * Leaving out the keyword runs the same search as queryLocationPre but delivers it to
     * poiResultData2.
     */
    fun queryLocation(keyword : String = defaultKey, point: LatLonPoint) {
        val context: Context = ActivityUtils.getTopActivity()
        val query = PoiSearch.Query(keyword, "", "")
        query.pageNum = 0
        query.pageSize = 20

        val poiSearch = PoiSearch(context, query)
        poiSearch.bound = PoiSearch.SearchBound(point, 2000)
        poiSearch.setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
            override fun onPoiSearched(poiResult: PoiResult?, i: Int) {
                poiResultData2.value = poiResult
            }

            override fun onPoiItemSearched(poiItem: PoiItem?, i: Int) {

            }
        })
        poiSearch.searchPOIAsyn()
    }
}
