/*
 * Drives the speech evaluation engine for a repeat exercise. startRepeat records the current
 * exercise word, and the engine reports back through the inner EngineListener, whose callbacks
 * update shared state and notify RepeatPlugin. The outer class and the listener share
 * playStartTime, lastVoiceTime and resultModels. The listener owns the engine instance, and the
 * outer engine field is a reference taken from it. A destroyed engine is rebuilt on the next
 * startRepeat, while retryScoring only re-evaluates the last recording and so needs an earlier
 * startRepeat.
 */
package com.syronix.airclass.live.plugin.voicerepeat.helper;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.baidu.homework.common.net.model.v1.VoiceTestBean;
import com.baidu.homework.imsdk.common.ImLogger;
import com.baidu.homework.livecommon.callback.EvaluationResult;
import com.baidu.homework.livecommon.callback.LoadMoreEvent;
import com.baidu.homework.livecommon.callback.RecordController;
import com.baidu.homework.livecommon.log.LiveLog;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.lib_teaching_plugin.R;
import com.syronix.airclass.live.common.report.LiveErrorReporter;
import com.syronix.airclass.live.plugin.voicerepeat.core.exercise.RepeatExercisePlugin;
import com.syronix.airclass.live.plugin.voicerepeat.plugin.RepeatPlugin;

import org.json.JSONException;

/**
 * function:
 * 评测引擎操作类
 */
public class RepeatEngineHelper {

    /**
     * Robust hot-patch hook: when a patch is installed, PatchProxy.proxy reports isSupported and
     * each method returns the patched result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private RepeatPlugin plugin;
    /**
     * Same instance as the listener's engine; destroyEngine sets it to null, which makes the next
     * startRepeat ask the listener for a new one.
     */
    private LoadMoreEvent engine;
    /**
     * Time of the last loud volume sample or shown tip; setVolume measures silence from it.
     */
    private long lastVoiceTime = 0;
    /**
     * Last non-null score delivered to setRecorder, read through getResultModels.
     */
    private EvaluationResult resultModels;
    /**
     * Set when the engine reports start; setDuration uses it to log the elapsed record time.
     */
    private long playStartTime = 0;
    private EngineListener listener;

    private VoiceTestBean voiceTest;
    private RepeatExercisePlugin exercise;

    /**
     * The listener's constructor already creates the engine, so the helper can record right after
     * construction; exercise is read again on every startRepeat.
     */
    public RepeatEngineHelper(RepeatPlugin plugin) {
        this.exercise = plugin.getExercise();
        this.plugin = plugin;
        this.listener = new EngineListener();
        this.engine = listener.getEngine();
    }

