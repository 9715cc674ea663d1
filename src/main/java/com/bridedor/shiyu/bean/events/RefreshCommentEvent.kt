package com.bridedor.shiyu.bean.events

/**
 * 刷新评论列表
 */
class RefreshCommentEvent
