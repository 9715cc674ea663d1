/*
 * Holds an optional program id and an offset that defaults to 0.
 */
package com.bridedor.shiyu.bean.forms

import java.io.Serializable

class ScoreRankResultForm(var programId:Long?=null,var offset:Int=0): Serializable
