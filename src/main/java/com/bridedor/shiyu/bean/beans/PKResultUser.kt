/*
 * Holds one user's PK outcome and score; it is Serializable, so it can be passed whole.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

class PKResultUser(
    var nickname: String? = "",
    var headPic: String = "",
    var result: String = "",
    var programId: Long = 0,
    var score: Long = 0,
    var userId: Long = 0
) :Serializable
