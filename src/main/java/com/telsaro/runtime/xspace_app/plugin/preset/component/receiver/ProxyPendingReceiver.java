package com.telsaro.runtime.xspace_app.plugin.preset.component.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.channel.ProxyPendingIntents;

/** Receives a clone's pending intent for a broadcast and sends the clone's intent on. */
public class ProxyPendingReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent target = ProxyPendingIntents.unwrap(intent);
        if (target != null) {
            context.sendBroadcast(target);
        }
    }
}
