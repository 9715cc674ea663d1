/*
 * Wraps a list of UserInfoForLmRoom results, empty when none is passed.
 */
package com.bridedor.shiyu.bean.beans

class RankingEvent(var resultList: List<UserInfoForLmRoom> = emptyList())
