// Stand-in for outside code: the Picasso notification center (only its click listener type is used).
package com.dianping.picasso;

import android.content.Context;

import org.json.JSONObject;

public class PicassoNotificationCenter {

    public interface ClickListener {
        void click(Context context, String tag, JSONObject info);
    }
}
