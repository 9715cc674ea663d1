package com.bridedor.shiyu.bean

/**
 * CR 水印推送过程中广播给当前用户的通知
 */
class SendUserWaterPopUpBean
