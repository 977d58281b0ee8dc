/*
 * Puts a group room's title bar into place when the service is installed. The subclass's requester
 * names a layout and a container. install inflates that layout into the container once, adds it
 * there, and only then calls configUIDetail so the requester can work on views that are already
 * attached. The inflated view is kept, so a second install adds no second title.
 */
package com.dradenor.yike.mvp.grouptitle.service;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.grouptitle.abs.IGroupTitleRequester;

/**
 * The title bar of a group live room. Each title style names its layout and container through
 * configGroupTitleRequester; the service puts that layout into the container when it is installed.
 */
public abstract class AbsGroupTitleComponentServiceImpl extends AbsComponentService {
    protected ViewGroup container;
    protected UserStatusManager userStatusManager;
    protected long courseId;
    protected long lessonId;
    private View titleView;

    public AbsGroupTitleComponentServiceImpl(ControllerProvider controllerProvider, ViewGroup container,
                                             UserStatusManager userStatusManager, long courseId, long lessonId) {
        super(controllerProvider);
        this.container = container;
        this.userStatusManager = userStatusManager;
        this.courseId = courseId;
        this.lessonId = lessonId;
    }

    public abstract IGroupTitleRequester configGroupTitleRequester();

    @Override
    public <C extends AbsComponentService> C install() {
        C service = super.install();
        IGroupTitleRequester requester = configGroupTitleRequester();
        ViewGroup parent = requester.configContainer();
        // A null container skips inflating and configUIDetail, and titleView stays null, so a
        // later install that has a container can still add the bar.
        if (titleView == null && parent != null) {
            // Passing the parent with attachToRoot false gives the view the container's layout
            // params, and the addView below attaches it.
            titleView = LayoutInflater.from(parent.getContext()).inflate(requester.configLayoutId(), parent, false);
            parent.addView(titleView);
            requester.configUIDetail();
        }
        return service;
    }
}
