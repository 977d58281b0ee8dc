// Stand-in for the Robust hot-fix SDK (com.meituan.robust), which no registry serves.
// With no patch loaded (a null redirect), every guarded method runs its own body.
package com.meituan.robust;

/**
 * proxy asks the redirect whether it takes the method number and, if so, stores its dispatched
 * result; a null redirect leaves the result unsupported.
 */
public class PatchProxy {
    public static boolean isSupport(Object[] args, Object thiz, ChangeQuickRedirect redirect, boolean isStatic,
                                    int methodNumber, Class[] paramTypes, Class returnType) {
        return redirect != null && redirect.isSupport(String.valueOf(methodNumber), args);
    }

    public static Object accessDispatch(Object[] args, Object thiz, ChangeQuickRedirect redirect, boolean isStatic,
                                        int methodNumber, Class[] paramTypes, Class returnType) {
        return redirect.accessDispatch(String.valueOf(methodNumber), args);
    }

    public static void accessDispatchVoid(Object[] args, Object thiz, ChangeQuickRedirect redirect, boolean isStatic,
                                          int methodNumber, Class[] paramTypes, Class returnType) {
        redirect.accessDispatch(String.valueOf(methodNumber), args);
    }

    public static PatchProxyResult proxy(Object[] args, Object thiz, ChangeQuickRedirect redirect, boolean isStatic,
                                         int methodNumber, Class[] paramTypes, Class returnType) {
        PatchProxyResult result = new PatchProxyResult();
        if (isSupport(args, thiz, redirect, isStatic, methodNumber, paramTypes, returnType)) {
            result.isSupported = true;
            result.result = accessDispatch(args, thiz, redirect, isStatic, methodNumber, paramTypes, returnType);
        }
        return result;
    }
}
