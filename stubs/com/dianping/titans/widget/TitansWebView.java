// Stand-in for outside code: the Titans WebView, here a plain android.webkit.WebView.
package com.dianping.titans.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class TitansWebView extends WebView {
    public TitansWebView(Context context) {
        super(context);
    }

    public TitansWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitansWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
