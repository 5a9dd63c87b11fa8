package com.meituan.retrofit2.androidadapter;

/**
 * What a loader delivers: either the data of a finished request or the error that stopped it.
 */
public class LoadResult<D> {
    private final D data;
    private final Throwable error;

    private LoadResult(D data, Throwable error) {
        this.data = data;
        this.error = error;
    }

    public static <D> LoadResult<D> success(D data) {
        return new LoadResult<>(data, null);
    }

    public static <D> LoadResult<D> failure(Throwable error) {
        return new LoadResult<>(null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }

    public D getData() {
        return data;
    }

    public Throwable getError() {
        return error;
    }
}
