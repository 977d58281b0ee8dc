package com.dradenor.yk.js.ide;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * IDE 状态
 * INIT 初始化
 * CREATE 创建
 * SHOW 显示
 * DESTROY 销毁
 */
public enum IdeStatus {
    /**
     * Ordinals run INIT 0 to DESTROY 3, so reordering changes any ordinal-based use.
     */
    INIT, CREATE, SHOW, DESTROY;

    public static ChangeQuickRedirect changeQuickRedirect;
}
