// Stand-in for the Robust hot-fix SDK (com.meituan.robust), which no registry serves.
// A loaded patch implements this type; none is ever loaded here.
package com.meituan.robust;

public interface ChangeQuickRedirect {
    boolean isSupport(String methodId, Object[] args);

    Object accessDispatch(String methodId, Object[] args);
}
