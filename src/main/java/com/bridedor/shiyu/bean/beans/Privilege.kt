/*
 * Open, Serializable description and picture pair that subclasses can extend.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

open class Privilege(
    var description: String="",
    var pic: String=""
):Serializable
