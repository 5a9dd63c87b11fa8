// Stand-in for outside code: the host app's config values.
package com.meituan.android.base;

public class BaseConfig {
    public static String versionName = "1.0.0";
    public static String uuid = "0000000000000000000000000000000000000000000000000000000000000000";
}
