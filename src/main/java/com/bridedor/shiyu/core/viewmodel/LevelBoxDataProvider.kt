/*
 * Singleton function object; each invoke returns a new, empty MutableResult for LevelBoxInfo2.
 */
package com.bridedor.shiyu.core.viewmodel

import com.bridedor.shiyu.bean.beans.LevelBoxInfo2
import com.kunminx.architecture.domain.message.MutableResult

internal object LevelBoxDataProvider : () ->MutableResult<LevelBoxInfo2>{
  override fun invoke(): MutableResult<LevelBoxInfo2> {
    return MutableResult()
  }

}
