// Stand-in for outside code: the KNB activity handle over a plain Activity.
package com.sankuai.meituan.android.knb;

import android.app.Activity;

public class KnbActivityHandler implements IKnbActivityHandler {
    private final Activity mActivity;

    public KnbActivityHandler(Activity activity) {
        mActivity = activity;
    }

    @Override
    public Activity getActivity() {
        return mActivity;
    }
}
