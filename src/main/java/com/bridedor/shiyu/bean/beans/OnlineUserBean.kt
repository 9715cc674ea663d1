/*
 * Pairs RootListData of GroupUserInfo with an OnlineUserExtData that defaults to an empty
 * instance.
 */
package com.bridedor.shiyu.bean.beans

import com.bridedor.shiyu.basic.RootListData
import com.bridedor.shiyu.bean.GroupUserInfo

data class OnlineUserBean(
    var extData: OnlineUserExtData = OnlineUserExtData()
): RootListData<GroupUserInfo>()
