// Stand-in for the hot-patch runtime's redirect type: no patch is ever installed here.
package com.meituan.robust;

public interface ChangeQuickRedirect {
    boolean isSupport(String methodName, Object[] paramsArray);

    Object accessDispatch(String methodName, Object[] paramsArray);
}
