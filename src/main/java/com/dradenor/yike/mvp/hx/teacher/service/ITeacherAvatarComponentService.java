/*
 * Component service contract for the teacher video area. Callers can query the container and
 * avatar view, borrow a view and pass it back through returnUserAvatarView, and show or hide the
 * container. They can also read the avatar size and switch or test support for the teacher stream
 * definition.
 */
package com.dradenor.yike.mvp.hx.teacher.service;

import com.baidu.homework.livecommon.baseroom.component.service.ServiceMarker;
import com.dradenor.yike.mvp.common.component.TeacherAvatarComponent;
import com.dradenor.yike.mvp.util.Size;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;

/**
 * 老师视频模块
 */
public interface ITeacherAvatarComponentService extends ServiceMarker {

    /**
     * 查询老师容器
     */
    TeacherAvatarComponent queryTeacherAvatarComponent();

    /**
     * 查询老师头像
     */
    <AvatarView extends BaseVideoAvatarView> AvatarView queryTeacherVideoAvatarView();

    <AvatarView extends BaseVideoAvatarView> AvatarView borrowTeacherVideoAvatarView();

    <AvatarView extends BaseVideoAvatarView> void returnUserAvatarView(AvatarView teacherAvatarView);

    /**
     * 设置老师容器显示 或者 隐藏
     */
    void visibilityTeacherAvatarComponent(boolean visibility);



    Size getTeacherAvatarSize();

    /**
     * Marked deprecated, so new callers should not rely on it.
     */
    @Deprecated
    void debugReSetTeacherAvatarComponentRatio(float ratio);

    /**
     * 切换清晰度
     */
    void switchTeacherStreamDefinition();

    /**
     * 是否支持切换清晰度
     */
    boolean isSupportTeacherStreamDefinition();
}
