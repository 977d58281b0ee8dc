package com.dradenor.yike.mvp.container.signal.v2.core.courseware;

import android.text.TextUtils;

import com.baidu.homework.livecommon.config.LcsModel;
import com.baidu.homework.livecommon.config.SignalCodes;

/** Which courseware signals the container layer skips. */
final class SignalIgnore {

    private SignalIgnore() {
    }

    /** A page flip to the page the layer already shows changes nothing and is skipped. */
    static boolean ignore(String lastPage, String page, LcsModel model) {
        return model.sign_no == SignalCodes.MVP_PPT_H5_CHANGE_PAGE && !TextUtils.isEmpty(lastPage) && lastPage.equals(page);
    }
}
