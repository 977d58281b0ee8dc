/*
 * Builds the learner's own math avatar plugin and wires it to the video presenter and the score
 * manager, then tears that wiring down on destroy. The constructor stores its dependencies and
 * calls init, which creates the plugin and then initListener. initListener registers a video
 * listener under a negative key and a score listener that forwards the learner's score to the
 * plugin. Each subclass supplies the skin-specific configuration through configDiffConfigure,
 * which the plugin reaches through the outer instance. Because init runs inside the constructor,
 * any override of initialVideoListener runs before the subclass's own field initializers.
 */
package com.dradenor.yike.mvp.students.me.math.service;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.common.component.OwnerAvatarComponent;
import com.dradenor.yike.mvp.common.videolistener.AbsPreviewModeStudentVideoListenerImpl;
import com.dradenor.yike.mvp.common.videolistener.MathPreviewModeStudentVideoListenerImpl;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.students.me.math.MathOwnerAvatarPlugin;
import com.dradenor.yike.mvp.students.me.math.MathOwnerComponentDiffConfigure;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.BaseAvatarView;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView;

/**
 * 提供大班课我的头像组件分化后的公共逻辑
 * <p>
 * 需要子类自己提供布局和配置的适配生命周期
 *
 */
public abstract class AbsMathOwnerComponentServiceImpl extends AbsComponentService implements IOwnerComponentService {

    /**
     * Shared by all instances. Each guarded method passes this field to PatchProxy.proxy with its
     * own numeric id, and a result marked supported replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 我的插件
     */
    protected MathOwnerAvatarPlugin plugin;
    /**
     * 当前页面上下文
     */
    protected Context context;
    /**
     * 视频组件
     */
    protected MvpVideoPlayerPresenter videoPlayerPresenter;
    /**
     * 键 ，对应视频组件的监听，取负值可以和id绑定有负号，不会冲突
     */
    private int key = -this.hashCode();
    /**
     * 视频事件监听器
     */
    private AbsPreviewModeStudentVideoListenerImpl videoListener = null;
    /**
     * 容器
     */
    protected ViewGroup container;
    /**
     * 用户业务状态管理
     */
    protected UserStatusManager userStatusManager;
    /**
     * 用户分数改变监听
     */
    private UserStatusManager.IUserScroeChangeListener scoreChangeListener;
    /**
     * 课程id
     */
    protected long courseId;
    /**
     * 课id
     */
    protected long lessonId;
    /**
     * 房间id
     */
    protected long liveRoomId;


