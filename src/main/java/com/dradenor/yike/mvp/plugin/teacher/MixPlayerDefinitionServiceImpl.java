/*
 * Keeps the current video definition for a mixed-room lesson, identified by course and lesson id,
 * and keeps the control bar label and toasts in step with it. The constructor registers a
 * VideoListener with the play controller service and builds a DefinitionInfo from the preloading
 * cache. switchDefinition throttles user requests, records the new type, marks the switch as
 * user-started through definitionSwitchTag and asks the play controller to change the stream. The
 * listener callbacks later read and clear that flag to show success or failure, revert the
 * recorded type on failure, and offer a tip when the stream lags. Every label update goes through
 * RetryChecker, which polls for the control bar service when it is not registered yet.
 */
package com.dradenor.yike.mvp.plugin.teacher;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.baseroom.component.log.ComponentLogger;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.ServiceAlias;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Logger;
import com.syronix.player.secondary.VideoListener;
import com.dradenor.yike.mvp.chatbook.BigReaderStateUtil;
import com.dradenor.yike.mvp.hx.teacher.service.IMixPlayerDefinitionService;
import com.dradenor.yike.mvp.mix.service.half.entity.DefinitionInfo;
import com.dradenor.yike.mvp.plugin.bar.service.IControlBarComponentService;
import com.dradenor.yike.mvp.plugin.player.IPlayControllerComponentService;
import com.dradenor.yike.mvp.service.definition.IDefinitionToastComponentService;
import com.dradenor.zms.constants.ZmsEngineStreamDefinition;

@ServiceAlias(alias = "录播-清晰度")
public class MixPlayerDefinitionServiceImpl extends AbsComponentService implements IMixPlayerDefinitionService {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "MixPlayerDefinitionService";
    public static final Logger L = new Logger(TAG, true);
    private DefinitionInfo definitionInfo;
    /**
     * Time in ms of the last accepted switch request; switchDefinition refuses requests that
     * arrive less than 3000 ms after it.
     */
    private long lastChangeDEFTime = 0;
    /**
     * Two gradient colours paired with positions 0 and 1, passed to the control bar only for an
     * FHD label that has an icon; every other label gets null for both.
     */
    private int[] colors = {Color.parseColor("#D4B4FF"), Color.parseColor("#9AD5FF")};
    private float[] positions = {0f, 1f};
    protected long courseId;
    protected long lessonId;
    /**
     * Set true only by switchDefinition; it tells the listener callbacks that the pending stream
     * change was started by the user, so they show success or failure. It is cleared when that
     * switch ends or fails.
     */
    private boolean definitionSwitchTag = false;

