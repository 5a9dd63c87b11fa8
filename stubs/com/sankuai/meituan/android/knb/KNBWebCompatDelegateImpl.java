// Stand-in for outside code: the KNB default delegate (layout from getWebLayoutId, WebView from getWebView).
package com.sankuai.meituan.android.knb;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dianping.titans.widget.TitansWebView;

import java.util.Map;

public class KNBWebCompatDelegateImpl implements KNBWebCompatDelegate {
    protected final Context mContext;
    protected final IKnbActivityHandler mActivityHandler;
    protected Bundle mArguments;
    protected WebView mWebView;

    public KNBWebCompatDelegateImpl(Context context, IKnbActivityHandler activityHandler) {
        mContext = context;
        mActivityHandler = activityHandler;
    }

    @Override
    public void setArguments(Bundle arguments) {
        mArguments = arguments;
    }

    /** Nothing to prepare before the view exists. */
    @Override
    public void onCreate() {
    }

    /** 0: no layout; onCreateView then makes a bare TitansWebView. */
    public int getWebLayoutId() {
        return 0;
    }

    public WebView getWebView(View webLayout) {
        return webLayout instanceof WebView ? (WebView) webLayout : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        int layoutId = getWebLayoutId();
        View layout = layoutId != 0 ? inflater.inflate(layoutId, container, false) : new TitansWebView(mContext);
        mWebView = getWebView(layout);
        return layout;
    }

    @Override
    public WebView getWebView() {
        return mWebView;
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (TextUtils.isEmpty(url) || mWebView == null) return;
        if (additionalHttpHeaders != null) {
            mWebView.loadUrl(url, additionalHttpHeaders);
        } else {
            mWebView.loadUrl(url);
        }
    }
}
