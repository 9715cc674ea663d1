/*
 * Carries PK info with Int program ids; when omitted, the ids are an empty list and the info is
 * null.
 */
package com.bridedor.shiyu.bean.beans

class PKFinishEvent(var programIds: List<Int> = ArrayList(), var pkInfo: PKInfoBean? = null)