    public EvaluationResult getResultModels() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21478, new Class[0], EvaluationResult.class);
        if (result.isSupported) {
            return (EvaluationResult) result.result;
        }
        // Lazily substitutes an empty result, so callers get an object rather than null when no
        // score has arrived yet or setRecorder received null.
        if (resultModels == null) {
            LiveLog.log("EngineCallbackHelper getResultModels data is null ");
            resultModels = new EvaluationResult();
        }
        return resultModels;
    }

    public long getPlayStartTime() {
        return playStartTime;
    }

    public void startRepeat() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21479, new Class[0], void.class).isSupported) {
            return;
        }
        // Rebuilds the engine after destroyEngine by re-running the listener's initialization and
        // taking its new instance.
        if (engine == null) {
            listener.initEngine();
            engine = listener.getEngine();
        }
        // Re-reads the exercise and its voice test on each start, so the plugin's current exercise
        // is recorded; voiceTest is also cached here for retryScoring.
        this.exercise = plugin.getExercise();
        this.voiceTest = exercise.getVoiceTest();
        engine.startRecord(voiceTest.getWord(), voiceTest.getWordType());
        // Starts the silence window at record start, so the volume tip in setVolume can appear 5
        // seconds after this call if no loud sample arrives.
        lastVoiceTime = System.currentTimeMillis();
    }

    /**
     * repeat
     */
    public void retryScoring() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21480, new Class[0], void.class).isSupported) {
            return;
        }
        // Returns quietly until startRepeat has cached a voice test and the engine holds a
        // recording path.
        if (engine == null || engine.getRecordPath() == null || voiceTest == null) return;
        LiveLog.log("rep 重新评测data--   word: " + voiceTest.getWord()
                + "  wordType: " + voiceTest.getWordType()
                + "  path: " + engine.getRecordPath());
        // Re-scores the saved recording file with the same word and word type instead of recording
        // again; the remaining arguments are passed as empty strings.
        engine.evaluateFile(voiceTest.getWord(), voiceTest.getWordType(), "", "", "", "", engine.getRecordPath(), "");
    }

    public void stopEngine() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21481, new Class[0], void.class).isSupported) {
            return;
        }
        if (engine != null) {
            engine.stop();
        }
    }

    /**
     * 语音引擎同步状态
     */
    public void syncEngineState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21482, new Class[0], void.class).isSupported) {
            return;
        }
        if (engine != null) {
            // Pauses when the engine reports state 2 and resumes when it reports state 1; the
            // state is read separately for each check.
            if (engine.getState() == 2) {
                engine.pause();
            }
            if (engine.getState() == 1) {
                engine.resume();
            }
        }
    }

    /**
     * 销毁引擎
     */
    public void destroyEngine() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21483, new Class[0], void.class).isSupported) {
            return;
        }
        if (engine != null) {
            // Releases engine resources and clears this field, so a later startRepeat initializes
            // a fresh engine; the listener keeps its own reference until initEngine replaces it.
            engine.release();
            engine = null;
        }
    }

    /**
     * Receives engine callbacks and forwards them to the enclosing helper's state and to
     * RepeatPlugin; it creates the engine and registers itself as that engine's callback.
     */
    public class EngineListener implements RecordController {

        public static ChangeQuickRedirect changeQuickRedirect;
        private LoadMoreEvent engine;

        private EngineListener() {
            initEngine();
        }

        public void initEngine() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21484, new Class[0], void.class).isSupported) {
                return;
            }
            try {
                engine = LoadMoreEvent.newInstance();
                // Registers this listener so engine events reach start, setVolume, setDuration,
                // setRecorder and stop.
                engine.setCallback(this);
            } catch (JSONException e) {
                // A JSONException from creation is only logged, and engine keeps whatever value it
                // held before.
                LiveLog.logError(e.getMessage(), e);
                e.printStackTrace();
            }
            LiveLog.log("EngineCallbackHelper initEngine ....");
        }

        public LoadMoreEvent getEngine() {
            return engine;
        }


        @Override
        public void start() {

            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21485, new Class[0], void.class).isSupported) {
                return;
            }
            // Marks the actual record start, which setDuration uses for its elapsed-time log.
            playStartTime = System.currentTimeMillis();
            ImLogger.log("EngineCallbackHelper  先声跟读开始  start " + System.currentTimeMillis());
            plugin.onRepeatStart();
        }

        @Override
        public void setVolume(int volume) {
            if (PatchProxy.proxy(new Object[]{new Integer(volume)}, this, changeQuickRedirect, false, 21486, new Class[]{int.class}, void.class).isSupported) {
                return;
            }
            ImLogger.log("EngineCallbackHelper  先声回调音量 --" + volume);
            // A volume above 20 counts as speech and restarts the silence window.
            if (volume > 20) {
                lastVoiceTime = System.currentTimeMillis();
            }
            // After more than 5000 ms without a loud sample, and only if the plugin allows it, a
            // tip is shown and the window restarts. For example, with the last loud sample at t=0,
            // the first quiet callback after t=5000 shows the tip, and the next tip can come no
            // earlier than 5000 ms after that.
            if (System.currentTimeMillis() - lastVoiceTime > 5 * 1000 && plugin.shouldShowVolumeTip()) {
                showToast("提高音量能获得更多星星哦~");
                lastVoiceTime = System.currentTimeMillis();
            }
            // Forwarded on every callback, whether loud or quiet.
            plugin.onVolumeChanged(volume);
        }

        private void showToast(final String message) {
            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 21487, new Class[]{String.class}, void.class).isSupported) {
                return;
            }
            // Empty or null messages show no toast.
            if (TextUtils.isEmpty(message)) return;
            ToastUtils.showCustomToast(R.layout.teaching_plugin_center_toast_layout, Gravity.CENTER, new ToastUtils.CustomToastCallback() {
                @Override
                public void customToastInit(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21491, new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }
                    // Makes the centered custom toast partly transparent and writes the message
                    // into its text view.
                    view.setAlpha(0.7f);
                    //获得TextView的实例对象
                    TextView msgTv = (TextView) view.findViewById(R.id.teaching_plugin_tips_tv);
                    msgTv.setText(message);
                }
            });
        }

        @Override
        public void setDuration(int errorCode) {
            if (PatchProxy.proxy(new Object[]{new Integer(errorCode)}, this, changeQuickRedirect, false, 21488, new Class[]{int.class}, void.class).isSupported) {
                return;
            }
            // Unmuting comes before the closed check, so it happens even when the plugin was
            // already closed.
            plugin.setMute(false);
            if (plugin.isClosed()) {
                LiveLog.log("EngineCallbackHelper  收到关闭信令，回调不执行....");
                return;
            }
            ImLogger.log("EngineCallbackHelper  跟读结束 [ errorCode " + errorCode + "] time: " + (System.currentTimeMillis() - playStartTime));
            // Only a nonzero code ends the attempt here; with 0, this callback does nothing beyond
            // unmuting.
            if (errorCode != 0) {
                plugin.setFailed(true);
                long lessonId = 0;
                int stageId = 0;
                if (plugin != null) {
                    lessonId = plugin.lessonId;
                    stageId = plugin.stageId;
                }
                // Code 1 is reported as a timeout and only logged, while any other nonzero code is
                // reported as a network problem and also toasted to the user. Both paths mark the
                // plugin failed and then call finishRepeat.
                if (errorCode == 1) {
                    LiveErrorReporter.report(exercise, stageId, lessonId, "跟读的时候，发生超时错误，请重新提交");
                    LiveLog.log("EngineCallbackHelper  跟读超时时间t -- " + (System.currentTimeMillis() - playStartTime));
                } else {
                    LiveErrorReporter.report(exercise, stageId, lessonId, "网络不好，请重新提交");
                    ToastUtils.showToast((CharSequence) "网络不好，请重新提交");
                }
                plugin.finishRepeat();
            }
        }

        @Override
        public void setRecorder(EvaluationResult result) {
            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 21489, new Class[]{EvaluationResult.class}, void.class).isSupported) {
                return;
            }
            // A null result is reported and dropped, leaving the previous resultModels in place
            // and skipping onScoreReady.
            if (result == null) {
                long lessonId = 0;
                int stageId = 0;
                if (plugin != null) {
                    lessonId = plugin.lessonId;
                    stageId = plugin.stageId;
                }
                LiveErrorReporter.report(exercise, stageId, lessonId, "评测回调结果为空");
                ImLogger.log("EngineCallbackHelper  跟读打分结果 -  null ");
                return;
            }
            // Stored before onScoreReady, so the plugin can read the new score through
            // getResultModels.
            resultModels = result;
            ImLogger.log("EngineCallbackHelper  跟读打分结果 --- " + result.toString());
            plugin.onScoreReady();
            // The record duration is divided by 1000 with integer division, so 4500 becomes 4, and
            // is tracked with the exercise id.
            RepeatStatistics.trackSpeakingTime(engine.getRecordDuration() / 1000, exercise);
        }

        @Override
        public void stop() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21490, new Class[0], void.class).isSupported) {
                return;
            }
            // Only logs; the failure and score handling happen in setDuration and setRecorder.
            ImLogger.log("EngineCallbackHelper  播放完成...");
        }

    }
}
