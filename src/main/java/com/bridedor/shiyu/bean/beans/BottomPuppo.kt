/*
 * Holds one ad slot's code, title, optional client extension JSON string and an untyped config
 * value.
 */
package com.bridedor.shiyu.bean.beans

data class BottomPuppo(
    /**
     * adCode 广告位编码
     */
    var adCode: String ="",

    /**
     * adTitle 广告作用描述
     */
    var adTitle:String = "",

    /**
     * 客户端App端补充拓展字段
     */
    var extJsonCfg:String? = null,
    
    var config: Any?  = null
)
