/*
 * Lazily creates one PassportProvider, a UserCenterPassport, and returns that same instance on
 * every later call, so callers share a single login source. Creation uses a null check, then the
 * class lock, then a second check.
 */
package com.meituan.food.android.compat.passport;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PassportProviderHolder {
    public static ChangeQuickRedirect patchRedirect;

    public PassportProviderHolder() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "99bb12c003af1b2e10c1e5edfe6aa2a5", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "99bb12c003af1b2e10c1e5edfe6aa2a5", new Class[0], Void.TYPE);
        }
    }

    /**
     * Null until the first getProvider call, then holds the UserCenterPassport created there.
     */
    private static PassportProvider provider;

    /**
     * 获取{@link PassportProvider}
     */
    public static PassportProvider getProvider(Context context) {
        // A supported patch dispatch supplies the provider instead, and the cached field is left
        // untouched.
        if (PatchProxy.isSupport(new Object[]{context}, (Object) null, patchRedirect, true, "32fad4264244373f7d701cca2aa2d1ec", 4611686018427387904L, new Class[]{Context.class}, PassportProvider.class)) {
            return (PassportProvider) PatchProxy.accessDispatch(new Object[]{context}, (Object) null, patchRedirect, true, "32fad4264244373f7d701cca2aa2d1ec", new Class[]{Context.class}, PassportProvider.class);
        }
        if (provider == null) {
            synchronized (PassportProviderHolder.class) {
                // The second check under the lock stops two racing callers from each creating an
                // instance; the context argument is not used.
                if (provider == null) {
                    provider = new UserCenterPassport();
                }
            }
        }
        return provider;
    }
}
