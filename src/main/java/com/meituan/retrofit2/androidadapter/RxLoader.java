/*
 * Drives an Observable through the Loader lifecycle. onStartLoading either replays the kept result
 * or forces a load; onForceLoad subscribes anew, and finish stores what the subscriber reports.
 */
package com.meituan.retrofit2.androidadapter;

import android.content.Context;
import android.support.v4.content.Loader;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * Subscribes to its source when started and delivers the last item, or the error, as one
 * LoadResult. With keepResult, a started loader that already has its result delivers it again.
 */
public class RxLoader<D> extends Loader<LoadResult<D>> {
    private final Observable<D> observable;
    private final boolean keepResult;
    private LoadResult<D> result;
    private Subscription subscription;

    public RxLoader(Context context, Observable<D> observable, boolean keepResult) {
        super(context);
        this.observable = observable;
        this.keepResult = keepResult;
    }

    @Override
    protected void onStartLoading() {
        if (keepResult && result != null) {
            deliverResult(result);
        } else {
            forceLoad();
        }
    }

    @Override
    protected void onForceLoad() {
        // Drops any subscription still running, so only the newest one can finish.
        unsubscribe();
        subscription = observable.subscribe(new Subscriber<D>() {
            // Every item but the last is overwritten. If the source completes without items, this
            // stays null and the success carries null data.
            private D last;

            @Override
            public void onNext(D d) {
                last = d;
            }

            @Override
            public void onCompleted() {
                finish(LoadResult.success(last));
            }

            @Override
            public void onError(Throwable e) {
                finish(LoadResult.<D>failure(e));
            }
        });
    }

    private void finish(LoadResult<D> data) {
        result = data;
        subscription = null;
        // A result that arrives while the loader is stopped is only stored. The next start
        // delivers it when keepResult is set and loads again otherwise.
        if (isStarted()) {
            deliverResult(data);
        }
    }

    private void unsubscribe() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    @Override
    protected void onReset() {
        unsubscribe();
        result = null;
    }
}
