/*
 * Carries a list of user ids, empty by default.
 */
package com.bridedor.shiyu.bean.beans

class RefreshLoveEvent(var userIds: List<Int> = listOf())
