// Stand-in for outside code: the KNB delegate that gives a KNBWebCompat its layout and WebView.
package com.sankuai.meituan.android.knb;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.Map;

public interface KNBWebCompatDelegate {
    void setArguments(Bundle arguments);

    void onCreate();

    /** Makes the web layout; its WebView is then {@link #getWebView()}. */
    View onCreateView(LayoutInflater inflater, ViewGroup container);

    WebView getWebView();

    void loadUrl(String url, Map<String, String> additionalHttpHeaders);
}
