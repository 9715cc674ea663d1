// Stand-in for AMap search's PoiSearch: searches only the places in PoiSearch.places (empty unless a test sets them), answering on the main thread.
package com.amap.api.services.poisearch

import android.content.Context
import android.location.Location
import android.os.Handler
import android.os.Looper
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem

class PoiSearch(context: Context?, private val query: Query) {
    class Query(val queryString: String, val category: String?, val city: String?) {
        var pageNum = 0
        var pageSize = 20
    }

    class SearchBound(val center: LatLonPoint, val radiusInMeters: Int)

    interface OnPoiSearchListener {
        fun onPoiSearched(result: PoiResult?, rCode: Int)
        fun onPoiItemSearched(item: PoiItem?, rCode: Int)
    }

    var bound: SearchBound? = null
    private var listener: OnPoiSearchListener? = null

    fun setOnPoiSearchListener(listener: OnPoiSearchListener?) {
        this.listener = listener
    }

    /** Places whose title or snippet holds one of the "|"-separated keywords, within the bound. */
    fun searchPOIAsyn() {
        val words = query.queryString.split('|').filter { it.isNotBlank() }
        val found = places.filter { p ->
            (words.isEmpty() || words.any { p.title.contains(it) || p.snippet.contains(it) }) &&
                bound.let { b -> b == null || distance(b.center, p.latLonPoint) <= b.radiusInMeters }
        }.drop(query.pageNum * query.pageSize).take(query.pageSize)
        Handler(Looper.getMainLooper()).post { listener?.onPoiSearched(PoiResult(ArrayList(found)), 1000) }
    }

    private fun distance(a: LatLonPoint, b: LatLonPoint): Float {
        val out = FloatArray(1)
        Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, out)
        return out[0]
    }

    companion object {
        /** The places searches look in. */
        @Volatile
        @JvmStatic
        var places: List<PoiItem> = emptyList()
    }
}
