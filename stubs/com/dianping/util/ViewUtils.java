// Stand-in for outside code: the view helpers (dp to px with the context's display metrics).
package com.dianping.util;

import android.content.Context;

public final class ViewUtils {
    private ViewUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return DisplayUtils.dpToPx(context, dp);
    }
}
