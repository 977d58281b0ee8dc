package com.dradenor.yike.mvp.plugin.ppt.callback;

import com.baidu.homework.livecommon.config.LcsModel;

/** Told that the split resources an interaction signal needs have been downloaded. */
public interface ILoadSuccessCallback {
    void onLoadSuccess(LcsModel signal);
}
