/*
 * Serializable rank query in which RankingsId defaults to -1 and paging starts at offset 0 with
 * limit 20.
 */
package com.bridedor.shiyu.bean.forms

import java.io.Serializable

class QureyRankResultForm(var RankingsId : Int = -1, var recordId:Int? = null, var programId:Long? =null, var preCycle: Boolean =false, var offset:Int = 0, var limit:Int= 20 ):Serializable
