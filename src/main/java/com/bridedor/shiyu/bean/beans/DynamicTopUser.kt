/*
 * Serializable data class for one user entry whose type marks lighting or love; strings default to
 * empty and userId to zero.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class DynamicTopUser(var desc:String = "",
                          var headPic:String = "",  // 图像地址
                          var type:String = "",   //类型 light：点亮，love：爱心
                          var userId:Long = 0  //发送动态人的用户id
) : Serializable
