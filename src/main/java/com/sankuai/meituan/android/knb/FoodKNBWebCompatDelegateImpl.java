/*
 * Customises the KNB web delegate by supplying its own web view layout from this module's R class
 * and by looking the WebView up by R.id.webview. getWebView searches the given view for that id
 * and returns null when no such view is inside it, so whatever view it is handed must contain
 * R.id.webview.
 */
package com.sankuai.meituan.android.knb;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.meituan.flavor.food.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FoodKNBWebCompatDelegateImpl extends KNBWebCompatDelegateImpl {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * super runs first, as Java requires, so the patch check here only follows the base setup and
   * adds no state of its own.
   */
  public FoodKNBWebCompatDelegateImpl(Context context, IKnbActivityHandler host) {
    super(context, host);
    if (PatchProxy.isSupport(new Object[]{context, host}, this, changeQuickRedirect, false, "801baf0e3c8904849b1d1b72cc8d0332", 6917529027641081856L, new Class[]{Context.class, IKnbActivityHandler.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{context, host}, this, changeQuickRedirect, false, "801baf0e3c8904849b1d1b72cc8d0332", new Class[]{Context.class, IKnbActivityHandler.class}, void.class);
    }
  }

  @Override
  public int getWebLayoutId() {
    return R.layout.food_flagship_webview;
  }

  @Override
  public WebView getWebView(View webLayout) {
    if (PatchProxy.isSupport(new Object[]{webLayout}, this, changeQuickRedirect, false, "265844e8d8e301b14e9d0f6f6fb30065", 4611686018427387904L, new Class[]{View.class}, WebView.class)) {
      return (WebView) PatchProxy.accessDispatch(new Object[]{webLayout}, this, changeQuickRedirect, false, "265844e8d8e301b14e9d0f6f6fb30065", new Class[]{View.class}, WebView.class);
    }
    return webLayout.findViewById(R.id.webview);
  }
}
