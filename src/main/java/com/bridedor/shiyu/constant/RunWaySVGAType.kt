/*
 * Relative asset paths of three SVGA animations (airplane, airship and loading), all in an svga
 * folder.
 */
package com.bridedor.shiyu.constant

object RunWaySVGAType {
    /**
     * 飞机
     */
    val AIRPLANE = "svga/airplane.svga"
    /**
     * 飞船
     */
    val AIRSHIP = "svga/airship.svga"
    /**
     * 加载框
     */
    val LOADING = "svga/loading.svga"
}
