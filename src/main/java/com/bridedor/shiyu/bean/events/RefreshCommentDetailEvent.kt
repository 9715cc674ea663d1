package com.bridedor.shiyu.bean.events

/**
 * 刷新动态详情评论
 */
class RefreshCommentDetailEvent
