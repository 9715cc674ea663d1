package com.bridedor.shiyu.constant

/**
 * These are keys for MMKV storage. A saved value is found only by its exact key string, so
 * renaming a key loses whatever was stored under the old one.
 */
object MMKVConstant {
    /**
     * 地址存储键
     */
    const val URL = "url"

    /**
     * 匹配页开启通知提示
     */
    const val MATCH_OPEN_NOTICE = "MATCH_OPEN_NOTICE"

    /**
     * 通话是否在线
     */
    const val CALL_ONLINE = "call_is_online"

    /**
     * 匿名语音是否在线
     */
    const val ANONYMOUS_VOICE_ONLINE = "anonymous_voice_online"

    /**
     * 视频更多操作提示
     * video more operate tips
     */
    const val VIDEO_MORE_ACTION_TIPS = "video_more_action_tips"

    /**
     * 是否显示撩一撩弹窗
     * whether show chat-up alert
     */
    const val SHOW_CHAT_UP_ALERT = "show_chat_up_alert"

    /**
     * 加密标识
     */
    const val ENCRYPTED_TAG = "ENCRYPTED_TAG"

    /**
     * 是否需要检测启动权限
     */
    const val CHECK_LAUNCH_PERMISSION = "check_launch_permission"

    /**
     * 是否检测定位
     */
    const val CHECK_LOCATION = "check_location"
    /**
     * 是否展示音乐引导
     */
    const val SHOW_MUSIC_GUIDE = "show_music_guide"
}
