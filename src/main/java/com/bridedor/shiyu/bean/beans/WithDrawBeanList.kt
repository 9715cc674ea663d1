/*
 * Carries a set of strings and four lists across Android parcels. writeToParcel writes the nine
 * strings in declaration order, then each list as a count followed by its items.
 * CREATOR.createFromParcel reads them back in exactly that order, so both sides must change
 * together. Only adList may be null; every other list is always written, with an empty list
 * written as a zero count.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

data class WithDrawBeanList(
    var cash: String = "",
    var customerUrl: String = "",
    var withdrawTips: String = "",
    var protocolName: String = "",
    var protocolUrl: String = "",
    var todayIncome: String = "",
    var yesterdayIncome: String = "",
    var yunCustomerUrl: String = "",
    var transfer: String = "",
    var adList: List<AdInfoBean>? = null,
    var tplList: List<WithDrawBean> = ArrayList<WithDrawBean>(),
    var typeList: List<WithDrawType> = ArrayList<WithDrawType>(),
    var ticketList: MutableList<TicketList> = ArrayList<TicketList>()
) : Parcelable {

    /**
     * The order here is the wire format, and createFromParcel reads the fields in the same
     * sequence. Each nested item is written by its own writeToParcel, so its CREATOR must read it
     * back symmetrically.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cash)
        parcel.writeString(customerUrl)
        parcel.writeString(withdrawTips)
        parcel.writeString(protocolName)
        parcel.writeString(protocolUrl)
        parcel.writeString(todayIncome)
        parcel.writeString(yesterdayIncome)
        parcel.writeString(yunCustomerUrl)
        parcel.writeString(transfer)
        // A leading 0 marks a null ad list, 1 is followed by the size and the items
        val adList = this.adList
        if (adList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(adList.size)
            for (bean in adList) {
                bean.writeToParcel(parcel, flags)
            }
        }
        // Non-null lists are written as a size followed by their items. For example, two templates
        // give 2 and then both items, while an empty list gives just 0.
        parcel.writeInt(tplList.size)
        for (bean in tplList) {
            bean.writeToParcel(parcel, flags)
        }
        parcel.writeInt(typeList.size)
        for (type in typeList) {
            type.writeToParcel(parcel, flags)
        }
        parcel.writeInt(ticketList.size)
        for (list in ticketList) {
            list.writeToParcel(parcel, flags)
        }
    }

    /**
     * Returns 0, meaning no special contents are flagged.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WithDrawBeanList> {
        override fun createFromParcel(parcel: Parcel): WithDrawBeanList {
            // The !! holds because writeToParcel never writes a null string. A parcel with a null
            // in this position would throw here.
            val cash = parcel.readString()!!
            val customerUrl = parcel.readString()!!
            val withdrawTips = parcel.readString()!!
            val protocolName = parcel.readString()!!
            val protocolUrl = parcel.readString()!!
            val todayIncome = parcel.readString()!!
            val yesterdayIncome = parcel.readString()!!
            val yunCustomerUrl = parcel.readString()!!
            val transfer = parcel.readString()!!
            val adList: ArrayList<AdInfoBean>?
            if (parcel.readInt() == 0) {
                adList = null
            } else {
                val adSize = parcel.readInt()
                adList = ArrayList(adSize)
                for (i in 0 until adSize) {
                    adList.add(AdInfoBean.CREATOR.createFromParcel(parcel))
                }
            }
            val tplSize = parcel.readInt()
            // The capacity comes from the count just read. The loop consumes exactly that many
            // items, so the next count is read from the right position.
            val tplList = ArrayList<WithDrawBean>(tplSize)
            for (i in 0 until tplSize) {
                tplList.add(WithDrawBean.CREATOR.createFromParcel(parcel))
            }
            val typeSize = parcel.readInt()
            val typeList = ArrayList<WithDrawType>(typeSize)
            for (i in 0 until typeSize) {
                typeList.add(WithDrawType.CREATOR.createFromParcel(parcel))
            }
            val ticketSize = parcel.readInt()
            val ticketList = ArrayList<TicketList>(ticketSize)
            for (i in 0 until ticketSize) {
                ticketList.add(TicketList.CREATOR.createFromParcel(parcel))
            }
            // ticketList is built as an ArrayList so it fits the MutableList parameter.
            return WithDrawBeanList(
                cash,
                customerUrl,
                withdrawTips,
                protocolName,
                protocolUrl,
                todayIncome,
                yesterdayIncome,
                yunCustomerUrl,
                transfer,
                adList,
                tplList,
                typeList,
                ticketList
            )
        }

        /**
         * The slots start out null, and the caller fills them.
         */
        override fun newArray(size: Int): Array<WithDrawBeanList?> {
            return arrayOfNulls(size)
        }
    }

}
