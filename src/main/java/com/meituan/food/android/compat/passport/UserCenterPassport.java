/*
 * Answers login state, token and user id by reading the current UserCenter singleton on every
 * call, so results follow logins and logouts without any caching here. Each method first offers
 * the call to PatchProxy. Otherwise, it treats a missing UserCenter the same as a logged-out user.
 * None of the three uses its context argument.
 */
package com.meituan.food.android.compat.passport;

import android.content.Context;

import com.meituan.android.singleton.UserCenterSingleton;
import com.meituan.passport.UserCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class UserCenterPassport implements PassportProvider {
    public static ChangeQuickRedirect patchRedirect;

    public UserCenterPassport() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "eb7d70c95d0fc5bb76741a5cec2e775c", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "eb7d70c95d0fc5bb76741a5cec2e775c", new Class[0], Void.TYPE);
        }
    }

    @Override
    public boolean isLoggedIn(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "e22d87406e98db65e00344b150b7a0c2", 4611686018427387904L, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "e22d87406e98db65e00344b150b7a0c2", new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        }
        // Fetched fresh each time rather than kept in a field, so a login that happens later is
        // seen on the next call.
        UserCenter userCenter = UserCenterSingleton.getInstance();
        // A null UserCenter yields false instead of a NullPointerException.
        return userCenter != null && userCenter.isLogin();
    }

    @Override
    public String getToken(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "31e2feb35dfc02c8b6aeb72776999d0f", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "31e2feb35dfc02c8b6aeb72776999d0f", new Class[]{Context.class}, String.class);
        }
        UserCenter userCenter = UserCenterSingleton.getInstance();
        // The user object is dereferenced only after isLogin is true. A logged-out user or a
        // missing UserCenter gives null, so callers must handle a null token.
        return userCenter != null && userCenter.isLogin() ? userCenter.getUser().token : null;
    }

    @Override
    public long getUserId(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "902b4167b59a1d3a00462233ea142d9f", 4611686018427387904L, new Class[]{Context.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "902b4167b59a1d3a00462233ea142d9f", new Class[]{Context.class}, Long.TYPE)).longValue();
        }
        UserCenter userCenter = UserCenterSingleton.getInstance();
        // Logged-out or missing UserCenter returns 0 rather than throwing, so callers receive 0
        // whenever there is no logged-in user.
        return userCenter != null && userCenter.isLogin() ? userCenter.getUser().id : 0L;
    }
}
