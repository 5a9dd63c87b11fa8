package com.meituan.retrofit2.androidadapter;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.sankuai.meituan.retrofit2.Call;

/**
 * Runs its Call off the main thread and delivers the body or the error as one LoadResult. With
 * keepResult, a started loader that already has its result delivers it again instead of asking anew.
 */
public class CallLoader<D> extends AsyncTaskLoader<LoadResult<D>> {
    private final Call<D> call;
    private final boolean keepResult;
    private LoadResult<D> result;

    public CallLoader(Context context, Call<D> call, boolean keepResult) {
        super(context);
        this.call = call;
        this.keepResult = keepResult;
    }

    @Override
    public LoadResult<D> loadInBackground() {
        try {
            return LoadResult.success(call.execute().body());
        } catch (Throwable e) {
            return LoadResult.failure(e);
        }
    }

    @Override
    public void deliverResult(LoadResult<D> data) {
        result = data;
        super.deliverResult(data);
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
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        onStopLoading();
        result = null;
    }
}
