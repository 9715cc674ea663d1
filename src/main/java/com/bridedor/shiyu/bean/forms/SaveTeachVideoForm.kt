/*
 * Wraps one video id, which defaults to 0 when constructed without arguments.
 */
package com.bridedor.shiyu.bean.forms

class SaveTeachVideoForm(
    var videoId: Long = 0
)
