/*
 * Pairs a call id with an image URL; neither has a default.
 */
package com.bridedor.shiyu.bean.forms

class GreenUploadForm(
        var  callId: Long,
        var imgUrl:String
)
