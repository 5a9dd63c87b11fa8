/*
 * Loads two response bodies, one for Picasso JSON data and one for a layout template, and passes
 * them on as a single PicassoLayoutData. On the background thread, load zips the two observables.
 * CombineBodiesFunc reads each body into a string keyed by the observable it came from,
 * SaveResultsAction stores that map in results, and IgnoreErrorAction drops any error so results
 * keeps its prior value. Back on the main thread, deliverResult sorts the strings by key identity
 * into jsonData and layoutString and notifies the weakly held ResultListener and Callback.
 */
package com.meituan.flavor.food.picasso;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class DualSourceLoader extends AsyncLoader<Map<rx.Observable<ResponseBody>, String>> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private rx.Observable<ResponseBody> firstSource;
    private rx.Observable<ResponseBody> secondSource;
    /**
     * Set through setResults by SaveResultsAction. load returns whatever it holds once subscribe
     * returns, and it starts as null.
     */
    private Map<rx.Observable<ResponseBody>, String> results;

    /**
     * Both listeners are held weakly, so the caller must keep its own strong reference, or the
     * listener may be collected and never called.
     */
    WeakReference<ResultListener> listener;
    WeakReference<Callback> callback;

    /**
     * Static accessors used by the nested classes SaveResultsAction and CombineBodiesFunc.
     */
    public static Map setResults(DualSourceLoader loader, Map results) {
        loader.results = results;
        return results;
    }

    /**
     * CombineBodiesFunc keys its map by these same instances, and deliverResult compares against
     * them with ==.
     */
    public static rx.Observable getFirstSource(DualSourceLoader loader) {
        return loader.firstSource;
    }

    public static rx.Observable getSecondSource(DualSourceLoader loader) {
        return loader.secondSource;
    }

    public DualSourceLoader setCallback(Callback callback) {
        this.callback = new WeakReference<>(callback);
        return this;
    }

    public DualSourceLoader setListener(ResultListener listener) {
        this.listener = new WeakReference<>(listener);
        return this;
    }

    /**
     * The first observable supplies the JSON data and the second the layout string, so swapping
     * the arguments swaps the two fields in deliverResult.
     */
    public DualSourceLoader(rx.Observable<ResponseBody> firstSource, rx.Observable<ResponseBody> secondSource) {
        if (PatchProxy.isSupport(new Object[]{firstSource, secondSource}, this, changeQuickRedirect, false, "a51dc692f58adee50c46128772911625", 6917529027641081856L, new Class[]{rx.Observable.class, rx.Observable.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{firstSource, secondSource}, this, changeQuickRedirect, false, "a51dc692f58adee50c46128772911625", new Class[]{rx.Observable.class, rx.Observable.class}, void.class);
        } else {
            this.firstSource = firstSource;
            this.secondSource = secondSource;
        }
    }

    @Override
    public final Map<rx.Observable<ResponseBody>, String> load() throws Exception {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f772dfd4862d39028a1103f570a76f27", 4611686018427387904L, new Class[]{}, Map.class)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f772dfd4862d39028a1103f570a76f27", new Class[]{}, Map.class);
        }

        // zip pairs one body from each source in CombineBodiesFunc. The value returned below is
        // read from results, which SaveResultsAction fills from inside this subscription.
        rx.Observable.zip(firstSource, secondSource, new CombineBodiesFunc(this))
                .subscribe(new SaveResultsAction(this), new IgnoreErrorAction(this));

        return results;
    }

    @Override
    public final void deliverResult(Map<rx.Observable<ResponseBody>, String> data) {

        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "e2a19a4ac8ddae2a1edcb87c9f03d37a", 4611686018427387904L, new Class[]{Map.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "e2a19a4ac8ddae2a1edcb87c9f03d37a", new Class[]{Map.class}, void.class);
            return;
        }

        // A null map, which is what load returns when nothing was saved, reaches neither listener.
        if (data == null) {
            return;
        }
        PicassoLayoutData picassoData = new PicassoLayoutData();
        for (Map.Entry<rx.Observable<ResponseBody>, String> entry : data.entrySet()) {
            String item = entry.getValue();
            // Empty strings are skipped and leave that field null. This includes the empty string
            // CombineBodiesFunc writes for a null body.
            if (TextUtils.isEmpty(item)) {
                continue;
            }
            // Keys are matched by identity. If both sources are the same object, the map holds a
            // single entry and it lands in jsonData.
            if (entry.getKey() == firstSource) {
                picassoData.jsonData = item;
            } else if (entry.getKey() == secondSource) {
                picassoData.layoutString = item;
            }
        }

        if (PatchProxy.isSupport(new Object[]{picassoData}, this, changeQuickRedirect, false, "0bdd1abd7addca8065cd61bd2c058213", 4611686018427387904L, new Class[]{PicassoLayoutData.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{picassoData}, this, changeQuickRedirect, false, "0bdd1abd7addca8065cd61bd2c058213", new Class[]{PicassoLayoutData.class}, void.class);
        } else {
            // The ResultListener gets the whole object first. The Callback then gets the layout
            // string before the JSON string, and either string may be null.
            if (listener != null) {
                ResultListener resultListener = listener.get();
                if (resultListener != null) {
                    resultListener.onResult(picassoData);
                }
            }

            if (callback != null) {
                Callback c = callback.get();
                if (c != null) {
                    c.onLayoutResult(picassoData.layoutString);
                    c.onDataResult(picassoData.jsonData);
                }
            }
        }
    }

    /**
     * Split form of ResultListener that receives the two strings separately.
     */
    interface Callback {
        void onLayoutResult(String layoutString);

        void onDataResult(String jsonData);
    }

    public static final class SaveResultsAction implements rx.functions.Action1<Map<rx.Observable<ResponseBody>, String>> {

        public static ChangeQuickRedirect changeQuickRedirect;
        public final DualSourceLoader loader;

        public SaveResultsAction(DualSourceLoader loader) {
            this.loader = loader;
        }

        /**
         * Stores the combined map on the loader so that load can return it.
         */
        public final void call(Map map) {
            if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, false, "e7edaab520fec6b19777f02da82012f0", 4611686018427387904L, new Class[]{Map.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, false, "e7edaab520fec6b19777f02da82012f0", new Class[]{Map.class}, Void.TYPE);
            } else {
                DualSourceLoader.setResults(this.loader, map);
            }

        }
    }

    public static final class IgnoreErrorAction implements rx.functions.Action1<Throwable> {

        public final DualSourceLoader loader;

        public IgnoreErrorAction(DualSourceLoader loader) {
            this.loader = loader;
        }

        /**
         * Discards errors from either source or from the combining step, which leaves results
         * unchanged.
         */
        public final void call(Throwable throwable) {
        }
    }

    public static final class CombineBodiesFunc implements rx.functions.Func2<ResponseBody, ResponseBody, Map<rx.Observable<ResponseBody>, String>> {

        public static ChangeQuickRedirect changeQuickRedirect;
        public final DualSourceLoader loader;

        public CombineBodiesFunc(DualSourceLoader loader) {
            this.loader = loader;
        }

        public final Map<rx.Observable<ResponseBody>, String> call(ResponseBody first, ResponseBody second) {
            Map result;
            if (PatchProxy.isSupport(new Object[]{first, second}, this, changeQuickRedirect, false, "0be07b62230683d5cb7b812c92b424ca", 4611686018427387904L, new Class[]{ResponseBody.class, ResponseBody.class}, Map.class)) {
                result = (Map) PatchProxy.accessDispatch(new Object[]{first, second}, this, changeQuickRedirect, false, "0be07b62230683d5cb7b812c92b424ca", new Class[]{ResponseBody.class, ResponseBody.class}, Map.class);
            } else {
                // Example: a JSON body for the first source and a null body for the second give
                // {first=that text, second=""}. In deliverResult this sets jsonData and leaves
                // layoutString null.
                Map map = new HashMap(2);
                map.put(DualSourceLoader.getFirstSource(this.loader), first == null ? "" : first.string());
                map.put(DualSourceLoader.getSecondSource(this.loader), second == null ? "" : second.string());
                result = map;
            }

            return result;
        }
    }
}
