package com.baidu.homework.router.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/** Room actions that a page's JS action asks for through ARouter. */
public interface LiveMVPActionService extends IProvider {
    /** Stops the room's own camera preview before the page takes the camera. */
    void routerStopPreviewVideo(Context context);
}
