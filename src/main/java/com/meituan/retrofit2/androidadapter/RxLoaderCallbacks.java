/*
 * Adapts an RxJava Observable to the support-library LoaderManager in the same shape as
 * CallLoaderCallbacks: onCreateLoader takes the Observable from createObservable, applies the io
 * and main-thread schedulers, and wraps it with the stored Context in an RxLoader. onLoadFinished
 * then routes the LoadResult to deliverResult or deliverError. The Context comes from the
 * constructor and is read only in onCreateLoader, so it is in place before the LoaderManager asks
 * for a loader.
 */
package com.meituan.retrofit2.androidadapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class RxLoaderCallbacks<D> implements LoaderManager.LoaderCallbacks<LoadResult<D>> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;

    /**
     * Being final, this cannot be overridden, so every subclass gets the scheduler setup;
     * subscribeOn(io) starts the subscription on an io thread, and observeOn(mainThread) hands
     * each emission to the Android main thread before RxLoader sees it.
     */
    @Override
    final public Loader<LoadResult<D>> onCreateLoader(int loaderId, Bundle args) {
        if (PatchProxy.isSupport(new Object[]{new Integer(loaderId), args}, this, changeQuickRedirect, false,
                "08c6c89a506f437248bc4e831667bd67", 4611686018427387904L,
                new Class[]{int.class, Bundle.class}, Loader.class)) {
            return (Loader) PatchProxy.accessDispatch(new Object[]{new Integer(loaderId), args}, this, changeQuickRedirect, false,
                    "08c6c89a506f437248bc4e831667bd67", new Class[]{int.class, Bundle.class}, Loader.class);
        }
        // Every source from createObservable goes through these two scheduler calls, with
        // Schedulers.io() and then AndroidSchedulers.mainThread(), before RxLoader receives it.
        return new RxLoader(mContext, createObservable(loaderId, args)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()), true
        );
    }

    @Override
    public void onLoadFinished(Loader<LoadResult<D>> loader, LoadResult<D> result) {
        if (PatchProxy.isSupport(new Object[]{loader, result}, this, changeQuickRedirect, false,
                "3467ff1d166b868aba7815916ff8c9f7", 4611686018427387904L,
                new Class[]{Loader.class, LoadResult.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{loader, result}, this, changeQuickRedirect, false,
                    "3467ff1d166b868aba7815916ff8c9f7", new Class[]{Loader.class, LoadResult.class}, void.class);
            return;
        }

        // result must not be null; a success passes only its data to deliverResult and a failure
        // only its Throwable to deliverError, so the subclass never handles the LoadResult itself.
        if (result.isSuccess()) {
            deliverResult(loader, result.getData());
        } else {
            deliverError(loader, result.getError());
        }
    }

    @Override
    public void onLoaderReset(Loader<LoadResult<D>> loader) {
    }

    /**
     * The Context is kept only to build the RxLoader in onCreateLoader.
     */
    public RxLoaderCallbacks(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false,
                "fbc36bbea8b0dd063f750030d3b97f0f", 6917529027641081856L,
                new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false,
                    "fbc36bbea8b0dd063f750030d3b97f0f", new Class[]{Context.class}, void.class);
            return;
        }

        this.mContext = context;
    }


    public abstract rx.Observable<D> createObservable(int loaderId, Bundle args);

    public abstract void deliverResult(Loader loader, D data);

    public abstract void deliverError(Loader loader, Throwable e);
}
