/*
 * Serializable holder of two circle group lists, group and recommendGroup, each starting as a
 * fresh RootListData.
 */
package com.bridedor.shiyu.bean.beans

import com.bridedor.shiyu.basic.RootListData

import java.io.Serializable

data class MyGroupInfo(var group : RootListData<CircleGroup> = RootListData(),
                       var recommendGroup : RootListData<CircleGroup> = RootListData()) :
        Serializable
