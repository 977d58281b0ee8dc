/*
 * Wraps a line-matching exercise so that signal handling can show and close it through a presenter
 * picked once at construction. Callers set the inherited signo and msgId fields before calling
 * show or close, and each call copies them into the presenter so its work is tagged with the
 * triggering message. Lifecycle calls are forwarded to the presenter, and when no presenter
 * exists, show and close report an error instead.
 */
package com.syronix.airclass.live.plugin.ligutre;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.common.report.LiveErrorReporter;
import com.syronix.airclass.live.plugin.base.BaseExercisePresenter;
import com.syronix.airclass.live.plugin.base.BasePluginPresenter;
import com.syronix.airclass.live.plugin.ligutre.exercise.plugin.ExercisePlugin;
import com.syronix.airclass.live.plugin.ligutre.data.model.LigatureConfig;
import com.syronix.airclass.live.plugin.ligutre.presenter.LigatureDragPresenter;

import org.json.JSONObject;

/**
 * 说明：连线题插件
 */
public class LigatureDragPlugin extends BasePluginPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ExercisePlugin ligatureData;
    private  LigatureConfig ligatureConfig;
    private BaseExercisePresenter presenter;

    public LigatureDragPlugin(ExercisePlugin ligatureData, LigatureConfig ligatureConfig) {
        // The activity comes from the exercise data, so a null ligatureData fails here.
        super(ligatureData.mActivity);
        this.ligatureData = ligatureData;
        this.ligatureConfig = ligatureConfig;
        // The presenter is created last because createPresenter reads both fields assigned above.
        presenter = createPresenter();
    }

    public ExercisePlugin getLigatureData() {
        return ligatureData;
    }

    private BaseExercisePresenter createPresenter() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20456, new Class[0], BaseExercisePresenter.class);
        if (proxyResult.isSupported) {
            return (BaseExercisePresenter) proxyResult.result;
        }
        // Four lesson types map to LigatureDragPresenter; any other type leaves presenter null for
        // the object's whole lifetime.
        switch (ligatureData.mType) {
            case LIVE_LESSON:
            case PLAY_BACK:
            case MATH_LIVE:
            case MATH_PLAY_BACK:
                return new LigatureDragPresenter(ligatureData, ligatureConfig);
        }
        return null;
    }

    public void showMatch(JSONObject data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 20457, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (presenter != null) {
            // The identifiers are copied before show so the presenter sees this message's values,
            // not those of an earlier one.
            presenter.signo = signo;
            presenter.msgId = msgId;
            presenter.show(data);
        } else {
            // The report carries the exercise data and the current identifiers so that the failed
            // show can be traced.
            LiveErrorReporter.report(ligatureData, signo, msgId, "显示匹配题出现错误（presenter=null）");
        }
    }

    public void closeMatch(int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 20458, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (presenter != null) {
            presenter.msgId = msgId;
            presenter.signo = signo;
            // Status 1, which the message handler passes for its close signal, sets presenter
            // status 3 before closing; other values close without changing the status.
            if (status == 1) {
                presenter.setStatus(3);
            }
            presenter.close();
        } else {
            LiveErrorReporter.report(ligatureData, signo, msgId, "关闭匹配题的时候出现错误（presenter=null）", true);
        }
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20459, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Release, resume and pause do nothing when no presenter was created.
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20460, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20461, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (presenter != null) {
            presenter.onPause();
        }
    }
}
