/*
 * String keys for privacy and permission switches; only PERSONALISE starts with a capital and the
 * rest are lowercase, and comparisons are case-sensitive.
 */
package com.bridedor.shiyu.constant

object PrivacyEnums {
    const val PERSONALISE = "Personalise"   // 畅聊个性化服务
    const val PRIVACY_ADDRESS = "address"   // 通讯录权限
    const val PRIVACY_MIKE = "mike"         // 使用麦克风拍照（发送语音或拍摄）
    const val PRIVACY_NOTIFICATION = "notification" // 通知消息
    const val PRIVATE_CAMERA = "camera"     // 使用相机拍照（拍摄视频/私密内容，更换头像）
    const val PRIVATE_FLIE = "file"         // 文件权限
}
