package com.obrevex.webview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import com.obrevex.util2.Logger2;

/**
 * Searches the view tree again every 600 ms until a WebView is found or the activity is finishing.
 */
public class WebViewFinderHandler extends Handler {
    public final ViewGroup rootView;
    public final WebViewCallback callback;

    public WebViewFinderHandler(ViewGroup rootView, WebViewCallback callback) {
        this.rootView = rootView;
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Logger2.log("handle getWebView");

        // The content view's context may wrap the activity (AppCompat's themed context).
        Context context = rootView.getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }

        Object webView = WebViewFinder.findWebView(rootView);
        if (webView != null) {
            callback.onWebViewFound(webView);
        } else {
            sendEmptyMessageDelayed(0, 600L);
        }
    }
}
