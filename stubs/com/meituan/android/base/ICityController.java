// Stand-in for outside code: the host app's city controller.
package com.meituan.android.base;

public interface ICityController {
    long getCityId();
}
