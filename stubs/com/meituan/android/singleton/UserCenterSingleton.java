// Stand-in for outside code: the host app's user center singleton.
package com.meituan.android.singleton;

import com.meituan.passport.UserCenter;

public final class UserCenterSingleton {
    private static final UserCenter INSTANCE = new UserCenter();

    private UserCenterSingleton() {
    }

    public static UserCenter getInstance() {
        return INSTANCE;
    }
}
