/*
 * Parcelize generates the Parcelable code for this single reply id, which defaults to zero.
 */
package com.bridedor.shiyu.bean.forms

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReplyIdForm(var replyId: Int = 0) : Parcelable
