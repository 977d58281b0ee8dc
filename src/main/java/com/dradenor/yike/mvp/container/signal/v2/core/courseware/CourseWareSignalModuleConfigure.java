package com.dradenor.yike.mvp.container.signal.v2.core.courseware;

import com.baidu.homework.livecommon.config.LcsModel;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The settings of the courseware signal module of one lesson, read by PageSignalFetcher: which
 * signals flip a page or drive a container's life (the container manager's signal mapper), which
 * pages still need their signals recovered, and how a signal's page is read. A room type
 * overrides what differs for it.
 */
public class CourseWareSignalModuleConfigure {
    protected final ContainerManager containerManager;
    protected final long courseId;
    protected final long lessonId;
    /** Pages whose signals are fetched when the room flips to them; the fetcher adds and removes. */
    private final List<String> needRecoverPages = new ArrayList<>();

    public CourseWareSignalModuleConfigure(ContainerManager containerManager, long courseId, long lessonId) {
        this.containerManager = containerManager;
        this.courseId = courseId;
        this.lessonId = lessonId;
    }

    public List<String> getNeedRecoverPages() {
        return needRecoverPages;
    }

    /** Signal number → container action (3 create, 1 update, 2 reset, 4 destroy). */
    public Map<Integer, Integer> configSigNoForLatestIgnore() {
        return containerManager.collectSignalMapper();
    }

    /** In the MVP room the newest page flip wins and the signals before it are skipped. */
    public boolean isMvpMode() {
        return true;
    }

    /** Whether the signals before the newest flip are kept. */
    public boolean isIgnoreForLatest() {
        return false;
    }

    public boolean isNeedRecover(LcsModel lcsModel) {
        return needRecoverPages.contains(parsePage(lcsModel));
    }

    public String parsePage(LcsModel lcsModel) {
        return SignalUtil.parsePageName(lcsModel);
    }
}
