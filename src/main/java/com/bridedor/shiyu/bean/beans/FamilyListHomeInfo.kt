/*
 * Groups ads, intimate play entries, one recommended family and a paged list of hot families into
 * one value; every field has a default, so it can be built with no arguments.
 */
package com.bridedor.shiyu.bean.beans

import com.bridedor.shiyu.basic.RootListData

data class FamilyListHomeInfo(
    var adList: List<AdInfoBean> = ArrayList(),
    var intimatePlayList: List<SingleIntimatePlay> = ArrayList(),
    var recommendFamily: FamilyInfo = FamilyInfo(),
    var page: RootListData<HotFamilyInfo> = RootListData(),
)
