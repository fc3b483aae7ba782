package com.telsaro.runtime.hookrouter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import app.plugin.manager.PluginActivityManager;
import app.crypto.StringDecryptor;

import com.telsaro.runtime.ipc_data.IntentSenderExtraData;
import com.telsaro.runtime.ipc_data.intent_proxy.PluginPendingIntentWrapper;
import com.telsaro.runtime.xspace_engine.core.KLPluginCoreJava;

public class PendingIntentHandler {

    public static void handlePendingIntentSender(Activity activity) {
        Intent hostIntent = activity.getIntent();
        Intent selector = hostIntent.getSelector();
        if (selector == null) {
            return;
        }
        selector.setExtrasClassLoader(IntentSenderExtraData.class.getClassLoader());
        Intent caller = selector.getParcelableExtra(StringDecryptor.decode("", ""));
        int requestCode = selector.getIntExtra(StringDecryptor.decode("", ""), -1);
        if (caller == null || requestCode == -1) {
            return;
        }

        IntentSenderExtraData intentSenderExtraData = hostIntent.getParcelableExtra(StringDecryptor.decode("", ""));
        if (intentSenderExtraData == null || intentSenderExtraData.target == null) {
            PluginActivityManager.getInstance().resolveAndStartActivity(caller, requestCode);
        } else {
            PluginPendingIntentWrapper pluginAsWho = PluginActivityManager.getInstance().getPluginIntentSender(intentSenderExtraData.target);
            Intent intent = intentSenderExtraData.fillInIntent;
            if (intent != null) {
                caller.fillIn(intent, pluginAsWho.fillInFlags);
            }
            int flags = intentSenderExtraData.flagsMask;
            int flagsValues = intentSenderExtraData.flagsValues;
            // the URI grant flags are kept out of the mask and cannot be changed by the sender
            int flagsMask = flags & ~(
                    Intent.FLAG_GRANT_READ_URI_PERMISSION |
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                            Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION |
                            Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
            );
            int flagsValuesValid = ~flagsMask & caller.getFlags() ;
            caller.setFlags(flagsValuesValid | (flagsValues & flagsMask));
            ActivityInfo activityInfo = KLPluginCoreJava.getInstance().resolveActivityInfo(hostIntent, pluginAsWho.userId);
            int startActivityCode = PluginActivityManager.getInstance().startActivityLocked(caller, activityInfo, intentSenderExtraData.resultTo, intentSenderExtraData.options, intentSenderExtraData.resultWho, intentSenderExtraData.requestCode, pluginAsWho.userId);
            if (startActivityCode != 0 && intentSenderExtraData.resultTo != null && intentSenderExtraData.requestCode > 0) {
                PluginActivityManager.getInstance().sendEmptyActivityResult(intentSenderExtraData.resultTo,intentSenderExtraData.resultWho, intentSenderExtraData.requestCode);
            }
        }
    }
}
