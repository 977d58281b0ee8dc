// Stand-in for the Robust hot-fix SDK (com.meituan.robust), which no registry serves.
package com.meituan.robust;

/** What a guarded method asked of its patch: whether the patch took the call, and its result. */
public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
