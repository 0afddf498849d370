/*
 * When the user opens a JPush notification, logs the message and posts a new local notification
 * with the same title and content. The callback's context is stored in a field that
 * notifyNotification reads, so it has to be set before that call.
 */
package com.obtato.timecalculator.jpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageService;

import com.obtato.timecalculator.R;

public class PushReciever extends JPushMessageService {

    /**
     * Set only in onNotifyMessageOpened, and null until the first opened message.
     */
    private Context context;

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Log.e("PushReciever", "[onNotifyMessageOpened] " + message);
        this.context = context;
        notifyNotification(message.notificationTitle, message.notificationContent);
    }

    private void notifyNotification(String title, String content) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Android 8+ drops a notification that has no channel.
        manager.createNotificationChannel(new NotificationChannel("push", "推送消息", NotificationManager.IMPORTANCE_DEFAULT));
        Notification.Builder builder = new Notification.Builder(context, "push");

        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setSmallIcon(R.drawable.welcome);
        builder.setDefaults(Notification.DEFAULT_ALL);

        Notification notification = builder.build();
        // The fixed id 0 makes each new notification replace the last one from this class instead
        // of stacking.
        manager.notify(0, notification);
    }

}
