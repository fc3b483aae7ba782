/*
 * Starts the service Intent unwrapped from a clone's pending intent, then stops itself; it accepts
 * no binds.
 */
package com.telsaro.runtime.xspace_app.plugin.preset.component.service.proxy;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.channel.ProxyPendingIntents;

/** Receives a clone's pending intent for a service and starts the clone's intent. */
public class ProxyPendingService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent target = intent == null ? null : ProxyPendingIntents.unwrap(intent);
        if (target != null) {
            startService(target);
        }
        // stopSelf(startId) stops only if no newer start request has arrived. START_NOT_STICKY
        // keeps the system from restarting the service after it is killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
