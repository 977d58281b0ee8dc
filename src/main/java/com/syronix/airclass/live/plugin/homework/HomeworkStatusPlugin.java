/*
 * Decides when to ask HomeworkStatusHelper for the lesson's homework status. Construction builds
 * the helper and at once runs checkHomeworkStatus. That method creates a main-thread Handler,
 * reads random offsets from the homework switch config, and compares the time elapsed since
 * startTime with three quarters of the lesson length. Past that point the status is queried at
 * once; before it, a delayed message makes the handler query it later. release removes any pending
 * message, so no query runs after the plugin is torn down.
 */
package com.syronix.airclass.live.plugin.homework;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.homework.common.utils.ServerTimeUtils;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.data.model.SwitchData;
import com.baidu.homework.livecommon.baseroom.model.switchvalue.HomeworkSwitchConfig;
import com.baidu.homework.livecommon.baseroom.util.SwitchKey;
import com.baidu.homework.livecommon.baseroom.util.SwitchUtil;
import com.baidu.homework.livecommon.util.DurationUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.plugin.base.BasePluginPresenter;
import com.syronix.common.logger.Logger;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class HomeworkStatusPlugin extends BasePluginPresenter {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final HomeworkStatusPluginCompanion Companion = new HomeworkStatusPluginCompanion(null);

    private final long lessonId;
    private final long courseId;
    private final long startTime;
    private final String lessonDuration;

    private final HomeworkStatusHelper homeworkController;
    private Handler statusHandler;
    /**
     * Extra delay added to the scheduled status query: the switch's statusRandom seconds times
     * 1000. It stays 0 when the switch is off or its data is not parsed.
     */
    private long statusRandomMs;
    /**
     * The switch's jumpRandom seconds times 1000, set together with statusRandomMs.
     */
    private long jumpRandomMs;
    private final Logger logger = new Logger("HomeworkStatusPlugin", true);

    public HomeworkStatusPlugin(LiveBaseActivity activity, long lessonId, long courseId, long startTime, String lessonDuration) {
        super(activity);
        this.lessonId = lessonId;
        this.courseId = courseId;
        this.startTime = startTime;
        this.lessonDuration = lessonDuration;
        Activity activity2 = activity;
        this.homeworkController = new HomeworkStatusHelper(activity2, lessonId, courseId, false);
        // Runs last because checkHomeworkStatus reads the ids, startTime, lessonDuration and the
        // helper, which are all set above.
        checkHomeworkStatus();
    }

    private final void checkHomeworkStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20146, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initStatusHandler();
        // Must run before the delay is worked out, because that calculation adds statusRandomMs.
        loadSwitchConfig();
        // Elapsed time since startTime is compared with a length derived from lessonDuration. Both
        // must be in the same unit for the 75% test and the delay to come out right.
        int diffTime = (int) (ServerTimeUtils.getServerTime() - startTime);
        long totalLength = DurationUtil.parseDuration(lessonDuration) * 1000;
        logger.d("HomeworkStatusPlugin", "diffTime = " + diffTime + " & totalLength = " + totalLength);
        // Past three quarters of the lesson the status is queried at once; otherwise it is scheduled for that point.
        float divideTime = ((float) totalLength) * 0.75f;
        if (diffTime >= divideTime) {
            HomeworkStatusHelper homeworkStatusHelper = this.homeworkController;
            if (homeworkStatusHelper != null) {
                homeworkStatusHelper.initHomeworkStatus();
                return;
            }
            return;
        }
        // Worked case: a totalLength of 3,600,000 gives a divideTime of 2,700,000. With diffTime
        // at 1,000,000 and statusRandomMs at 30,000, the query is posted 1,730,000 ms later. The
        // random offset applies only on this delayed path.
        long sendTime = (long) (divideTime - diffTime) + this.statusRandomMs;
        Handler handler = this.statusHandler;
        if (handler != null) {
            handler.sendEmptyMessageDelayed(1000, sendTime);
        }
    }

    private final void initStatusHandler() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20147, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.statusHandler = new Handler(Looper.getMainLooper()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleMessage(Message message) {
                if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 20155, new Class[]{Message.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.handleMessage(message);
                int i = message.what;
                // Code 1000 queries the status, 1001 asks the helper to show its finish dialog,
                // and any other code is ignored.
                if (i != 1000) {
                    if (i == 1001 && HomeworkStatusPlugin.this.homeworkController != null) {
                        HomeworkStatusPlugin.this.homeworkController.showFinishDialog();
                    }
                } else if (HomeworkStatusPlugin.this.homeworkController != null) {
                    HomeworkStatusPlugin.this.homeworkController.initHomeworkStatus();
                }
            }
        };
    }

    private final void loadSwitchConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20152, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The type token tells the parser to build parseData as a HomeworkSwitchConfig, which the
        // cast below relies on.
        SwitchData switchData = SwitchUtil.getSwitchData(this.courseId, this.lessonId, SwitchKey.HOMEWORK_SWITCH, new HomeworkSwitchConfigTypeToken().getType());
        // Offsets are read only from an enabled switch (status 1). Otherwise both stay 0, and the
        // query fires exactly at the 75% mark.
        if (switchData == null || switchData.status != 1) {
            return;
        }
        HomeworkSwitchConfig homeworkSwitchConfig = (HomeworkSwitchConfig) switchData.parseData;
        if (homeworkSwitchConfig != null) {
            this.logger.d("HomeworkStatusPlugin", "statusRandom = " + homeworkSwitchConfig.statusRandom + " & jumpRandom = " + homeworkSwitchConfig.jumpRandom);
            this.statusRandomMs = homeworkSwitchConfig.statusRandom * 1000L;
            this.jumpRandomMs = homeworkSwitchConfig.jumpRandom * 1000L;
        }
    }

    /**
     * Has no members; the constructor that takes DefaultConstructorMarker only delegates to the
     * private one.
     */
    public static final class HomeworkStatusPluginCompanion {
        private HomeworkStatusPluginCompanion() {
        }

        public HomeworkStatusPluginCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20153, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        releaseStatusHandler();
    }

    private final void releaseStatusHandler() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20154, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Handler handler = this.statusHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Dropping the handler after clearing its queue means a delayed status query still waiting
        // never runs.
        this.statusHandler = null;
    }
}
