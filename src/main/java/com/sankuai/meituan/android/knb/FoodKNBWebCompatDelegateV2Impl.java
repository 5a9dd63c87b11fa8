/*
 * Customises the V2 KNB web delegate the same way as the non-V2 delegate, with its own layout and
 * WebView lookup, and also overrides loadUrl. loadUrl records the URL with setServiceWorkerUrl at
 * once, but posts the actual load to the WebView's message queue, where the URL is passed through
 * wrapUrl and loaded with or without the extra headers.
 */
package com.sankuai.meituan.android.knb;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.meituan.flavor.food.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class FoodKNBWebCompatDelegateV2Impl extends KNBWebCompatDelegateV2Impl {
  public static ChangeQuickRedirect changeQuickRedirect;
  public FoodKNBWebCompatDelegateV2Impl(Context context, IKnbActivityHandler host) {
    super(context, host);
    if (PatchProxy.isSupport(new Object[]{context, host}, this, changeQuickRedirect, false, "c4d529e0a98858a4ce40b1df8049cc78", 6917529027641081856L, new Class[]{Context.class, IKnbActivityHandler.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{context, host}, this, changeQuickRedirect, false, "c4d529e0a98858a4ce40b1df8049cc78", new Class[]{Context.class, IKnbActivityHandler.class}, void.class);
    }
  }

  @Override
  public int getWebLayoutId() {
    return R.layout.food_flagship_webview;
  }

  @Override
  public WebView getWebView(View webLayout) {
    if (PatchProxy.isSupport(new Object[]{webLayout}, this, changeQuickRedirect, false, "f55595b7a15b08819678f39235d06b06", 4611686018427387904L, new Class[]{View.class}, WebView.class)) {
      return (WebView) PatchProxy.accessDispatch(new Object[]{webLayout}, this, changeQuickRedirect, false, "f55595b7a15b08819678f39235d06b06", new Class[]{View.class}, WebView.class);
    }
    return webLayout.findViewById(R.id.webview);
  }

  /**
   * An empty or null url, or no WebView yet, makes this a no-op, so setServiceWorkerUrl is not
   * called either.
   */
  @Override
  public void loadUrl(final String url, final Map<String, String> additionalHttpHeaders) {
    if (PatchProxy.isSupport(new Object[]{url, additionalHttpHeaders}, this, changeQuickRedirect, false, "2b76d9201f3b57ce64773f47dae71851", 4611686018427387904L, new Class[]{String.class, Map.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{url, additionalHttpHeaders}, this, changeQuickRedirect, false, "2b76d9201f3b57ce64773f47dae71851", new Class[]{String.class, Map.class}, void.class);
      return;
    }
    if (TextUtils.isEmpty(url) || this.mWebView == null) return;
    setServiceWorkerUrl(url);

    // View.post runs the Runnable later on the UI thread, so this method returns before the page
    // starts loading, and setServiceWorkerUrl above has already run by then.
    mWebView.post(new Runnable() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "169ee5ae755a20a61661bbea67ef5080", 4611686018427387904L, new Class[0], void.class)) {
          PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "169ee5ae755a20a61661bbea67ef5080", new Class[0], void.class);
          return;
        }
        // mWebView is read again because it may have been cleared between posting and running; url
        // and the header map are the values captured when loadUrl was called.
        if (FoodKNBWebCompatDelegateV2Impl.this.mWebView != null) {
          // A null header map falls back to the one-argument loadUrl instead of passing null
          // through.
          if (additionalHttpHeaders != null) {
            FoodKNBWebCompatDelegateV2Impl.this.mWebView.loadUrl(FoodKNBWebCompatDelegateV2Impl.this.wrapUrl(url), additionalHttpHeaders);
          } else {
            FoodKNBWebCompatDelegateV2Impl.this.mWebView.loadUrl(FoodKNBWebCompatDelegateV2Impl.this.wrapUrl(url));
          }
        }
      }
    });
  }
}
