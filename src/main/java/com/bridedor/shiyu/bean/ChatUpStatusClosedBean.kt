package com.bridedor.shiyu.bean

/**
 * 他人信息关闭通知
 */
class ChatUpStatusClosedBean
