/*
 * Routed handler that opens the live course page. It builds a Bundle that carries the URI's from
 * parameter as class_from, asks PageIntentFactory for a LIVE_COURSE intent, and starts that
 * intent. Any exception during these steps is printed and swallowed, so the caller never sees a
 * failure.
 */
package com.baidu.homework.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.baidu.homework.livecommon.util.ParamUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.common.IJump2LiveClassSinglePageService;
import com.syronix.services.api.page.PageIntentFactory;
import com.syronix.services.api.page.PageType;
import com.syronix.services.provider.ServiceProvider;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/live/native/student/course")
public class JumpLiveClassSinglePageServiceImpl implements IJump2LiveClassSinglePageService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {
    }

    @Override
    public void invokeService(Activity activity, Uri uri) {
        if (PatchProxy.proxy(new Object[]{activity, uri}, this, changeQuickRedirect, false, 15837, new Class[]{Activity.class, Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Bundle bundle = new Bundle();
            // A missing from parameter is stored as an empty string, which is the default passed
            // to ParamUtils.getString.
            bundle.putString("class_from", ParamUtils.getString(uri, "from", ""));
            Intent createIntent = ServiceProvider.getService(PageIntentFactory.class).createIntent(PageType.LIVE_COURSE, bundle);
            // If the factory returns a null intent, no page is started and nothing is reported.
            if (createIntent != null) {
                activity.startActivity(createIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
