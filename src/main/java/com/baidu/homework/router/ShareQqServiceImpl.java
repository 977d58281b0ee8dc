/*
 * Shares a file through ShareUtils.shareFile and translates its callbacks into ShareListener
 * events, always tagged with the QQ_FRIEND channel. The listener is told about the channel click
 * before the share starts, then receives success, failure or cancel as ShareUtils reports them. A
 * null listener turns every report into a no-op.
 */
package com.baidu.homework.router;

import android.app.Activity;
import android.content.Context;

import com.baidu.homework.common.utils.ShareUtils;
import com.baidu.homework.livecommon.util.ShareListener;
import com.baidu.homework.router.service.IQqShareUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import com.alibaba.android.arouter.facade.annotation.Route;

@Deprecated
@Route(path = "/service/IQqShareUtil")
public class ShareQqServiceImpl implements IQqShareUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {

    }

    @Override
    public void shareFileToQq(Activity activity, File file, final ShareListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, file, listener}, this, changeQuickRedirect, false, 15622, new Class[]{Activity.class, File.class, ShareListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The click event is sent before shareFile runs, so it fires even when the share later
        // fails.
        if (listener != null) {
            listener.onShareChannelClick(ShareListener.ShareChannel.QQ_FRIEND);
        }
        ShareUtils.shareFile(activity, file, new ShareUtils.ShareCallback() { // from class: com.baidu.homework.router.ShareQqServiceImpl.1
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            // com.baidu.homework.common.utils.ShareUtils.ShareCallback
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15623, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (listener != null) {
                    listener.onShareSuccess(ShareListener.ShareChannel.QQ_FRIEND);
                }
            }

            @Override
            // com.baidu.homework.common.utils.ShareUtils.ShareCallback
            public void onError(String errmsg) {
                if (PatchProxy.proxy(new Object[]{errmsg}, this, changeQuickRedirect, false, 15624, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (listener != null) {
                    // ShareUtils reports only a message, so the error code passed on is always -1.
                    listener.onShareFail(ShareListener.ShareChannel.QQ_FRIEND, -1, errmsg);
                }
            }

            @Override
            // com.baidu.homework.common.utils.ShareUtils.ShareCallback
            public void onCancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15625, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (listener != null) {
                    listener.onShareCancel(ShareListener.ShareChannel.QQ_FRIEND);
                }
            }
        });
    }
}
