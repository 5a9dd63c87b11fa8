/*
 * Runs a subclass's load() on the AsyncTask background thread and hands the result to
 * deliverResult only when load finished without throwing. runInBackground records either the
 * loaded value or the caught exception in the result and lastException fields. onPostExecute then
 * reads lastException to decide whether to deliver.
 */
package com.meituan.flavor.food.picasso;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class AsyncLoader<T> extends android.os.AsyncTask<Void, Integer, T> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private T result;
    private Exception lastException;

    public AsyncLoader() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8669e568290ad8ee6a429239c93b925d", 6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8669e568290ad8ee6a429239c93b925d", new Class[0], void.class);
        }
    }

    /**
     * Runs on the background thread. A thrown exception sets result to null and stops
     * deliverResult from being called.
     */
    public abstract T load() throws Exception;

    @Override
    protected T doInBackground(Void... params) {
        return runInBackground(params);
    }

    public final T runInBackground(Void... params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, "b7b75b8c01986142807fdee88a19c842", 4611686018427387904L, new Class[]{Void[].class}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, "b7b75b8c01986142807fdee88a19c842", new Class[]{Void[].class}, Object.class);
        }

        try {
            result = load();
            // Cleared on success, so an exception left by an earlier direct call to
            // runInBackground does not block this delivery.
            lastException = null;
        } catch (Exception e) {
            result = null;
            lastException = e;
        }
        return result;
    }

    public void onPostExecute(T result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "29ca88562b6ba2edb3231fe2261d9501", 4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "29ca88562b6ba2edb3231fe2261d9501", new Class[]{Object.class}, void.class);
            return;
        }
        try {
            if (lastException == null) {
                deliverResult(result);
            }
        } catch (Exception ex) {
            // Exceptions from deliverResult are printed and swallowed, so they do not escape the
            // main-thread callback.
            ex.printStackTrace();
        }
    }

    /**
     * Does nothing by default. Subclasses override it to consume a successfully loaded value.
     */
    public void deliverResult(T result) {
    }
}
