/*
 * Extends RootListData with mutable fields for a post, its praise and its reward counts; each
 * field starts as null, zero or false.
 */
package com.bridedor.shiyu.bean.beans

import com.bridedor.shiyu.basic.RootListData

class DynamicListInfo<T> : RootListData<T>() {
   var post: DynamicItemBean?=null
   var extData: UserDataBean?=null
   var praiseNum=0
   var firstPraiseUser:DynamicZanItemBean ?=null
   var hasPraised=false
   var rewardNum=0
}
