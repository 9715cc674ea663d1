/*
 * Finish callback that ignores its Long argument and destroys VoiceManager.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.manager.VoiceManager

val VoiceFinishCallback: (Long?) -> Unit = { VoiceManager.destroy() }
