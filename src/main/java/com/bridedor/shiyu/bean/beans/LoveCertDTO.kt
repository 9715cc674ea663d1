/*
 * Serializable pair of certificate number and date strings, empty by default.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class LoveCertDTO(
    var certNo: String = "",
    var date: String = ""
) : Serializable
