/*
 * Serializable data class for one award, holding its name and picture and a current count
 * alongside a total count.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class ClockAward(var awardName: String = "", //		string	/中差评表情包"
                      var awardPic: String = "", //		string	/中差评表情包"
                      var nowCount: Int = 0,//		int

                      var totalCount: Int = 0 //		int



) : Serializable
