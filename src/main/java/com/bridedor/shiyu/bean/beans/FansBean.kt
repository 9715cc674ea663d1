/*
 * Holds anchorUrl, an isJoin flag and nullable nickname and programName; not a data class, so it
 * has no generated equals.
 */
package com.bridedor.shiyu.bean.beans

class FansBean(var anchorUrl: String="",
               var isJoin: Boolean = false,
               var nickname: String? = null,
               var programName: String? = null)
