/*
 * Receives the WebView found by the search, as Object since it may be a platform or X5 WebView.
 */
package com.obrevex.webview;

public interface WebViewCallback {
    void onWebViewFound(Object webView);
}
