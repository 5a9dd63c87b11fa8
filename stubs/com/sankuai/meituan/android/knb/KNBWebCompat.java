// Stand-in for outside code: the KNB web container (KNBWebCompat) over a plain android.webkit.WebView.
package com.sankuai.meituan.android.knb;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sankuai.meituan.android.knb.listener.AbsOnWebChromeClientListener;
import com.sankuai.meituan.android.knb.listener.OnAnalyzeParamsListener;
import com.sankuai.meituan.android.knb.listener.OnFilterTouchListener;
import com.sankuai.meituan.android.knb.listener.OnWebClientListener;

/**
 * The delegate supplies the layout and the WebView; the handler and settings act on that WebView.
 * mDelegate, mWebHandler and mWebSettings may be replaced by reflection (FoodTitansXWebView).
 */
public class KNBWebCompat {
    private KNBWebCompatDelegate mDelegate;
    private WebHandler mWebHandler = new WebHandler(this);
    private WebSettings mWebSettings = new WebSettings(this);
    private OnWebClientListener mWebClientListener;
    private AbsOnWebChromeClientListener mWebChromeClientListener;
    private OnAnalyzeParamsListener mAnalyzeParamsListener;
    private OnFilterTouchListener mFilterTouchListener;
    /** Set through WebSettings.setLoadUrl; loaded once, by onActivityCreated or onStart. */
    private String mLoadUrl;

    /** Starts the default delegate, which has no layout of its own and makes a bare TitansWebView. */
    public void onCreate(Context context, Bundle arguments) {
        mDelegate = new KNBWebCompatDelegateImpl(context,
                context instanceof Activity ? new KnbActivityHandler((Activity) context) : null);
        mDelegate.setArguments(arguments);
        mDelegate.onCreate();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = mDelegate.onCreateView(inflater, container);
        WebView webView = mDelegate.getWebView();
        webView.getSettings().setJavaScriptEnabled(true);
        // Only WebViewClient page events reach a listener in this stub; the chrome-client,
        // analyze-params and filter-touch listeners set below are stored but never called, unlike
        // the KNB container, which reports to them.
        webView.setWebViewClient(new ListenerClient());
        return view;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        loadPendingUrl();
    }

    public void onStart() {
        loadPendingUrl();
    }

    public void onResume() {
        webView().onResume();
    }

    public void onPause() {
        webView().onPause();
    }

    /** Nothing beyond what onPause did. */
    public void onStop() {
    }

    public void onDestroy() {
        webView().destroy();
    }

    public void setOnWebViewClientListener(OnWebClientListener listener) {
        mWebClientListener = listener;
    }

    public void setOnWebChromeClientListener(AbsOnWebChromeClientListener listener) {
        mWebChromeClientListener = listener;
    }

    public void setOnAnalyzeParamsListener(OnAnalyzeParamsListener listener) {
        mAnalyzeParamsListener = listener;
    }

    public void setOnFilterTouchListener(OnFilterTouchListener listener) {
        mFilterTouchListener = listener;
    }

    public WebHandler getWebHandler() {
        return mWebHandler;
    }

    public WebSettings getWebSettings() {
        return mWebSettings;
    }

    WebView webView() {
        return mDelegate.getWebView();
    }

    private void loadPendingUrl() {
        if (TextUtils.isEmpty(mLoadUrl)) return;
        String url = mLoadUrl;
        mLoadUrl = null;
        mWebHandler.loadUrl(url);
    }

    /** Reports the WebView's page events to the listener set at the time of each event. */
    private class ListenerClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (mWebClientListener != null) mWebClientListener.onPageStarted(url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (mWebClientListener != null) mWebClientListener.onPageFinished(url);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (mWebClientListener != null) mWebClientListener.onReceivedError(errorCode, description, failingUrl);
        }

        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return mWebClientListener != null && mWebClientListener.shouldOverrideUrlLoading(url);
        }

        /** The listener is told; the page is never let through (super cancels). */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (mWebClientListener != null) mWebClientListener.onReceivedSslError(handler, error);
            super.onReceivedSslError(view, handler, error);
        }
    }

    public static class WebHandler {
        private final KNBWebCompat mCompat;

        public WebHandler(KNBWebCompat compat) {
            mCompat = compat;
        }

        /** Goes through the delegate, so a delegate's own loadUrl applies. */
        public void loadUrl(String url) {
            mCompat.mDelegate.loadUrl(url, null);
        }

        /** Runs js as a javascript: URL. */
        public void loadJs(String js) {
            mCompat.webView().loadUrl(js.startsWith("javascript:") ? js : "javascript:" + js);
        }

        public String getUrl() {
            return mCompat.webView().getUrl();
        }

        public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
            mCompat.webView().loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }

        public void reload() {
            mCompat.webView().reload();
        }

        public void postUrl(String url, byte[] postData) {
            mCompat.webView().postUrl(url, postData);
        }

        public boolean canGoBack() {
            return mCompat.webView().canGoBack();
        }

        public void goBack() {
            mCompat.webView().goBack();
        }

        public void clearHistory() {
            mCompat.webView().clearHistory();
        }

        public void setWebViewClient(WebViewClient client) {
            mCompat.webView().setWebViewClient(client);
        }

        public void setDownloadListener(DownloadListener listener) {
            mCompat.webView().setDownloadListener(listener);
        }

        public void setWebChromeClient(WebChromeClient client) {
            mCompat.webView().setWebChromeClient(client);
        }

        public android.webkit.WebSettings getSettings() {
            return mCompat.webView().getSettings();
        }

        @SuppressWarnings("deprecation")
        public float getScale() {
            return mCompat.webView().getScale();
        }

        public void stopLoading() {
            mCompat.webView().stopLoading();
        }

        public void setHorizontalScrollBarEnable(boolean enabled) {
            mCompat.webView().setHorizontalScrollBarEnabled(enabled);
        }

        public void setVerticalScrollBarEnable(boolean enabled) {
            mCompat.webView().setVerticalScrollBarEnabled(enabled);
        }
    }

    public static class WebSettings {
        private final KNBWebCompat mCompat;

        public WebSettings(KNBWebCompat compat) {
            mCompat = compat;
        }

        /** The stand-in draws no title bar, so there is nothing to hide. */
        public void invisibleTitleBar() {
        }

        /** The stand-in draws no title bar, so there is nothing to show. */
        public void visibleTitleBar() {
        }

        /** The URL to load once the view exists (onActivityCreated or onStart). */
        public void setLoadUrl(String url) {
            mCompat.mLoadUrl = url;
        }
    }
}
