/*
 * Builds the bottom bar over the video and wires up its buttons. The constructor gets a layout and
 * per-button visibility from the subclass's configComponentDiffConfigure, inflates the layout into
 * mVideoRoot, sets each button's visibility and click action, and starts the configured clock. It
 * then hands the finished bar to the configure. The play and full-screen services are looked up
 * from ComponentServiceManager at click time, so if one is missing the click does nothing.
 * onDestroy releases the clock and detaches the bar.
 */
package com.dradenor.yike.mvp.plugin.bar.service;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.baseroom.component.log.ComponentLogger;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;
import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.animation.ILivingRoomComponentAnimExecutorDispatchComponentService;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.bar.AbsLiveTimerManager;
import com.dradenor.yike.mvp.plugin.bar.LiveControlBar;
import com.dradenor.yike.mvp.plugin.player.IPlayControllerComponentService;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

/**
 * The room's control bar over the video: the room's configuration picks its layout and which
 * buttons show, and the bar plays and pauses the video, switches full screen, filters the chat to
 * the teacher's, shows the clock and the definition that plays.
 */
public abstract class AbsControlBarComponentServiceImpl extends AbsComponentService implements IControlBarComponentService {
    private static final String TAG = "ControlBar";
    protected final MvpVideoPlayerPresenter videoPresenter;
    protected final UserStatusManager userStatusManager;
    protected final long courseId;
    protected final long lessonId;
    protected final boolean isTalkStatus;
    /** Set when full screen was left because its button was taken away; the room may go back to it. */
    protected boolean beforeForceLastIsFullScreen;
    private final LiveControlBar controlBar;
    private final AbsLiveTimerManager timerManager;
    private boolean onlyShowTeacherChat;

    public AbsControlBarComponentServiceImpl(ControllerProvider controllerProvider, MvpVideoPlayerPresenter videoPresenter, ViewGroup mVideoRoot,
                                             UserStatusManager userStatusManager, long courseId, long lessonId, boolean isTalkStatus) {
        super(controllerProvider);
        this.videoPresenter = videoPresenter;
        this.userStatusManager = userStatusManager;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.isTalkStatus = isTalkStatus;
        Context context = controllerProvider.getContext();
        // This is called from the base constructor, so the subclass's implementation runs before
        // the subclass's own fields are initialized.
        ControlBarComponentDiffConfigure configure = configComponentDiffConfigure(context);
        // Inflating with attachToRoot false and then adding gives the bar layout params from
        // mVideoRoot. It is placed after the existing children, so it draws above them.
        ViewGroup barView = (ViewGroup) LayoutInflater.from(context).inflate(configure.getLayout(), mVideoRoot, false);
        mVideoRoot.addView(barView);
        controlBar = new LiveControlBar(barView);
        // Each of the five ids must exist in the configured layout, because show calls
        // setVisibility on whatever findViewById returns.
        show(R.id.btn_pause_resume, configure.visiblePauseAndResumeFunComponent(), view -> {
            IPlayControllerComponentService player = ComponentServiceManager.getInstance().getMarkedService(IPlayControllerComponentService.class);
            if (player == null) {
                return;
            }
            // One button does both: it pauses a playing video and starts playback in every other
            // state.
            if (player.isPlaying()) {
                player.pause(true);
            } else {
                player.startPlay();
            }
        });
        show(R.id.iv_control_bar_full_screen, configure.visibleFullScreenComponent(), view -> {
            ILivingRoomComponentAnimExecutorDispatchComponentService anim = animService();
            if (anim != null) {
                // Each click switches to the opposite of the current full-screen state.
                anim.switchBetweenFullAndNormal(!anim.isInFullScreenStatus());
            }
        });
        // Definition and fast mode get only their visibility here. The definition text comes from
        // updateDefinitionSummary, and fast mode's enabled state from setFastModeBtnClickable.
        show(R.id.tv_control_bar_definition, configure.visibleDefinitionFunComponent(), null);
        show(R.id.tv_control_bar_only_teacher, configure.visibleOnlyTeacherChatComponent(), view -> {
            onlyShowTeacherChat = !onlyShowTeacherChat;
            // The button's selected state follows the flag.
            view.setSelected(onlyShowTeacherChat);
        });
        show(R.id.tv_control_bar_fast_mode, configure.visibleFastModeFunComponent(), null);
        // The configure may return no clock, and then both start and release are skipped.
        timerManager = configure.configLiveTimeManager(controlBar);
        if (timerManager != null) {
            timerManager.start();
        }
        // This runs last, so the configure sees the bar with visibility and click actions already
        // set and can change them.
        configure.onLayoutInflated(barView);
    }

