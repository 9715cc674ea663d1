/*
 * Describes one mic queue by its id, mixed-stream name and joined members. Equality and hashing
 * cover all three fields.
 */
package com.bridedor.shiyu.bean.beans

data class MicInfo (
    var micId: Int=0, //  	int		麦序在麦队中的ID标识
    var mixStreamName: String = "",
    var joinList: ArrayList<MicAnchor> = arrayListOf() ,
){

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MicInfo) return false

        if (micId != other.micId) return false
        if (mixStreamName != other.mixStreamName) return false
        // Lists compare element by element in order, and each MicAnchor compares by programId
        // only.
        if (joinList != other.joinList) return false

        return true
    }

    override fun hashCode(): Int {
        var result = micId.hashCode()
        result = 31 * result + mixStreamName.hashCode()
        result = 31 * result + joinList.hashCode()
        return result
    }

    override fun toString(): String {
        return "MicInfo(micId=$micId, mixStreamName=$mixStreamName, joinList=$joinList)"
    }
}
