/*
 * Holds a question title, warning text, user ids and a list of questionListBean entries, and
 * writes them to an Android Parcel by hand. writeToParcel and CREATOR.createFromParcel must handle
 * the fields in the same order, or values end up in the wrong fields.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

data class QuestionAnswerBean(
    var hisId: String = "",
    var questionTitle: String = "",
    var changeWarn: String = "",
    var userIds: LongArray = longArrayOf(),
    var questionList: List<questionListBean> = arrayListOf()
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(hisId)
        writeString(questionTitle)
        writeString(changeWarn)
        writeLongArray(userIds)
        // The size goes first so createFromParcel knows how many entries to read. For example,
        // three entries write 3 and then each entry's own fields.
        writeInt(questionList.size)
        questionList.forEach { it.writeToParcel(this, flags) }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<QuestionAnswerBean> {
            // Reads the fields in write order. Each !! throws if a string or array comes back
            // null.
            override fun createFromParcel(parcel: Parcel) = QuestionAnswerBean(parcel.readString()!!, parcel.readString()!!
                , parcel.readString()!!, parcel.createLongArray()!!, parcel.readInt().let { count ->
                    ArrayList<questionListBean>(count).apply {
                        // Each entry is rebuilt by questionListBean's own CREATOR, so it must read
                        // exactly what that class's writeToParcel wrote.
                        repeat(count) { add(questionListBean.CREATOR.createFromParcel(parcel)) }
                    }
                })

            override fun newArray(size: Int): Array<QuestionAnswerBean?> = arrayOfNulls(size)
        }
    }
}
