// Stand-in for the SenseTime effects renderer (not served): it keeps the chosen effects; this host renders no frames, so frames pass through unchanged.
package com.bridedor.shiyu.agora.effects

/**
 * 美颜渲染器：记下当前的美颜强度、滤镜、素材包与贴纸。
 */
class STRenderer {
    /**
     * Maps effect key to strength and is written by
     * PreprocessorSenseTime.onBeautyStrengthSelected; a later write for the same key replaces the
     * earlier one.
     */
    val strengths = HashMap<Int, Float>()
    /**
     * Maps effect key to mode value and is written by onBeautyModeSelected.
     */
    val modes = HashMap<Int, Int>()
    /** 已加载的素材包（风格/贴纸）：包 id -> 路径 */
    val packages = LinkedHashMap<Int, String>()
    /** 素材包 id -> (组 -> 强度) */
    val groupStrengths = HashMap<Int, HashMap<Int, Float>>()
    /**
     * Null means no filter; PreprocessorSenseTime sets this together with filterStrength and
     * clears both together.
     */
    var filterPath: String? = null
    var filterStrength = 0f
    /**
     * The counter only grows, so ids are never reused after removePackage: add a and b (ids 1 and
     * 2), remove 1, and a new package c still gets id 3.
     */
    private var nextPackageId = 1

    /** 加载素材包，返回包 id（从 1 起）；空路径不加载，返回 0。 */
    fun addPackage(path: String?): Int {
        // Blank paths, such as spaces only, also return 0, so callers read 0 as nothing loaded.
        if (path.isNullOrBlank()) return 0
        val id = nextPackageId++
        packages[id] = path
        return id
    }

    fun removePackage(id: Int) {
        packages.remove(id)
        // Group strengths belong to a package and go with it; an unknown id leaves both maps
        // unchanged.
        groupStrengths.remove(id)
    }

    /**
     * Effect keys for the modes and strengths maps; DEFAULT_BEAUTY_PARAMS gives their order in a
     * preset.
     */
    object STEffectParameters {
        const val EFFECT_BEAUTY_BASE_WHITTEN = 101
        const val EFFECT_BEAUTY_BASE_REDDEN = 102
        const val EFFECT_BEAUTY_BASE_FACE_SMOOTH = 103
        const val EFFECT_BEAUTY_RESHAPE_ENLARGE_EYE_STRENGTH = 201
        const val EFFECT_BEAUTY_RESHAPE_SHRINK_FACE_STRENGTH = 202
        const val EFFECT_BEAUTY_RESHAPE_SHRINK_FACE_RATIO = 203
        const val EFFECT_BEAUTY_PARAM_SHRINK_CHEEK = 204
        const val EFFECT_BEAUTY_RESHAPE_NARROW_FACE_STRENGTH = 205
        const val EFFECT_BEAUTY_RESHAPE_SHRINK_JAW = 206
        const val EFFECT_BEAUTY_RESHAPE_FOREHEAD_STRENGTH = 207
        const val EFFECT_BEAUTY_RESHAPE_PROTRUDE_MOUTH = 208
        const val EFFECT_BEAUTY_RESHAPE_OPEN_CANTHUS = 209
        const val EFFECT_BEAUTY_BASE_FACE_AUGMENTATION = 210

        /** 预设方案里 17 个强度依次对应的效果（后 4 个：瘦鼻、长鼻、嘴型大小、锐化）。 */
        val DEFAULT_BEAUTY_PARAMS = intArrayOf(
            EFFECT_BEAUTY_BASE_WHITTEN, EFFECT_BEAUTY_BASE_REDDEN, EFFECT_BEAUTY_BASE_FACE_SMOOTH,
            EFFECT_BEAUTY_RESHAPE_ENLARGE_EYE_STRENGTH, EFFECT_BEAUTY_RESHAPE_SHRINK_FACE_STRENGTH,
            EFFECT_BEAUTY_RESHAPE_SHRINK_FACE_RATIO, EFFECT_BEAUTY_PARAM_SHRINK_CHEEK,
            EFFECT_BEAUTY_RESHAPE_NARROW_FACE_STRENGTH, EFFECT_BEAUTY_RESHAPE_SHRINK_JAW,
            EFFECT_BEAUTY_RESHAPE_FOREHEAD_STRENGTH, EFFECT_BEAUTY_RESHAPE_PROTRUDE_MOUTH,
            EFFECT_BEAUTY_RESHAPE_OPEN_CANTHUS, EFFECT_BEAUTY_BASE_FACE_AUGMENTATION,
            211, 212, 213, 214
        )
    }
}
