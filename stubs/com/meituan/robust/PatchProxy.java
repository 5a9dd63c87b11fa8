// Stand-in for the hot-patch runtime: no patch is ever installed, so the original method bodies run.
package com.meituan.robust;

public class PatchProxy {

    public static boolean isSupport(Object[] paramsArray, Object current, ChangeQuickRedirect changeQuickRedirect,
                                    boolean isStatic, String methodNumber, long flags, Class[] paramsClassTypes,
                                    Class returnType) {
        return changeQuickRedirect != null && changeQuickRedirect.isSupport(methodNumber, paramsArray);
    }

    public static Object accessDispatch(Object[] paramsArray, Object current, ChangeQuickRedirect changeQuickRedirect,
                                        boolean isStatic, String methodNumber, Class[] paramsClassTypes,
                                        Class returnType) {
        return changeQuickRedirect.accessDispatch(methodNumber, paramsArray);
    }
}
