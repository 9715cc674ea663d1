/*
 * Parcels one quiz question by hand: the write side sends the id and then six strings, and
 * createFromParcel reads a long and six strings into the constructor by position, so both sides
 * must change together whenever a field is added or moved.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

/**
 * 答题中的一道题：四个选项与正确答案。Parcel 按字段顺序写读。
 */
data class questionListBean(
    var questionId: Long = 0,
    var questionDesc: String = "",
    var answerA: String = "",
    var answerB: String = "",
    var answerC: String = "",
    var answerD: String = "",
    var rightAnswer: String = ""
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(questionId)
        parcel.writeString(questionDesc)
        parcel.writeString(answerA)
        parcel.writeString(answerB)
        parcel.writeString(answerC)
        parcel.writeString(answerD)
        parcel.writeString(rightAnswer)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<questionListBean> = object : Parcelable.Creator<questionListBean> {
            // readString is nullable in Kotlin, so each result falls back to an empty string to
            // fit the non-null fields.
            override fun createFromParcel(parcel: Parcel) = questionListBean(
                parcel.readLong(), parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "",
                parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: ""
            )

            // Creates the null-filled array the Parcelable.Creator contract asks for.
            override fun newArray(size: Int): Array<questionListBean?> = arrayOfNulls(size)
        }
    }
}
