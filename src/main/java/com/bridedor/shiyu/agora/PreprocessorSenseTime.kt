/*
 * Keeps beauty choices in its STRenderer: modes and strengths go into maps keyed by effect, the
 * filter goes into path and strength fields, and material packages get ids from the renderer's
 * counter, with the current sticker's id held in stickerId.
 */
package com.bridedor.shiyu.agora

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bridedor.shiyu.agora.effects.STRenderer
import com.bridedor.shiyu.interfaces.PreprocessorInitListener
import io.agora.capture.framework.modules.processors.IPreprocessor

/**
 * 采集帧的美颜预处理：美颜设置交给 [STRenderer]，帧本身原样送出。
 */
class PreprocessorSenseTime(context: Context) : IPreprocessor {
    /** 渲染器随预处理器一起就绪。 */
    val sTRenderer: STRenderer? = STRenderer()
    private var listener: PreprocessorInitListener? = null
    /**
     * 0 means no sticker.
     */
    private var stickerId = 0
    private val main = Handler(Looper.getMainLooper())

    /** 渲染器已就绪：登记后在主线程通知一次，让调用方先完成自身的初始化。 */
    fun setListener(listener: PreprocessorInitListener?) {
        this.listener = listener
        // The post runs later; the identity check drops it if setListener was called again in
        // between.
        if (listener != null) main.post { if (this.listener === listener) listener.preprocessorInit() }
    }

    fun onBeautyModeSelected(mode: Int, value: Int) {
        sTRenderer?.modes?.put(mode, value)
    }

    fun onBeautyStrengthSelected(mode: Int, strength: Float) {
        sTRenderer?.strengths?.put(mode, strength)
    }

    /** 强度为 0 即关闭该滤镜。 */
    fun onFilterSelected(path: String, strength: Float) {
        val renderer = sTRenderer ?: return
        // Switching off clears the filter only when path is the one in use; a negative strength
        // also counts as off.
        if (strength > 0f) {
            renderer.filterPath = path
            renderer.filterStrength = strength
        } else if (renderer.filterPath == path) {
            renderer.filterPath = null
            renderer.filterStrength = 0f
        }
    }

    fun addPackage(path: String): Int = sTRenderer?.addPackage(path) ?: 0

    fun removePackage(id: Int) {
        sTRenderer?.removePackage(id)
    }

    fun setPackageBeautyGroupStrength(id: Int, group: Int, strength: Float) {
        val renderer = sTRenderer ?: return
        // Strengths for an id not in packages are dropped, so set them after addPackage has
        // returned that id.
        if (id in renderer.packages) renderer.groupStrengths.getOrPut(id) { HashMap() }[group] = strength
    }

    /** 换上贴纸（null 为去掉贴纸），返回贴纸包 id，没有为 0。 */
    fun onStickerSelected(path: String?): Int {
        // Removing id 0 does nothing, because package ids start at 1.
        sTRenderer?.removePackage(stickerId)
        stickerId = sTRenderer?.addPackage(path) ?: 0
        return stickerId
    }
}
