/*
 * Holds a draft of group, head, text and selected LocalMedia so it can travel through a Parcel.
 * createFromParcel must read fields in exactly the order writeToParcel writes them, or every later
 * field is misread.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

import com.luck.picture.lib.entity.LocalMedia

data class PublishDynamicCache(
    var groupName: String? = null,
    var groupId: Long? = null,
    var realHead: String = "",
    var content: String = "",
    var selectList: MutableList<LocalMedia> = mutableListOf()
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(groupName)
        // presence flag followed by the value
        val id = groupId
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(id)
        }
        parcel.writeString(realHead)
        parcel.writeString(content)
        // The count goes first so the reader knows how many parcelables follow; an empty list
        // writes just 0.
        parcel.writeInt(selectList.size)
        for (media in selectList) {
            parcel.writeParcelable(media, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PublishDynamicCache> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): PublishDynamicCache {
            val groupName = parcel.readString()
            // Reads the flag written before groupId: 0 means null and no long follows, so readLong
            // is skipped.
            val groupId = if (parcel.readInt() == 0) null else parcel.readLong()
            // The non-null assertions hold because writeToParcel writes the non-null realHead and
            // content at these positions.
            val realHead = parcel.readString()!!
            val content = parcel.readString()!!
            val size = parcel.readInt()
            val selectList = ArrayList<LocalMedia?>(size)
            for (i in 0 until size) {
                // Uses this class's loader so each LocalMedia entry can be resolved.
                selectList.add(parcel.readParcelable<LocalMedia>(PublishDynamicCache::class.java.classLoader))
            }
            return PublishDynamicCache(
                groupName,
                groupId,
                realHead,
                content,
                selectList as MutableList<LocalMedia>)
        }

        override fun newArray(size: Int): Array<PublishDynamicCache?> {
            return arrayOfNulls(size)
        }
    }
}
