// Stand-in for outside code: the KNB handle on the activity that hosts a web container.
package com.sankuai.meituan.android.knb;

import android.app.Activity;

public interface IKnbActivityHandler {
    Activity getActivity();
}
