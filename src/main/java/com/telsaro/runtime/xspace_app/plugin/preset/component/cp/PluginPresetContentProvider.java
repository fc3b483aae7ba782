/*
 * Exposes an Android content provider that serves no data but acts as an entry point. When the
 * system creates it, onCreate starts every plugin through the PluginRegistry singleton, and call
 * hands the extras Bundle to a native function when the method name matches one decoded string.
 * invokeNative sits between call and the native method, so Java code holding a provider instance
 * can reach the same native path directly. The query, insert, update, delete and getType overrides
 * are fixed stubs returning null or zero. The 131 empty nested subclasses inherit all of this
 * unchanged, so each is a separate class name with identical behavior.
 */
package com.telsaro.runtime.xspace_app.plugin.preset.component.cp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import common_tools.toolsset.ishouy.debug.DebugLog;

import app.crypto.StringDecryptor;

import runtime.plugin.PluginRegistry;

public class PluginPresetContentProvider extends ContentProvider {
    /**
     * Tag passed to DebugLog in onTrimMemory. It is computed once, during class initialization,
     * from StringDecryptor.decode, so every subclass shares the same value.
     */
    public static final String logTag = StringDecryptor.decode("", "");

    /**
     * Each numbered subclass, from 0 through 130, declares no members and adds no state, so a
     * change to any method of the outer class applies to all of them at once. Keep them empty
     * unless one is meant to diverge.
     */
    public static class PluginPresetContentProvider0 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider1 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider2 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider3 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider4 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider5 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider6 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider7 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider8 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider9 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider10 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider11 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider12 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider13 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider14 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider15 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider16 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider17 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider18 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider19 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider20 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider21 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider22 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider23 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider24 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider25 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider26 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider27 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider28 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider29 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider30 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider31 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider32 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider33 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider34 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider35 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider36 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider37 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider38 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider39 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider40 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider41 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider42 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider43 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider44 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider45 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider46 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider47 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider48 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider49 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider50 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider51 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider52 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider53 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider54 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider55 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider56 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider57 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider58 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider59 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider60 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider61 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider62 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider63 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider64 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider65 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider66 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider67 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider68 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider69 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider70 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider71 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider72 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider73 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider74 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider75 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider76 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider77 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider78 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider79 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider80 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider81 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider82 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider83 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider84 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider85 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider86 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider87 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider88 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider89 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider90 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider91 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider92 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider93 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider94 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider95 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider96 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider97 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider98 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider99 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider100 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider101 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider102 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider103 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider104 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider105 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider106 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider107 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider108 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider109 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider110 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider111 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider112 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider113 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider114 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider115 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider116 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider117 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider118 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider119 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider120 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider121 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider122 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider123 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider124 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider125 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider126 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider127 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider128 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider129 extends PluginPresetContentProvider {
    }

    public static class PluginPresetContentProvider130 extends PluginPresetContentProvider {
    }

    /**
     * Implemented in native code and bound through JNI. The library holding it must already be
     * loaded in the process before the first call, otherwise the runtime throws
     * UnsatisfiedLinkError. It takes and returns a Bundle, and its result goes back unchanged to
     * whoever invoked call or invokeNative.
     */
    private native Bundle gcbbspi(Bundle args);

    /**
     * Final, so the numbered subclasses cannot replace the native path. It adds nothing around
     * gcbbspi: it passes args through and returns its Bundle as is, including null if the native
     * side returns null.
     */
    public final Bundle invokeNative(Bundle args) {
        return gcbbspi(args);
    }

    /**
     * Dispatches only on the method name. The arg string is ignored, and extras is the only data
     * given to the native side.
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // equals is called on the decoded string rather than on method, so a null method name from
        // a caller compares unequal instead of throwing, as long as decode returns a non-null
        // string.
        if (StringDecryptor.decode("", "").equals(method)) {
            // extras can be null when the caller supplies no Bundle; it is then forwarded as null,
            // and the native side must cope with that.
            return invokeNative(extras);
        }
        // Any other method name is answered with null, which the caller of ContentResolver.call
        // receives as its result.
        return null;
    }

    /**
     * Android runs this on the main thread when the provider is instantiated, which happens as the
     * hosting process starts and before the Application's onCreate. Plugin startup here therefore
     * comes early in the process lifetime, and anything slow in it delays the whole launch.
     */
    @Override
    public boolean onCreate() {
        // Catching Throwable rather than Exception also absorbs errors such as linkage or
        // class-loading failures from startAll. A failed plugin start then leaves the provider
        // created instead of crashing the process.
        try {
            // The registry is reached through its shared instance, so plugins started here are the
            // same ones any other code sees through PluginRegistry.getInstance in this process.
            PluginRegistry.getInstance().startAll();
        } catch (Throwable ex) {
            // The stack trace printed here is the only record of a startup failure; nothing is
            // retried and no flag is kept, so later calls cannot tell that startAll failed.
            ex.printStackTrace();
        }
        // Returning true tells the system the provider loaded, even when startAll threw above.
        return true;
    }


    /**
     * Reached through ComponentCallbacks2 when the system asks the process to release memory. It
     * frees nothing itself.
     */
    @Override
    public void onTrimMemory(int level) {
        // Runs the ContentProvider base behavior first, so any handling the framework class does
        // for trim events still happens before the log line.
        super.onTrimMemory(level);
        // The level argument is not included in the logged message, so the log line only records
        // that a trim happened, not how severe it was.
        DebugLog.debugLogw(logTag, StringDecryptor.decode("", ""));
    }

    /**
     * Serves no rows: a client calling ContentResolver.query on this provider gets a null cursor,
     * so callers must check for null before reading.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    /**
     * No MIME type is reported for any Uri, so clients cannot learn a content type from this
     * provider.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Stores nothing. The null return means no new row Uri is produced, and values are discarded.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    /**
     * Always reports zero rows removed, whatever the Uri or selection.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Always reports zero rows changed; values, selection and selectionArgs are all ignored.
     */
    @Override
    public int update(Uri uri, ContentValues values,
                      String selection, String[] selectionArgs) {
        return 0;
    }
}
