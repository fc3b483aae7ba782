package com.telsaro.runtime.xspace_app.plugin.preset.component.activity.proxy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.channel.ProxyPendingIntents;

/** Receives a clone's pending intent for an activity (see ProxyIntentUtils.buildProxyIntent) and starts the clone's intent. */
public class ProxyPendingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent target = ProxyPendingIntents.unwrap(getIntent());
        if (target != null) {
            target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(target);
        }
        finish();
    }
}
