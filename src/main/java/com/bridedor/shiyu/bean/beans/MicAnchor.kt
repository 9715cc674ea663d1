/*
 * Holds one mic-queue member's stream, playback, push and SDK details on top of the inherited
 * anchor fields. Its identity rests only on programId.
 */
package com.bridedor.shiyu.bean.beans

import com.alibaba.fastjson.annotation.JSONField

/**
 * 麦序对象
 */
 data class MicAnchor (
    var status:String = "", //  麦序成员的状态

    var prePic:String="",//	String	成员摄像头关闭时预览封面地址
    var streamID:String="",//	String	成员推流地址
    var playUrl:String="",//	String	混流地址
    var playInfo:PlayInfo?=null,
    var isAnchor: Boolean=true,// 是主播
    var isPK: Boolean=false,// 是连麦
    var showInfo: Boolean=false,// 是否展示信息
    var pushUrl:String="",//  自己的推流地址

    var sdkParams:SdkParam?=null,

    var sdkProvider: String="", // 推流方式
    var pkType: String?=null  //连麦方式
):AnchorBasicInfo() {
    /**
     * fastjson maps this to the JSON key isCreator. It is declared outside the constructor, so
     * data-class copy leaves it out.
     */
    @JSONField(name = "isCreator")
    var isCreator:Boolean = false
    /**
     * Every other field is ignored, so two members with the same programId count as equal.
     */
    override fun equals(other: Any?): Boolean {
        return (other is MicAnchor)&&(this.programId==other.programId)
    }

    /**
     * Hashes only programId so hash-based collections stay consistent with equals.
     */
    override fun hashCode()=programId.hashCode()

    override fun toString(): String {
        return "MicAnchor(streamID='$streamID' url=${playInfo?.rtmp})"
    }


}