    /**
     * Created by field initialization before the constructor body runs, so initService always
     * registers a non-null listener; its callbacks read this instance's definitionInfo and flag.
     */
    private final VideoListener videoListener = new VideoListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onInputStreamEndSwitchDefinition() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53744, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.onInputStreamEndSwitchDefinition();
            ComponentLogger.debug(TAG, "切换清晰度结束 definitionSwitchTag = " + definitionSwitchTag);
            // Only a user-started switch refreshes the bar label and shows the success toast with
            // the new type's title; the flag is cleared in every case, so a later switch that the
            // user did not start stays silent.
            if (definitionSwitchTag) {
                updateControlBarDefinitionTag();
                IDefinitionToastComponentService toastService = ComponentServiceManager.getInstance().getMarkedService(IDefinitionToastComponentService.class);
                if (toastService != null) {
                    toastService.showSuccess("已成功切换至 ", definitionInfo.currType.title);
                }
            }
            definitionSwitchTag = false;
        }

        @Override
        public void onInputStreamNeedSwitchDefinition() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53745, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.onInputStreamNeedSwitchDefinition();
            ComponentLogger.debug(TAG, "onInputStreamNeedSwitchDefinition 检测到卡顿，需要切换清晰度");
            IDefinitionToastComponentService toastService = ComponentServiceManager.getInstance().getMarkedService(IDefinitionToastComponentService.class);
            if (toastService != null) {
                // Whether a tip is offered depends on the room's style config: with no cached
                // init-room data or no claritySwitchV2 entry nothing is shown; when showSwitch_v2
                // is on and the lesson has definition data, the tip names the suggested definition
                // from definitionInfo, otherwise an empty tip is shown.
                TeachingInitroom teachingInitroom = InitRoomCache.getInstance().getValue(courseId, lessonId);
                if (teachingInitroom == null || teachingInitroom.studentTplConf.styleConfigDTO.claritySwitchV2 == null) {
                    return;
                }
                if (StyleConfigDTO.isSwitchOn(teachingInitroom.studentTplConf.styleConfigDTO.claritySwitchV2.showSwitch_v2) && definitionInfo != null) {
                    toastService.showTip(definitionInfo.getToastDefinitionTypeName(), definitionInfo.getToastDefinitionType());
                } else {
                    toastService.showTip("", "");
                }
            }
        }

        @Override
        public void onInputStreamSwitchDefinitionFail(ZmsEngineStreamDefinition def) {
            if (PatchProxy.proxy(new Object[]{def}, this, changeQuickRedirect, false, 53746, new Class[]{ZmsEngineStreamDefinition.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onInputStreamSwitchDefinitionFail(def);
            // Failures of switches that the user did not start are ignored.
            if (definitionSwitchTag) {
                definitionSwitchTag = false;
                // Resets the recorded type to the definition reported by the failure, so the bar
                // label matches the stream still playing; if that definition maps to an empty
                // type, the recorded type is left as it is.
                String type = DefinitionInfo.streamDefinitionToType(def);
                if (!type.isEmpty()) {
                    definitionInfo.switchType(type);
                    updateControlBarDefinitionTag();
                }
                ComponentLogger.debug(TAG, "onInputStreamSwitchDefinitionFail 清晰度切换失败");
                IDefinitionToastComponentService toastService = ComponentServiceManager.getInstance().getMarkedService(IDefinitionToastComponentService.class);
                if (toastService != null) {
                    toastService.showFailed("清晰度切换失败，请稍后重试");
                }
            }
        }

        @Override
        public void onInputStreamPackReceivePerBytes(int kb, boolean isLagging) {
            if (PatchProxy.proxy(new Object[]{new Integer(kb), new Byte(isLagging ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 53747, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onInputStreamPackReceivePerBytes(kb, isLagging);
            // The receive rate is only logged while lagging; the tip itself comes from
            // onInputStreamNeedSwitchDefinition.
            if (isLagging) {
                ComponentLogger.debug(TAG, "拉流卡顿，回调数据接收速率：" + kb + "kb/s");
            }
        }
    };

    public MixPlayerDefinitionServiceImpl(ControllerProvider controllerProvider, long courseId, long lessonId) {
        // The ids are stored before initBarDefinition, which looks up the preloading cache by
        // them.
        super(controllerProvider);
        this.courseId = courseId;
        this.lessonId = lessonId;
        initService();
        initBarDefinition();
    }

    private void initService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53736, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // If the play controller service is not registered yet, the listener is never added and no
        // definition callbacks arrive.
        IPlayControllerComponentService playControllerComponentService = ComponentServiceManager.getInstance().getMarkedService(IPlayControllerComponentService.class);
        if (playControllerComponentService != null) {
            playControllerComponentService.addVideoListener(videoListener);
        }
    }

    private void initBarDefinition() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53737, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // definitionInfo stays null when the preloading data has no definition string;
        // switchDefinition and RetryChecker then return without doing anything.
        TeachingPreloading teachingPreloading = PreloadingCache.getInstance().getValue(courseId, lessonId);
        if (teachingPreloading == null || teachingPreloading.mixRoomVideoInfo == null || TextUtils.isEmpty(teachingPreloading.mixRoomVideoInfo.definition)) {
            return;
        }
        definitionInfo = DefinitionInfo.getDefinitionInfo(teachingPreloading.mixRoomVideoInfo.definition);
        if (definitionInfo != null) {
            // findDefaultType sets the starting type before the first label update reads currType.
            definitionInfo.findDefaultType();
            updateControlBarDefinitionTag();
        }
    }

    // Updates the control bar summary; while the control bar service is not yet available,
    // retries every 50 ms, at most 10 times, as long as the activity is alive.
    class RetryChecker {
        public static ChangeQuickRedirect changeQuickRedirect;

        RetryChecker() {
        }

        void checkLevel(final int level) {
            // level counts attempts: the first call passes 0 and each retry adds 1, so at most ten
            // checks run, levels 0 to 9. They are spread over about 450 ms by nine 50 ms delays.
            if (PatchProxy.proxy(new Object[]{new Integer(level)}, this, changeQuickRedirect, false, 53748, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || level >= 10) {
                return;
            }
            if (definitionInfo == null || definitionInfo.currType == null) {
                return;
            }
            IControlBarComponentService controlBarService = ComponentServiceManager.getInstance().getMarkedService(IControlBarComponentService.class);
            if (controlBarService != null) {
                // Label choice: an FHD type with a non-empty icon shows its title with the
                // gradient, and a non-FHD type with a non-empty getResolution() shows that
                // resolution plainly. An FHD type without an icon, or any type with an empty
                // resolution, falls back to the plain title.
                if (definitionInfo.currType.definitionType.equals("FHD") && definitionInfo.currType.icon != null && !definitionInfo.currType.icon.isEmpty()) {
                    controlBarService.updateDefinitionSummary(definitionInfo.currType.title, colors, positions);
                } else if (!definitionInfo.currType.getResolution().isEmpty() && !definitionInfo.currType.definitionType.equals("FHD")) {
                    controlBarService.updateDefinitionSummary(definitionInfo.currType.getResolution(), null, null);
                } else {
                    controlBarService.updateDefinitionSummary(definitionInfo.currType.title, null, null);
                }
            } else {
                prepareHandler();
                handler.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53749, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // A retry runs only while the context exists and the Activity it is cast
                        // to is not finishing, so polling stops once the screen is closing.
                        if (controllerProvider.getContext() != null && !((Activity) controllerProvider.getContext()).isFinishing()) {
                            RetryChecker.this.checkLevel(level + 1);
                        }
                    }
                }, 50L);
            }
        }
    }

    private void updateControlBarDefinitionTag() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53738, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A fresh RetryChecker is built for each update, so every update starts its own attempt
        // count at 0.
        new RetryChecker().checkLevel(0);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 53739, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(owner);
    }

    @Override
    public void switchDefinition(String newDefinitionType) {
        if (PatchProxy.proxy(new Object[]{newDefinitionType}, this, changeQuickRedirect, false, 53740, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without definition data from the preloading cache, or with an empty request, nothing
        // happens.
        if (definitionInfo == null || TextUtils.isEmpty(newDefinitionType)) {
            return;
        }
        boolean hasShowText = hasStopShowText();
        long timestemp = System.currentTimeMillis();
        // With the last accepted request at 10000 ms, a request at 12500 ms is refused with a
        // toast and one at 13000 ms is accepted. The toast wording depends on hasStopShowText.
        if (timestemp - lastChangeDEFTime < 3000) {
            if (hasShowText) {
                ToastUtils.show((CharSequence) "老师授课状态下才能切换清晰度哦");
            } else {
                ToastUtils.show((CharSequence) "不要切换的太快哦");
            }
            L.e("switchDefinition", "切换清晰度");
            return;
        }
        // The timestamp is recorded before the same-type check, so a request for the current type
        // also starts a new 3000 ms window.
        lastChangeDEFTime = timestemp;
        if (newDefinitionType.equals(definitionInfo.getCurrentDefinitionType())) {
            L.e("switchDefinition", "相同清晰度，不切换");
            return;
        }
        L.e("switchDefinition", "切换清晰度新方式 definitionType = " + newDefinitionType);
        // The recorded type changes before the stream does; onInputStreamSwitchDefinitionFail
        // resets it if the player reports a failure.
        definitionInfo.switchType(newDefinitionType);
        definitionSwitchTag = true;
        // While hasStopShowText is true, the label is not refreshed here and is left to the end or
        // failure callback.
        if (!hasShowText) {
            updateControlBarDefinitionTag();
        }
        IPlayControllerComponentService playControllerComponentService = ComponentServiceManager.getInstance().getMarkedService(IPlayControllerComponentService.class);
        if (playControllerComponentService != null) {
            playControllerComponentService.switchVideoDefinition(newDefinitionType);
        }
    }

    private boolean hasStopShowText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53741, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // True only when BigReaderStateUtil reports isBigReadBookFakeLive for this course and
        // lesson and hasFaveLiveTwoStart is false. In switchDefinition it picks the throttle
        // message and holds back the immediate label update.
        return BigReaderStateUtil.INSTANCE.isBigReadBookFakeLive(courseId, lessonId) && !BigReaderStateUtil.INSTANCE.hasFaveLiveTwoStart(courseId, lessonId);
    }
}
