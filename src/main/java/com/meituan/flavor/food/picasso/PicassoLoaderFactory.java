/*
 * Builds a ResultListener that takes PicassoLayoutData, the form DualSourceLoader delivers, and
 * renders it into a given PicassoView. The returned listener first forwards the data to an
 * optional outer ResultListener. It then either reports failure through LoadListener, or sets up a
 * PicassoInput and subscribes a PicassoViewSubscriber, which reports success or failure once the
 * computation ends.
 */
package com.meituan.flavor.food.picasso;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.dianping.picasso.PicassoInput;
import com.dianping.picasso.PicassoManager;
import com.dianping.picasso.PicassoView;
import com.meituan.flavor.food.FoodScreenUtils;
import com.meituan.flavor.food.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PicassoLoaderFactory {

    public static ChangeQuickRedirect changeQuickRedirect;

    public PicassoLoaderFactory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dacd42642987fe545f8d63b458f33753", 6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dacd42642987fe545f8d63b458f33753", new Class[0], void.class);
        }
    }

    /**
     * The captured arguments are reused on each onResult call. loadListener and resultListener may
     * be null, but view must not be, since its context is read.
     */
    public static ResultListener create(
            final PicassoView view,
            PicassoMgeClickListener.ClickCallback clickCallback,
            final PicassoViewSubscriber.LoadListener loadListener,
            final ResultListener resultListener,
            final String picassoName) {

        if (PatchProxy.isSupport(new Object[]{view, null, loadListener, resultListener, picassoName}, null, changeQuickRedirect, true, "59767e455be68f134d50dc224064841b", 4611686018427387904L, new Class[]{PicassoView.class, PicassoMgeClickListener.ClickCallback.class, PicassoViewSubscriber.LoadListener.class, ResultListener.class, String.class}, ResultListener.class)) {
            return (ResultListener) PatchProxy.accessDispatch(new Object[]{view, null, loadListener, resultListener, picassoName}, null, changeQuickRedirect, true, "59767e455be68f134d50dc224064841b", new Class[]{PicassoView.class, PicassoMgeClickListener.ClickCallback.class, PicassoViewSubscriber.LoadListener.class, ResultListener.class, String.class}, ResultListener.class);
        }

        return new ResultListener() {
            @Override
            public void onResult(PicassoLayoutData layoutData) {

                if (PatchProxy.isSupport(new Object[]{layoutData}, this, changeQuickRedirect, false, "f2f68d17f8bbdd4d51eb0468da3a3da6", 4611686018427387904L, new Class[]{PicassoLayoutData.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{layoutData}, this, changeQuickRedirect, false, "f2f68d17f8bbdd4d51eb0468da3a3da6", new Class[]{PicassoLayoutData.class}, Void.TYPE);
                } else {
                    // The outer listener sees every result, including ones rejected below, and
                    // sees it before any rendering starts.
                    if (resultListener != null) {
                        resultListener.onResult(layoutData);
                    }

                    // Both strings must be non-empty. For example, a DualSourceLoader whose second
                    // body was null leaves layoutString null and ends here with success false.
                    if (layoutData == null || TextUtils.isEmpty(layoutData.layoutString) || TextUtils.isEmpty(layoutData.jsonData)) {
                        if (loadListener != null) {
                            loadListener.onLoadFinished(false, view);
                        }
                    } else {
                        // Placeholders and the click listener are set through static
                        // PicassoManager calls on every render, before the input is computed.
                        PicassoManager.setDefaultPlaceholders(R.drawable.food_flavor_placeholder_empty_loading, R.drawable.food_flavor_placeholder_empty_loading, R.drawable.food_flavor_placeholder_error);
                        PicassoMgeClickListener clickListener = new PicassoMgeClickListener();
                        clickListener.callback = null;
                        PicassoManager.setClickListener(clickListener);
                        PicassoInput input = new PicassoInput();
                        // The width passed to Picasso is the full screen width converted to dp,
                        // not the view's own width.
                        input.width = FoodScreenUtils.pxToDp(view.getContext(),
                                FoodScreenUtils.getScreenWidth(view.getContext()));
                        input.name = picassoName;
                        input.layoutString = layoutData.layoutString;
                        input.jsonData = layoutData.jsonData;

                        // This cast runs outside the try, so a non-null parent must be a
                        // ViewGroup. A null parent only means the subscriber has no container to
                        // reveal.
                        ViewGroup container = (ViewGroup) view.getParent();
                        PicassoViewSubscriber subscriber = PicassoViewSubscriber.create(view, container, loadListener);
                        try {
                            // Results arrive later through the subscriber. This catch only covers
                            // errors thrown while computing or subscribing, and reports them as
                            // failure.
                            input.computePicassoInput(view.getContext()).subscribe(subscriber);
                        } catch (Throwable t) {
                            // picasso 渲染异常捕捉
                            if (loadListener != null) {
                                loadListener.onLoadFinished(false, view);
                            }
                        }
                    }
                }
            }
        };
    }
}