    /** What this kind of room makes of the bar. */
    public abstract ControlBarComponentDiffConfigure configComponentDiffConfigure(Context context);

    /** Whether the room asks the class status again and again while the bar shows; none by default. */
    public boolean isNeedStatusLoop() {
        return false;
    }

    private void show(int id, boolean visible, View.OnClickListener onClick) {
        View view = controlBar.getBarView().findViewById(id);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        // A null listener leaves the view's existing click action in place.
        if (onClick != null) {
            view.setOnClickListener(onClick);
        }
    }

    private ILivingRoomComponentAnimExecutorDispatchComponentService animService() {
        return ComponentServiceManager.getInstance().getService(ILivingRoomComponentAnimExecutorDispatchComponentService.class);
    }

    @Override
    public LiveControlBar providerPlugin() {
        return controlBar;
    }

    @Override
    public void switchControllerBarVisibility() {
        // INVISIBLE counts as hidden, so it turns to VISIBLE, while VISIBLE turns to GONE.
        forceControllerBarVisibility(controlBar.getBarView().getVisibility() != View.VISIBLE);
    }

    @Override
    public void forceControllerBarVisibility(boolean visible) {
        controlBar.getBarView().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isOnlyShowTeacherChat() {
        return onlyShowTeacherChat;
    }

    @Override
    public void setFastModeBtnClickable(boolean clickable, String from) {
        ComponentLogger.debug(TAG, "fast mode button clickable " + clickable + " from " + from);
        // This only enables or disables the button; its visibility stays as the constructor set
        // it.
        controlBar.getBarView().findViewById(R.id.tv_control_bar_fast_mode).setEnabled(clickable);
    }

    /** Takes the full-screen button away (leaving full screen, and noting it) or gives it back. */
    public void setFullScreenBtnClickable(boolean clickable, String from) {
        ComponentLogger.debug(TAG, "full screen button clickable " + clickable + " from " + from);
        controlBar.getBarView().findViewById(R.id.iv_control_bar_full_screen).setEnabled(clickable);
        ILivingRoomComponentAnimExecutorDispatchComponentService anim = animService();
        // Full screen is left only when the button is taken away during full screen. Giving the
        // button back neither restores full screen nor clears beforeForceLastIsFullScreen.
        if (!clickable && anim != null && anim.isInFullScreenStatus()) {
            beforeForceLastIsFullScreen = true;
            anim.switchBetweenFullAndNormal(false);
        }
    }

    /** Ends what the student has open over the room: the room's kind closes what it runs (logged here). */
    public void forceFinishAllInteracts(String from) {
        ComponentLogger.debug(TAG, "force finish all interacts from " + from);
    }

    @Override
    public void debugForceVisibleSeekBarForLbp() {
    }

    @Override
    public void updateDefinitionSummary(String summary, int[] colors, float[] positions) {
        TextView definition = controlBar.getBarView().findViewById(R.id.tv_control_bar_definition);
        definition.setText(summary);
        // A null colors array clears the gradient. Otherwise the gradient runs from x 0 to the
        // text's measured width, and CLAMP keeps the end colours beyond it. With colors {red,
        // blue}, positions null and a summary 80 px wide, red starts at 0 and blue is reached at
        // 80. LinearGradient needs at least two colours, with positions either null or of the same
        // length.
        definition.getPaint().setShader(colors == null ? null
                : new LinearGradient(0, 0, definition.getPaint().measureText(summary), 0, colors, positions, Shader.TileMode.CLAMP));
        // Changing the paint's shader does not redraw the view on its own.
        definition.invalidate();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        if (timerManager != null) {
            timerManager.release();
        }
        ViewGroup barView = controlBar.getBarView();
        // The bar is detached from its current parent, and a bar that is already detached is left
        // alone.
        if (barView.getParent() instanceof ViewGroup) {
            ((ViewGroup) barView.getParent()).removeView(barView);
        }
    }
}
