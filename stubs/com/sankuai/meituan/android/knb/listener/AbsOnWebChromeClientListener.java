// Stand-in for outside code: the KNB base of chrome-client listeners (only the type is used).
package com.sankuai.meituan.android.knb.listener;

public abstract class AbsOnWebChromeClientListener {
}
