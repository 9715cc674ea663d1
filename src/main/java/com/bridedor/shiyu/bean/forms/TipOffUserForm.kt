/*
 * Serializable holder of reported user, program ID and report type, all defaulted.
 */
package com.bridedor.shiyu.bean.forms

import java.io.Serializable

class TipOffUserForm(
    var targetuserId :Long = 0,     //被举报人userID
    var programId :Long = 0 ,       //作品ID
    var reportTypeValue :String = ""    //举报类型
) :Serializable
