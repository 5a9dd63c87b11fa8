// Stand-in for outside code: the KNB second-generation delegate (service worker URL, wrapped URLs).
package com.sankuai.meituan.android.knb;

import android.content.Context;

import java.util.Map;

public class KNBWebCompatDelegateV2Impl extends KNBWebCompatDelegateImpl {
    protected String mServiceWorkerUrl;

    public KNBWebCompatDelegateV2Impl(Context context, IKnbActivityHandler activityHandler) {
        super(context, activityHandler);
    }

    /** Kept only: the stand-in runs no service worker. */
    public void setServiceWorkerUrl(String url) {
        mServiceWorkerUrl = url;
    }

    /** The URL actually loaded for url; the stand-in adds nothing to it. */
    public String wrapUrl(String url) {
        return url;
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        setServiceWorkerUrl(url);
        super.loadUrl(wrapUrl(url), additionalHttpHeaders);
    }
}
