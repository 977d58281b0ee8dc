/*
 * Chooses which of three share routes to take for a page and hands the choice to a ShareCallback
 * supplied at construction. handleShare checks the routes in a fixed priority order and returns
 * whether any callback was made, so callers can tell when the page has no share configured.
 */
package com.syronix.page;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.action.core.CoreShareWebAction;
import com.syronix.page.model.PageParams;

public class HybridShareHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ShareCallback callback;

    public interface ShareCallback {
        void shareFromBean(CoreShareWebAction.CommonShareBean commonShareBean);

        void shareFromInfo(PageParams.ShareInfo shareInfo);

        void shareFromQuery();
    }

    public HybridShareHandler(ShareCallback shareCallback) {
        this.callback = shareCallback;
    }

    public boolean handleShare(PageParams share) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{share}, this, changeQuickRedirect, false, 27153, new Class[]{PageParams.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The new share bean wins only when its flag is set and the bean is present. For example,
        // with isShowNewShare true, newShareBean null and shareInfo set, shareFromInfo is called.
        // share itself must be non-null.
        if (share.isShowNewShare && share.newShareBean != null) {
            this.callback.shareFromBean(share.newShareBean);
            return true;
        } else if (share.shareInfo != null) {
            this.callback.shareFromInfo(share.shareInfo);
            return true;
        } else if (share.isShowShare) {
            this.callback.shareFromQuery();
            return true;
        } else {
            Log.w("HybridController", "no share installed!");
            return false;
        }
    }
}
