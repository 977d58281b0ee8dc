/*
 * The four states of a page load: in progress, succeeded, failed, or failed without network.
 */
package com.baidu.homework.activity.live.web.deer.loadstate;

import com.meituan.robust.ChangeQuickRedirect;

/**
 *  加载状态
 */
public enum LoadState {
    LOADING,
    LOAD_SUCCESS,
    LOAD_FAIL,
    LOAD_FAIL_NO_NETWORK;

    public static ChangeQuickRedirect changeQuickRedirect;
}
