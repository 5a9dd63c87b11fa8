// Stand-in for outside code: the code-log utility; it writes to android.util.Log.
package com.dianping.codelog;

import android.util.Log;

public final class b {
    private b() {
    }

    public static void b(Class<?> cls, String message) {
        Log.e(cls == null ? "codelog" : cls.getSimpleName(), message);
    }
}
