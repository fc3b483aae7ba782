/*
 * Runs as a started service that puts itself in the foreground with an ongoing notification
 * whenever ForegroundSettings allows it. onCreate registers a StopReceiver and then tries to go
 * foreground, and each onStartCommand tries again. The foregroundStarted flag is shared between
 * startForegroundIfNeeded and the receiver. It keeps repeated start commands from posting the
 * notification more than once, and a stop broadcast clears it so that a later start command can
 * restore foreground state.
 */
package com.telsaro.runtime.xspace_engine.foreground;

import settings.ForegroundSettings;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import common_tools.toolsset.ishouy.os.KunLunOsLevel;

import app.crypto.StringDecryptor;

/**
 * 常驻前台服务
 */
public class KeepEngineForegroundService extends Service {

    /** Shows the keep-alive notification on [channelId] (created where missing) and makes the service foreground. */
    private void png(Service service, int notificationId, String channelId) {
        // Creates the channel only when none with this id exists yet, so later calls keep any
        // changes made to it; the channel uses low importance and takes the app's label as its
        // name.
        NotificationManagerCompat manager = NotificationManagerCompat.from(service);
        CharSequence label = service.getApplicationInfo().loadLabel(service.getPackageManager());
        if (manager.getNotificationChannelCompat(channelId) == null) {
            manager.createNotificationChannel(new NotificationChannelCompat.Builder(channelId,
                    NotificationManagerCompat.IMPORTANCE_LOW).setName(label).build());
        }
        // An app without an icon reports 0 here, and a notification needs a valid small icon, so
        // the system's default app icon is used instead.
        int icon = service.getApplicationInfo().icon;
        service.startForeground(notificationId, new NotificationCompat.Builder(service, channelId)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.sym_def_app_icon)
                .setContentTitle(label)
                .setOngoing(true)
                .build());
    }

    /**
     * Id under which the notification is posted; startForeground needs a non-zero id, and posting
     * again with the same id replaces the earlier notification.
     */
    public static final int NOTIFICATION_ID = 10086112;

    /* 停止前台的广播 action */
    public static final String STOP_ACTION = StringDecryptor.decode(
            "", "");

    /**
     * 停止常驻 服务广播监听
     */
    public StopReceiver stopReceiver;

    /**
     * True from the moment startForegroundIfNeeded goes foreground until StopReceiver handles a
     * stop broadcast; it keeps every onStartCommand from posting again.
     */
    public boolean foregroundStarted = false;


    /**
     * Inner, non-static class, so it can call the service's stopForeground and clear
     * foregroundStarted while the service itself keeps running.
     */
    public class StopReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only when the action equals the string decoded here; any other action leaves
            // the service in the foreground.
            if (intent != null && StringDecryptor.decode("", "").equals(intent.getAction())){
                // Passing true also removes the notification, and clearing the flag afterwards
                // lets the next onStartCommand go foreground again.
                stopForeground(true);
                foregroundStarted = false;
            }
        }
    }

    public final void startForegroundIfNeeded(){
        boolean foregroundAllowed = ForegroundSettings.get(this).isForegroundAllowed();

        // When the setting is off, nothing is posted and the flag is left unchanged, so the check
        // runs again on the next start command.
        if (foregroundAllowed){
            if (!foregroundStarted){
                foregroundStarted = true;
                // STOP_ACTION also serves as the notification channel id here.
                startForegroundNotification(KeepEngineForegroundService.this, NOTIFICATION_ID, STOP_ACTION);
            }
        }
    }

    /**
     * 创建常驻通知
     */
    public final void startForegroundNotification(Service service, int notificationId, String channelId) {
        png(service, notificationId, channelId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses any bind request.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Kept in the field so onDestroy can unregister this same instance.
        stopReceiver = new StopReceiver();
        // When KunLunOsLevel.isT33A13() holds, the receiver is registered as not exported, so only
        // broadcasts from within the app reach it; otherwise the older two-argument overload is
        // used.
        if (KunLunOsLevel.isT33A13()){
            registerReceiver(stopReceiver, new IntentFilter(STOP_ACTION), Service.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(stopReceiver, new IntentFilter(STOP_ACTION));
        }
        //创建一个常驻通知
        startForegroundIfNeeded();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(stopReceiver != null) {
            // Unregisters the instance registered in onCreate; skipping this would leak the
            // receiver.
            unregisterReceiver(stopReceiver);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForegroundIfNeeded();

        // START_STICKY asks the system to recreate the service after it is killed, which calls
        // onStartCommand again and reposts the notification.
        return START_STICKY;
    }
}
