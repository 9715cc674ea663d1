/*
 * Holds this user's fate-match records from the local database in fateListData and reloads them
 * after each change. Every deletion goes through change, which runs the DAO call and then a fresh
 * query on the IO dispatcher. This way the posted list follows the database after each edit.
 * Construction starts the first load.
 */
package com.bridedor.shiyu.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.database.HuanQueDatabase
import com.bridedor.shiyu.database.table.FateMatchRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 缘分匹配记录（本地库 FateMatchRecord）：列表、已读、删除与过期清理
 */
class FateMatchViewModel(application: Application) : BaseApplicationViewModel(application) {

    /**
     * This is a getter, not a stored field, so each use calls HuanQueDatabase.getInstance() again.
     */
    private val dao get() = HuanQueDatabase.getInstance().fateMatchRecordDao()

    /** 当前用户的缘分记录，按时间倒序 */
    val fateListData = MutableLiveData<List<FateMatchRecord>>()

    init {
        refresh()
    }

    /** 与 targetId 的缘分匹配是否还在列表中 */
    fun fateMatch(targetId: String): Boolean = fateListData.value?.any { it.userId.toString() == targetId } == true

    fun delFateMatch(userId: Long) = change { dao.delRecordByUserId(userId) }

    /** 删除 time（毫秒）之前的记录 */
    fun delTimeOutRecord(time: Long) = change { dao.delRecordByTime(time) }

    fun setAllRead() {
        // Unlike deletions, this does not query again, so fateListData keeps the old read flags
        // until the next change or reset.
        viewModelScope.launch(Dispatchers.IO) { dao.allRead() }
    }

    /** 换账号时清空，并载入新用户的记录 */
    fun reset() {
        // Posting an empty list first clears the previous account's records from the screen while
        // the new query runs; the query's later post replaces it.
        fateListData.postValue(emptyList())
        refresh()
    }

    private fun change(block: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            block()
            fateListData.postValue(dao.queryFateMatchRecord())
        }
    }

    private fun refresh() = change {}
}
