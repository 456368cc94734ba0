/*
 * Runs as a foreground service. On creation it registers a high-importance notification channel
 * and promotes itself with a notification posted on that channel. This keeps the process at
 * foreground priority while the service lives. Binding is not supported, and start commands fall
 * through to the default Service behaviour.
 */
package com.branoro.ai.toshiba.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;

import com.branoro.ai.toshiba.R;

public class MideaPerformanceService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        createNotification();
    }

    private void createNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Service.NOTIFICATION_SERVICE);
        CharSequence channelName = getString(R.string.app_name);
        String channelId = "my_channel_01";
        // The channel id is fixed, so repeated creation reuses one channel instead of adding new
        // ones.
        NotificationChannel notificationChannel = new NotificationChannel(channelId,channelName,NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.setDescription("Performance Test");
        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(Color.RED);
        notificationManager.createNotificationChannel(notificationChannel);
        Notification notification = new Notification.Builder(this)
                .setChannelId(channelId)
                .build();
        // From Android Q the three-argument startForeground also passes a service type; both
        // branches use notification id 1, so a restart replaces the notification rather than
        // adding a second one.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.Q){
            // foreground service type 1 << 30 (special use)
            startForeground(1,notification,1073741824);
        }else{
            startForeground(1,notification);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
