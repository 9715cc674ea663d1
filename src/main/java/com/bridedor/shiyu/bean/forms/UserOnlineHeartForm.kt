/*
 * Holds an optional online id, optional program and family ids, and a background flag string that
 * defaults to the text "False".
 */
package com.bridedor.shiyu.bean.forms

class UserOnlineHeartForm(var onlineId: String? = null,
                                       var backGround: String = "False",
                                       var programId: Long? = null,
                                       var familyId: Long? = null)
