/*
 * Shows long or short toasts from either a string resource id or a literal message. Any exception
 * is printed and discarded, so a failed toast never reaches the caller.
 */
package com.obrevex.util2;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils2 {

    public static void showLongToast(Context context, int resId) {
        try {
            // The resource id is resolved through context.getString first, so an unknown id throws
            // inside the try and only logs a stack trace.
            Toast.makeText(context, context.getString(resId), Toast.LENGTH_LONG).show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void showShortToast(Context context, int resId) {
        try {
            Toast.makeText(context, context.getString(resId), Toast.LENGTH_SHORT).show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void showLongToast(Context context, String message) {
        try {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void showShortToast(Context context, String message) {
        try {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
