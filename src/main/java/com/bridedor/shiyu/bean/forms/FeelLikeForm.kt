/*
 * Pairs a friend id with a source type; both must be supplied.
 */
package com.bridedor.shiyu.bean.forms

class FeelLikeForm(
        /**心动用户id*/
        var friendId: Long,
        /**来源类型*/
        var sourceType: String
)
