// Stand-in for outside code: the Picasso global settings (placeholders, click listener).
package com.dianping.picasso;

/**
 * Keeps the placeholders and click listener in private static fields that nothing in this stub
 * reads back.
 */
public class PicassoManager {
    private static int sLoadingPlaceholder;
    private static int sEmptyPlaceholder;
    private static int sErrorPlaceholder;
    private static PicassoNotificationCenter.ClickListener sClickListener;

    public static void setDefaultPlaceholders(int loadingRes, int emptyRes, int errorRes) {
        sLoadingPlaceholder = loadingRes;
        sEmptyPlaceholder = emptyRes;
        sErrorPlaceholder = errorRes;
    }

    public static void setClickListener(PicassoNotificationCenter.ClickListener listener) {
        sClickListener = listener;
    }
}
