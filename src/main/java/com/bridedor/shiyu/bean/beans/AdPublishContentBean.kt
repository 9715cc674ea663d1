package com.bridedor.shiyu.bean.beans

import java.util.Date

//ad_publish_content广告发布内容表
data class AdPublishContentBean (
    /** 城市范围 0 =>全国, 1 =>一线，2 =>二线，3 =>三线 */
    var city_map: String? =null,
    /** ad_publish_type ID */
    var content_type: String? =null,
    /** 创建时间 */
    var create_time: Date? =null,
    /** 创建人sn */
    var publish_sn: String? =null,
    /**文字内容*/
    var text_content: String? =null,
    /**用户性别列表 1:男 2:女*/
    var gender_list: String? =null

)
