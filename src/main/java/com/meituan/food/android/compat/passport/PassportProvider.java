/*
 * Abstraction for login state, token and user id lookups, each given a Context.
 */
package com.meituan.food.android.compat.passport;

import android.content.Context;

public interface PassportProvider {
    boolean isLoggedIn(Context context);

    String getToken(Context context);

    long getUserId(Context context);
}
