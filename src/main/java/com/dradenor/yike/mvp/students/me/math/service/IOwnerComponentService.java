package com.dradenor.yike.mvp.students.me.math.service;

import android.widget.FrameLayout;

import com.baidu.homework.livecommon.baseroom.component.service.LoadMoreEvent;
import com.dradenor.yike.mvp.common.component.OwnerAvatarComponent;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.BaseAvatarView;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;

/**
 * 提供大班课我的头像组件的业务逻辑接口
 *
 */
public interface IOwnerComponentService extends LoadMoreEvent {

    /**
     * 借用插件内的另一个头像View
     */
    <AvatarView extends BaseVideoAvatarView> AvatarView borrowOwnerAvatarView();

    /**
     * 借用普通头像视图
     */
    <AvatarView extends BaseAvatarView> AvatarView getOwnerAvatarView();

    /**
     * 获取视频组件
     *
     * @return 子类提供的视频组件
     */
    MvpVideoPlayerPresenter getVideoPlayerPresenter();

    /**
     * 获取用户动态数据管理
     *
     * @return 用户的业务管理器
     */
    UserStatusManager getUserStatusManager();

    /**
     * 获取头像组件容器
     */
    OwnerAvatarComponent queryOwnerAvatarComponent();

    /**
     * debug 效果
     */
    void debugFinishEffect(boolean isCorrect);

    /**
     * debug 效果
     */
    void debugUnfinishEffect(boolean isUpScreen);

    /**
     * 借用视频容器
     *
     * @return 视频容器
     */
    FrameLayout borrowOwnerSurfaceViewLayout();


}
