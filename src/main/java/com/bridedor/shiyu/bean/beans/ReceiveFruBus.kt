/*
 * Parcelable data holder carrying one received flag, which defaults to false.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReceiveFruBus(
   var  isReceive:Boolean=false
):Parcelable
