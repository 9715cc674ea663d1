// Stand-in for AMap search's PoiItem: a named place.
package com.amap.api.services.core

class PoiItem(val poiId: String, val latLonPoint: LatLonPoint, val title: String, val snippet: String) {
    var cityName: String? = null
    var adName: String? = null
}
