/*
 * sendNotification makes sure the channel exists, wraps the push data in a launch intent and posts
 * the notification under a fresh id. removeAllNotification cancels every notification this app has
 * posted, not only the ones made here.
 */
package com.bridedor.shiyu.manager

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.bridedor.shiyu.R
import com.bridedor.shiyu.ui.welcome.WelcomeActivity
import io.rong.push.notification.PushNotificationMessage

/**
 * 应用在后台时把融云消息发成系统通知；点击后由启动页带着 appData 打开对应页面
 */
object RongNotificationInterface2 {
    private const val CHANNEL_MESSAGE = "message"
    private const val CHANNEL_CALL = "call"
    /**
     * Serves as both the request code and the notification id. It is raised before each use, so
     * the first id in a process is 1, and each push gets its own entry instead of replacing the
     * last one.
     */
    private var notificationId = 0

    // type：0 聊天/红包，1 通话
    fun sendNotification(context: Context, message: PushNotificationMessage, type: Int) {
        // Any type other than 1, such as 0 or 5, goes to the message channel.
        val channel = if (type == 1) CHANNEL_CALL else CHANNEL_MESSAGE
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels only exist from API 26 on. Creating an existing channel again leaves its
        // importance unchanged, so calling this on every send is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(channel, channel, NotificationManager.IMPORTANCE_HIGH))
        }
        val intent = Intent(context, WelcomeActivity::class.java)
            .putExtra("appData", message.pushData)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val id = ++notificationId
        // Each PendingIntent has its own request code, so FLAG_UPDATE_CURRENT cannot overwrite the
        // appData of an earlier notification.
        val pending = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val notification = NotificationCompat.Builder(context, channel)
            .setSmallIcon(R.mipmap.icon_sysytem_notice)
            .setContentTitle(message.pushTitle)
            .setContentText(message.pushContent)
            .setAutoCancel(true)
            .setContentIntent(pending)
            .build()
        manager.notify(id, notification)
    }

    fun removeAllNotification(context: Context) {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
    }
}
