// Stand-in for outside code: the image manager's initializer; the stand-in image view needs no set-up.
package com.dianping.imagemanager.utils;

import android.content.Context;

public class ImageManagerInitializer {
    public ImageManagerInitializer(Context context) {
    }

    public void init() {
    }
}
