/*
 * Saves the given local music list to the database through the DAO, then shows an import-success
 * toast.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.bean.table.LocalMusic
import com.bridedor.shiyu.database.HuanQueDatabase
import com.bridedor.shiyu.utils.ToastUtils

fun addMusicsTask(list: ArrayList<LocalMusic>) {
    HuanQueDatabase.instance.localMusicDao().insert(list)
    ToastUtils.show("导入成功")
}
