/*
 * Adapts a Call to the support-library LoaderManager: onCreateLoader asks the subclass for a Call
 * through createCall and wraps it, with the stored Context, in a CallLoader, and onLoadFinished
 * later splits the returned LoadResult into a deliverResult or deliverError call. The Context is
 * set in the constructor and read only in onCreateLoader. Each method that checks
 * PatchProxy.isSupport hands its arguments to PatchProxy.accessDispatch and skips its own body
 * when that check returns true.
 */
package com.meituan.retrofit2.androidadapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;

public abstract class CallLoaderCallbacks<D> implements LoaderManager.LoaderCallbacks<LoadResult<D>> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;

    /**
     * A new CallLoader is built on each call, and loaderId and args go unchanged to createCall, so
     * the subclass alone decides which request they map to.
     */
    @Override
    public Loader<LoadResult<D>> onCreateLoader(int loaderId, Bundle args) {
        if (PatchProxy.isSupport(new Object[]{new Integer(loaderId), args}, this, changeQuickRedirect, false,
                "822ddde02e2454a08a30f75d8d258252", 4611686018427387904L,
                new Class[]{int.class, Bundle.class}, Loader.class)) {
            return (Loader) PatchProxy.accessDispatch(new Object[]{new Integer(loaderId), args}, this, changeQuickRedirect, false,
                    "822ddde02e2454a08a30f75d8d258252", new Class[]{int.class, Bundle.class}, Loader.class);
        }
        return new CallLoader(mContext, createCall(loaderId, args), true);
    }

    @Override
    public void onLoadFinished(Loader<LoadResult<D>> loader, LoadResult<D> result) {
        if (PatchProxy.isSupport(new Object[]{loader, result}, this, changeQuickRedirect, false,
                "810e5d1e74f6d6082266ea1d5e50d667", 4611686018427387904L,
                new Class[]{Loader.class, LoadResult.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{loader, result}, this, changeQuickRedirect, false,
                    "810e5d1e74f6d6082266ea1d5e50d667", new Class[]{Loader.class, LoadResult.class}, void.class);
            return;
        }
        // result must not be null; isSuccess alone picks the branch, so a success reaches
        // deliverResult even when getData returns null.
        if (result.isSuccess()) {
            deliverResult(loader, result.getData());
        } else {
            deliverError(loader, result.getError());
        }
    }

    /**
     * Nothing is released here; since the method is not final, a subclass that keeps delivered
     * data can override it to drop that data.
     */
    @Override
    public void onLoaderReset(Loader<LoadResult<D>> loader) {
    }

    public CallLoaderCallbacks(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false,
                "d27b4df10b6e33bf9a45633d4cad880f", 6917529027641081856L,
                new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false,
                    "d27b4df10b6e33bf9a45633d4cad880f", new Class[]{Context.class}, void.class);
            return;
        }
        this.mContext = context;
    }


    public abstract Call<D> createCall(int loaderId, Bundle args);

    public abstract void deliverResult(Loader loader, D data);

    public abstract void deliverError(Loader loader, Throwable e);
}
