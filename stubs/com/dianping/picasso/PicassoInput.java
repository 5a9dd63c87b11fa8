// Stand-in for outside code: the Picasso input (layout, data and width of one view).
package com.dianping.picasso;

import android.content.Context;
import android.text.TextUtils;

import rx.Observable;

public class PicassoInput {
    public int width;
    public String name;
    public String layoutString;
    public String jsonData;

    /** Emits this input once it has a layout and data, or an error when either is missing. */
    public Observable<PicassoInput> computePicassoInput(Context context) {
        return Observable.defer(() -> TextUtils.isEmpty(layoutString) || TextUtils.isEmpty(jsonData)
                ? Observable.<PicassoInput>error(new IllegalStateException("picasso input " + name + " has no layout or no data"))
                : Observable.just(this));
    }
}
