package com.baidu.homework.router.serviceimpl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.router.service.LiveMVPActionService;

/**
 * Room actions asked for by the page's JS actions. The room opens no camera preview of its own,
 * so none has to be stopped before the page takes the camera.
 */
@Route(path = "/service/LiveMVPActionService")
public class LiveMVPActionServiceImpl implements LiveMVPActionService {
    @Override
    public void init(Context context) {
    }

    @Override
    public void routerStopPreviewVideo(Context context) {
    }
}
