/*
 * Checks that a push opened through the JPush callback becomes a system notification, and that the
 * manifest routes the JPush and Huawei push intents to the app's services.
 */
package com.obtato.timecalculator.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import cn.jpush.android.api.NotificationMessage;

import com.obtato.timecalculator.AppTest;
import com.obtato.timecalculator.otherpush.TimeHmsMessageService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PushRecieverTest extends AppTest {

    @Test
    public void anOpenedPushIsShownAsANotificationWithItsTitleAndText() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationMessage message = new NotificationMessage();
        message.notificationTitle = "倒数日提醒";
        message.notificationContent = "距离春节还有 7 天";
        // Robolectric creates the service, and the open callback is then invoked directly with a
        // hand-built message.
        Robolectric.buildService(PushReciever.class).create().get().onNotifyMessageOpened(context, message);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is expected under id 0, carrying the message's title and content as its
        // title and text extras.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("倒数日提醒", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("距离春节还有 7 天", notification.extras.getString(Notification.EXTRA_TEXT));
        // Notifications on Android 8 and later need an existing channel, so the channel named by
        // the notification must have been created.
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
    }

    @Test
    public void thePushServicesAreRegistered() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageManager pm = context.getPackageManager();
        // getServiceInfo throws NameNotFoundException when the service is not declared, so this
        // call alone fails the test if PushService is missing.
        pm.getServiceInfo(new ComponentName(context, PushService.class), 0);
        // The JPush receive action, with the package name as its category, must resolve to
        // PushReciever.
        assertEquals(PushReciever.class.getName(), pm.resolveService(new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE")
                .addCategory(context.getPackageName()).setPackage(context.getPackageName()), 0).serviceInfo.name);
        // The Huawei messaging action must resolve to TimeHmsMessageService.
        assertEquals(TimeHmsMessageService.class.getName(), pm.resolveService(new Intent("com.huawei.push.action.MESSAGING_EVENT")
                .setPackage(context.getPackageName()), 0).serviceInfo.name);
    }
}
