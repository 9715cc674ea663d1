/*
 * Caches a two-way mapping between numeric user ids and IM user id strings in concurrent maps.
 * Each lookup returns a fallback instead of throwing: the id's own text, the parsed number, or 0.
 */
package com.bridedor.shiyu.viewmodel

import android.app.Application

import java.util.concurrent.ConcurrentHashMap

class ImUserIdWithUserIdViewModel(application: Application) : BaseApplicationViewModel(application) {

  private val userIDMap = ConcurrentHashMap<Long, String>()

  private val imUserIDMap = ConcurrentHashMap<String, Long>()

  /**
   * putIfAbsent keeps the first mapping seen for each key. For example, saveRelation(42, "42")
   * stores nothing, and a later lookup of 42 still yields "42" through the fallback.
   */
  fun saveRelation(userId: Long, imUserId: String) {
    try {
      if (imUserId.isEmpty()) return
      if (userId.toString() == imUserId) return
      userIDMap.putIfAbsent(userId, imUserId)
      imUserIDMap.putIfAbsent(imUserId, userId)
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  fun getImUserIDByUserID(userID: Long): String {
    return try {
      userIDMap[userID] ?: userID.toString()
    } catch (e: Exception) {
      e.printStackTrace()
      userID.toString()
    }
  }

  fun getImUserIDByUserID(userID: String): String {
    return try {
      // A non-numeric string gives a null key, and ConcurrentHashMap.get(null) throws
      // NullPointerException; the catch then returns userID unchanged.
      userIDMap[userID.toLongOrNull()] ?: userID
    } catch (e: Exception) {
      e.printStackTrace()
      userID
    }
  }

  fun getUserIDByImUserID(imUserID: String): Long {
    return try {
      // Ids containing "_" are resolved only through the cache, and an unknown one gives 0. Other
      // ids are parsed directly: "123" gives 123, while "abc" throws NumberFormatException, which
      // the catch turns into 0.
      if (imUserID.contains("_")) (imUserIDMap[imUserID] ?: 0L) else imUserID.toLong()
    } catch (e: Exception) {
      e.printStackTrace()
      0L
    }
  }
}
