/*
 * Orders cities by province order number, then province name, then city order number, so provinces
 * sharing an order number still keep their cities together.
 */
package com.bridedor.shiyu.core.ui.homepage

import com.bridedor.shiyu.bean.beans.EditCityBean

/**
 * 城市按省份顺序、再按城市顺序排列，同省的城市排在一起。
 */
internal class CityConfigComparator : Comparator<EditCityBean> {
    override fun compare(o1: EditCityBean, o2: EditCityBean): Int =
        compareValuesBy(o1, o2, { it.provinceOrderNum }, { it.province }, { it.cityOrderNum })
}
