/*
 * Deletes one LocalMusic record from the local music table through the DAO, and ignores the
 * track's other fields.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.bean.table.LocalMusic
import com.bridedor.shiyu.database.HuanQueDatabase

fun deleteMusicTask(music: LocalMusic) {
    // 第一个参数使用默认值，只按路径删除
    HuanQueDatabase.instance.localMusicDao().removeSingleLocalMusic(path = music.path)
}