    /**
     * 构造器
     *
     * @param component          组件公共信息和操作
     * @param videoPlayerPresenter 视频组件
     * @param container            头像展示容器
     * @param userStatusManager            用户动态数据管理
     * @param courseId             课程id
     * @param lessonId             课id
     */
    public AbsMathOwnerComponentServiceImpl(ControllerProvider component,
                                     MvpVideoPlayerPresenter videoPlayerPresenter, ViewGroup container,
                                     UserStatusManager userStatusManager,
                                     long courseId, long lessonId) {
        // The context is taken from the component, so every later step that needs it relies on
        // this call having set up the component.
        super(component);
        this.context = component.getContext();
        this.videoPlayerPresenter = videoPlayerPresenter;
        this.container = container;
        this.userStatusManager = userStatusManager;
        this.courseId = courseId;
        this.lessonId = lessonId;
        // The room id is derived from the course and lesson ids and is not passed in separately.
        this.liveRoomId = RoomData.getLiveRoomId(courseId, lessonId);
        // Called last because the plugin and both listeners read context, container, presenter,
        // manager and ids, which must all be assigned first.
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // If the redirect reports the call as supported, the body is skipped entirely, and no
        // plugin or listeners are created.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55489, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The anonymous subclass forwards configDiffConfigure to the outer abstract method, so a
        // subclass of this service chooses the skin configuration without subclassing the plugin.
        plugin = new MathOwnerAvatarPlugin(context, container, videoPlayerPresenter, userStatusManager, lessonId, this.courseId) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public MathOwnerComponentDiffConfigure configDiffConfigure() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55497, new Class[0], MathOwnerComponentDiffConfigure.class);
                if (result.isSupported) {
                    return (MathOwnerComponentDiffConfigure) result.result;
                }
                return AbsMathOwnerComponentServiceImpl.this.configDiffConfigure();
            }

        };
        // Runs after plugin is assigned, because both listeners created here call into plugin.
        initListener();
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55490, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        videoListener = initialVideoListener();
        // The cast cannot fail, since initialVideoListener is declared to return that type. The
        // same key is used in onDestroy to remove the listener; for example, a hashCode of 12345
        // gives a key of -12345.
        videoPlayerPresenter.addListeners(key, (MathPreviewModeStudentVideoListenerImpl) videoListener);
        scoreChangeListener = new UserStatusManager.IUserScroeChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSelfScoreUpdate(int currentScore) {
                if (PatchProxy.proxy(new Object[]{new Integer(currentScore)}, this, changeQuickRedirect, false, 55498, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Guards against the callback arriving while plugin is null.
                if (plugin != null) {
                    plugin.updateScore(currentScore);
                }
            }
        };
        // Registered for the life of this service; onDestroy removes it.
        userStatusManager.addUserScoreListener(scoreChangeListener);
    }

    /**
     * 初始化视频组件的监听器
     */
    public MathPreviewModeStudentVideoListenerImpl initialVideoListener() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55491, new Class[0], MathPreviewModeStudentVideoListenerImpl.class);
        if (result.isSupported) {
            return (MathPreviewModeStudentVideoListenerImpl) result.result;
        }
        // The avatar view is fetched from plugin each time it is queried, not captured once. This
        // depends on init assigning plugin before the listener is used.
        return new MathPreviewModeStudentVideoListenerImpl(context, videoPlayerPresenter, userStatusManager, courseId, lessonId) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public BaseVideoAvatarView queryOwnerAvatarView() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55499, new Class[0], BaseVideoAvatarView.class);
                if (result.isSupported) {
                    return (BaseVideoAvatarView) result.result;
                }
                return plugin.getOwnerAvatarView();
            }
        };
    }


    @Override
    @SuppressWarnings("unchecked")
    public <AvatarView extends BaseAvatarView> AvatarView getOwnerAvatarView() {
        // The cast to the caller's AvatarView type is unchecked. A caller that asks for the wrong
        // subtype fails with a ClassCastException at its use site.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55492, new Class[0], BaseAvatarView.class);
        if (result.isSupported) {
            return (AvatarView) result.result;
        }
        // Returns null when the plugin is absent, so callers must handle null.
        return plugin != null ? (AvatarView) plugin.getOwnerAvatarView() : null;
    }

    @Override
    public MvpVideoPlayerPresenter getVideoPlayerPresenter() {
        return videoPlayerPresenter;
    }

    @Override
    public UserStatusManager getUserStatusManager() {
        return userStatusManager;
    }

    @Override
    public OwnerAvatarComponent queryOwnerAvatarComponent() {
        // Assumes the container passed to the constructor is an OwnerAvatarComponent; any other
        // ViewGroup throws a ClassCastException here.
        return (OwnerAvatarComponent) container;
    }

    @Override
    public void debugFinishEffect(boolean isCorrect) {
        if (PatchProxy.proxy(new Object[]{new Byte(isCorrect ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 55493, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A missing plugin shows a toast only in debug builds; otherwise the call returns
        // silently.
        if (plugin == null) {
            if (AppVersion.isDebug()) {
                ToastUtils.showToast("plugin is null");
            }
            return;
        }
        TeacherVideoAvatarView avatarView = plugin.getOwnerAvatarView();
        if (avatarView == null) {
            if (AppVersion.isDebug()) {
                ToastUtils.showToast("avatarView is null");
            }
            return;
        }
        // true plays the finish animation, and false plays the quit animation.
        if (isCorrect) {
            avatarView.showAnswerFinishAnimator();

        } else {
            avatarView.showQuitAnswerAnimator();
        }
    }

    @Override
    public void debugUnfinishEffect(boolean correct) {
        if (PatchProxy.proxy(new Object[]{new Byte(correct ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 55494, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (plugin == null) {
            if (AppVersion.isDebug()) {
                ToastUtils.showToast("plugin is null");
            }
            return;
        }
        TeacherVideoAvatarView avatarView = plugin.getOwnerAvatarView();
        if (avatarView == null) {
            if (AppVersion.isDebug()) {
                ToastUtils.showToast("avatarView is null");
            }
            return;
        }
        // true plays the not-finished animation with false as its argument, and false plays the
        // same quit animation as debugFinishEffect.
        if (correct) {
            avatarView.showAnswerNoFinishAnimator(false);
        } else {
            avatarView.showQuitAnswerAnimator();
        }
    }

    @Override
    public FrameLayout borrowOwnerSurfaceViewLayout() {
        // Always returns null at this level, so callers must not assume a layout is available.
        return null;
    }


    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55495, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The plugin is destroyed here only when the context is a LifecycleOwner; with any other
        // context this step does nothing.
        super.release();
        if (plugin != null) {
            if (context instanceof LifecycleOwner) {
                plugin.onDestroy((LifecycleOwner) context);
            }
        }
    }

    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 55496, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(lifecycleOwner);
        // Removal uses the same negative key used at registration, so only this service's listener
        // is removed.
        if (videoPlayerPresenter != null) {
            videoPlayerPresenter.removeListernr(key);
            // A failure to stop the preview or the publish is printed and swallowed, so the rest
            // of the cleanup still runs. If stopPreview throws, stopPublish is skipped.
            try {
                videoPlayerPresenter.stopPreview();
                videoPlayerPresenter.stopPublish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Nulling the field after release prevents a second onDestroy from releasing the listener
        // again.
        if (videoListener != null) {
            videoListener.release();
            videoListener = null;
        }
        // The manager reference is cleared only when a score listener was registered. After that,
        // getUserStatusManager returns null.
        if (userStatusManager != null && scoreChangeListener != null) {
            userStatusManager.removeUserScoreListener(scoreChangeListener);
            scoreChangeListener = null;
            userStatusManager = null;
        }
        // Detaches the container from its parent and empties it. The container field itself stays
        // set, so queryOwnerAvatarComponent still returns the now empty view.
        try {
            if (container != null) {
                ViewGroup parent = (ViewGroup) container.getParent();
                if (parent != null) {
                    parent.removeView(container);
                }
                container.removeAllViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 配置不同皮肤外观的视图配置及适配
     */
    public abstract MathOwnerComponentDiffConfigure configDiffConfigure();

}
