/*
 * Connects a Call to the LoaderManager. onCreateLoader asks the subclass for the Call and wraps it
 * in a RetrofitLoader, which runs it on the loader's background thread and records whether it
 * failed. In deliverResult a failure is sent to onLoadFailed instead of going on, so
 * onLoadFinished only sees successful bodies. onLoadFailed and onLoaderReset do nothing unless a
 * subclass overrides them.
 */
package com.meituan.retrofit2.androidadapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;

import com.sankuai.meituan.retrofit2.Call;

/**
 * Loader callbacks in the plain LoaderManager shape: the body of the Call from createCall goes to
 * onLoadFinished, a failed request goes to onLoadFailed instead.
 */
public abstract class RetrofitLoaderCallbacks<D> implements LoaderManager.LoaderCallbacks<D> {
    private final Context context;

    public RetrofitLoaderCallbacks(Context context) {
        this.context = context;
    }

    public abstract Call<D> createCall(int loaderId, Bundle args);

    public void onLoadFailed(Loader<D> loader, Throwable e) {
    }

    @Override
    public Loader<D> onCreateLoader(int loaderId, Bundle args) {
        return new RetrofitLoader<>(context, createCall(loaderId, args), this);
    }

    @Override
    public void onLoaderReset(Loader<D> loader) {
    }

    /**
     * Runs the Call off the main thread once; a started loader that has its result delivers it again.
     */
    private static final class RetrofitLoader<D> extends AsyncTaskLoader<D> {
        private final Call<D> call;
        private final RetrofitLoaderCallbacks<D> callbacks;
        private LoadResult<D> result;

        RetrofitLoader(Context context, Call<D> call, RetrofitLoaderCallbacks<D> callbacks) {
            super(context);
            this.call = call;
            this.callbacks = callbacks;
        }

        @Override
        public D loadInBackground() {
            try {
                // The outcome is kept in the field, not only returned, because deliverResult
                // receives just the data and reads this field to tell a failure from a null body.
                result = LoadResult.success(call.execute().body());
            } catch (Throwable e) {
                result = LoadResult.failure(e);
            }
            return result.getData();
        }

        @Override
        public void deliverResult(D data) {
            // A success whose body is null still reaches onLoadFinished, with null.
            if (result != null && !result.isSuccess()) {
                callbacks.onLoadFailed(this, result.getError());
            } else {
                super.deliverResult(data);
            }
        }

        @Override
        protected void onStartLoading() {
            if (result != null) {
                // Replays the kept outcome, so a kept failure goes to onLoadFailed again.
                deliverResult(result.getData());
            } else {
                forceLoad();
            }
        }

        @Override
        protected void onStopLoading() {
            cancelLoad();
        }

        @Override
        protected void onReset() {
            onStopLoading();
            result = null;
        }
    }
}
