/*
 * Holds a CpInfo, an IntimateBean, privilege strings, a list of SingleIntimatePrivilege entries, a
 * target id and a seconds count, and flattens them into an Android Parcel by hand. writeToParcel
 * and Creator.createFromParcel use one fixed field order, so a change to either must be mirrored
 * in the other.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class PrivateIntimateInfo (
    var cpInfo: CpInfo=CpInfo(),
    var intimate : IntimateBean = IntimateBean(),
    var privilege: String = "",
    var suffix: String = "",
    var privilegeList: MutableList<SingleIntimatePrivilege> = mutableListOf(),
    var targetId : Long = 0,
    var incrPresent :String = "",
    var seconds : Long = 0
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PrivateIntimateInfo> = Creator()
    }

    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        cpInfo.writeToParcel(out,flags)
        intimate.writeToParcel(out,flags)
        out.writeString(privilege)
        out.writeString(suffix)
        // The size goes first so the reader knows how many entries follow; an empty list writes 0
        // and reads back empty.
        out.writeInt(privilegeList.size);
        for (i in privilegeList) i.writeToParcel(out,flags);
        out.writeLong(targetId)
        out.writeString(incrPresent)
        out.writeLong(seconds)
    }

    class Creator : Parcelable.Creator<PrivateIntimateInfo> {
        override fun createFromParcel(parcel: Parcel): PrivateIntimateInfo {
            val cpInfo = CpInfo.CREATOR.createFromParcel(parcel);
            val intimate =IntimateBean.CREATOR.createFromParcel(parcel);
            val privilege = parcel.readString()
            val suffix = parcel.readString()
            val size = parcel.readInt()
            val list = ArrayList<SingleIntimatePrivilege>(size)
            for (i in 0 until size)
                // parcelableCreator looks up the CREATOR generated for SingleIntimatePrivilege,
                // which must match what its writeToParcel emits.
                list.add(parcelableCreator<SingleIntimatePrivilege>().createFromParcel(parcel));
            val targetId = parcel.readLong();
            val incrPresent = parcel.readString()
            val seconds = parcel.readLong()
            // The non-null assertions hold because writeToParcel only ever writes non-null strings
            // for these fields.
            return PrivateIntimateInfo(cpInfo,intimate,privilege!!,suffix!!,list,targetId,incrPresent!!,seconds);
        }

        override fun newArray(size: Int): Array<PrivateIntimateInfo?> {
            return arrayOfNulls(size)
        }

    }
}
