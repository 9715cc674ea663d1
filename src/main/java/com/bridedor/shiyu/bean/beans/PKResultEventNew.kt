/*
 * Pairs PK info with Long program ids; both are nullable and null by default, unlike
 * PKFinishEvent's non-null Int list.
 */
package com.bridedor.shiyu.bean.beans

class PKResultEventNew(var pkInfo: PKInfoBean? = null, var programIds: List<Long>? = null
)
