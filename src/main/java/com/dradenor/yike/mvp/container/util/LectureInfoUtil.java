package com.dradenor.yike.mvp.container.util;

import android.text.TextUtils;

import com.baidu.homework.livecommon.config.LcsModel;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;

import java.util.ArrayList;
import java.util.List;

/** The lecture of the lesson that IContainerPresenter.adjustH5Page adjusts its page to. */
public class LectureInfoUtil {
    /** The lecture's page names, the inserted ones included. */
    private final List<String> pages = new ArrayList<>();

    /**
     * A page inserted during class (signal 34001) joins the lecture; its name is returned so the
     * room flips to it, or null when the signal names no page.
     */
    public synchronized String operateInsertModel(LcsModel model) {
        String page = SignalUtil.parsePageName(model);
        if (TextUtils.isEmpty(page)) {
            return null;
        }
        if (!pages.contains(page)) {
            pages.add(page);
        }
        return page;
    }
}
