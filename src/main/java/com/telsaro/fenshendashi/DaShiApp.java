/*
 * Sets up the application process in two phases, when the base context is attached and when the
 * application is created. attachBaseContext prepares the base context and gives the KLApi runtime
 * a HostInfoConfig that supplies the host icon and an intent for the home screen. onCreate stores
 * the static context and then hands initStartup to KLApi.applicationOnCreate as a callback.
 * initStartup pre-initializes Umeng and DaShiSe, and it runs initServices only when a feature flag
 * is true. initServices then does the full Umeng setup, the update helpers and Once, and reports
 * the start event. Most third-party calls are wrapped in catch-all blocks, so one failing SDK does
 * not stop the steps after it.
 */
package com.telsaro.fenshendashi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.multidex.MultiDexApplication;

import app.update.UpdateHelper;

import com.telsaro.fenshendashi.dse.DaShiSe;
import com.telsaro.fenshendashi.ui_act.MainActivity;
import com.telsaro.runtime.exportd.api.KLApi;
import com.telsaro.runtime.exportd.lifecycle.HostInfoConfig;
import com.uc.crashsdk.export.CrashApi;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import common_tools.toolsset.ishouy.debug.DebugLog;
import common_tools.toolsset.ishouy.process.ProcessUtils;

import app.imageloader.AppMetaHelper;

import app.constants.FeatureFlags;

import app.config.StringDecoder;

import appcontext.BaseContextInitializer;

import lifecycle.PluginLifecycleLogger;
import lifecycle.RuntimeModuleA;

import app.taskdesc.TaskDescriptionProvider;

import java.lang.ref.WeakReference;

import jonathanfinerty.once.Once;

public class DaShiApp extends MultiDexApplication {
    /**
     * Assigned at the start of onCreate, so getAppContext returns null if it is called earlier,
     * for example from attachBaseContext.
     */
    public static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Not called directly; onCreate passes it to KLApi.applicationOnCreate as a method reference,
     * so that call decides when it runs.
     */
    private void initStartup() {
        DebugLog.debugLogd(  StringDecoder.decrypt("", ""), StringDecoder.decrypt("", ""));

        try {
            // 友盟 预初始化
            UMConfigure.setLogEnabled(false);
            // Only pre-initializes Umeng, with logging off. A failure here is printed and
            // swallowed so DaShiSe still gets initialized.
            UMConfigure.preInit(this, StringDecoder.decrypt("", ""), AppMetaHelper.getChannel(this));
        }
        catch ( Throwable t) {
            t.printStackTrace();
        }

        DaShiSe.initWithContext( this);

        DebugLog.debugLogd(  StringDecoder.decrypt("", ""), StringDecoder.decrypt("", ""));
        // The flag defaults to false, so if the key is absent then analytics, upgrade and Once are
        // never initialized.
        boolean allService = FeatureFlags.INSTANCE.getBooleanByKey( StringDecoder.decrypt("", ""), false);
        if ( allService) {
            DebugLog.debugLogd(  StringDecoder.decrypt("", ""), StringDecoder.decrypt("", ""));
            initServices();
            DebugLog.debugLogd(  StringDecoder.decrypt("", ""), StringDecoder.decrypt("", ""));
        }
    }

    /**
     * The last step sends a MobclickAgent event, so it runs after initUmeng has called
     * UMConfigure.init.
     */
    public void initServices() {
        // 友盟正式初始化
        try {
            initUmeng();
        } catch (Throwable t) {
            t.printStackTrace();
        }

        // 自升级
        try {
            // RDelivery, ResHub and upgrade share one try block, so if an earlier step throws, the
            // later ones in the block are skipped.
            UpdateHelper updateHelper = UpdateHelper.INSTANCE;

            // RDeliveryManager 初始化
            updateHelper.setRDeliveryRef(new WeakReference<>(UpdateHelper.initRDelivery(this)));

            // 初始化配置中心 ResHubManager
            updateHelper.initResHub( this);

            // 初始化升级
            updateHelper.initUpgrade( this);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        // jonathan-finerty/Once 初始化
        try {
            Once.initialise( this);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        // This call is not guarded, so an exception here leaves initServices and the UM start
        // event below is never sent.
        DaShiSe.reportStartEvent();

        // 产品通过UM启动事件
        try {
            MobclickAgent.onEvent( this, StringDecoder.decrypt("", ""));
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Uses the same channel as the pre-init. MANUAL page mode means pages must be reported
     * explicitly, and a custom boolean key is pushed to CrashApi.
     */
    public final void initUmeng() {
        // 友盟正式初始化
        try {
            UMConfigure.init(this,
                    StringDecoder.decrypt("", ""),
                    AppMetaHelper.getChannel(this),
                    UMConfigure.DEVICE_TYPE_PHONE, "");

            // Umeng 一般应设为MANUAL 这样只能手动上报pageview, 如果设置为AUTO, SDK会自动上报
            // Activity 的生命周期函数 onResume, 但是AUTO 的方式并不能保证所有的Activity 都可以上报，
            // 具体以官方文档说明为准。
            MobclickAgent.setPageCollectionMode( MobclickAgent.PageMode.MANUAL);

            // 设置应用自定义Key的值
            Bundle bundle = new Bundle();
            bundle.putBoolean(StringDecoder.decrypt("", ""), true);
            CrashApi.getInstance().updateCustomInfo( bundle);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void attachBaseContext( Context base) {
        // The super call comes first so the base context is attached before BaseContextInitializer
        // and KLApi use it.
        super.attachBaseContext( base);

        BaseContextInitializer.initContext( base);

        DebugLog.debugLogd(  "", StringDecoder.decrypt("", "") + ProcessUtils.getCurrentProcessName());

        // The null check guards only the package-name and pid log; initContext has already
        // received base.
        if ( base != null) {
            DebugLog.debugLogd(  "",
                    StringDecoder.decrypt("", ""),
                    base.getPackageName(), StringDecoder.decrypt("", ""), "" + android.os.Process.myPid()
            );
        }

        KLApi.applicationAttachBaseContext( this, new HostInfoConfig() {
            @Override
            public int getHostIconRes() {
                return R.mipmap.AAAAAa;
            }

            @Override
            public Intent getHostHomeActivity() {
                Intent intent = new Intent();
                // A new task is needed because the intent may be started from a non-Activity
                // context.
                intent.setComponent(new ComponentName(StringDecoder.decrypt("", ""), MainActivity.class.getName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                return intent;
            }
        });

        DebugLog.debugLogd(  StringDecoder.decrypt("", ""), StringDecoder.decrypt("", ""));
    }

    @Override
    public void onCreate() {
        // Set before super.onCreate so that code reached through super.onCreate or KLApi can
        // already read appContext.
        appContext = this;

        super.onCreate();

        DebugLog.debugLogd(  "", StringDecoder.decrypt("", "") + getPackageName(),
                StringDecoder.decrypt("", "") + ProcessUtils.getCurrentProcessName());

        // 在 Application#onCreate 中初始化，多进程的情况下要注意
        KLApi.applicationOnCreate(
                this::initStartup,
                new PluginLifecycleLogger(),
                new RuntimeModuleA(),
                new TaskDescriptionProvider()
        );
    }
}
