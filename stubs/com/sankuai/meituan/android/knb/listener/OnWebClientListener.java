// Stand-in for outside code: the KNB listener of a web container's page events.
package com.sankuai.meituan.android.knb.listener;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;

public interface OnWebClientListener {
    void onPageStarted(String url, Bitmap favicon);

    void onReceivedSslError(SslErrorHandler handler, SslError error);

    void onReceivedError(int errorCode, String description, String failingUrl);

    /** true: the listener handled url and the WebView does not load it. */
    boolean shouldOverrideUrlLoading(String url);

    void onPageFinished(String url);
}
