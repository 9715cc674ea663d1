/*
 * Holds the home page category tabs and their latest category version.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

class HomePageTab : Serializable {
    var homeCategories: List<PagerTab> = ArrayList()
    var latestHomeCategoryVersion: String = ""
}
