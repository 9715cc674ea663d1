package com.bridedor.shiyu.bean.events

/**
 * 刷新语音名片
 */
class RefreshVoiceCardEvent
