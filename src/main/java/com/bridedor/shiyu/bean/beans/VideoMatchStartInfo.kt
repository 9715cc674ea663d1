/*
 * Holds one expected time for a started match, defaulting to zero.
 */
package com.bridedor.shiyu.bean.beans

data class VideoMatchStartInfo (
        var expectedTime: Long = 0
)
