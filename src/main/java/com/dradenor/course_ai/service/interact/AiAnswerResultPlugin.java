/*
 * Wraps one answer-result popup. The constructor picks a concrete IAnswerResultView for the given
 * InteractResultInfo, setResultShowCallback passes a callback to that view, start shows it on an
 * Activity, and release tears it down. Callers construct, optionally set the callback, call start,
 * and call release when done; release leaves the view null, so start or setResultShowCallback
 * would then fail.
 */
package com.dradenor.course_ai.service.interact;

import android.app.Activity;

import com.baidu.homework.livecommon.baseroom.util.RoomConfigUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.InteractResultInfo;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.base.IAnswerResultView;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.base.IAnswerShowCallback;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.live.AnswerResultRightOrWrongView;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.live.AnswerResultView;

public class AiAnswerResultPlugin {
    /**
     * Each method first asks PatchProxy about itself; when the returned result is supported, the
     * method returns at once, with the proxied result if it has one, and its own body does not
     * run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor and set back to null only by release.
     */
    private IAnswerResultView view;


    public AiAnswerResultPlugin(InteractResultInfo info) {
        if (view == null) {
            checkIfUseNewInteract(info);
        }
    }

    public AiAnswerResultPlugin setResultShowCallback(IAnswerShowCallback callback) {
        // Returns this so the call can be chained before start, as the interact result service
        // does.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 35663, new Class[]{IAnswerShowCallback.class}, AiAnswerResultPlugin.class);
        if (result.isSupported) {
            return (AiAnswerResultPlugin) result.result;
        }
        view.setCallback(callback);
        return this;
    }

    private void checkIfUseNewInteract(InteractResultInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 35664, new Class[]{InteractResultInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The right-or-wrong view is used only when the room config switch "isNewInteractResult"
        // is on for this course and lesson; with it off, every answer type gets the plain
        // AnswerResultView.
        if (RoomConfigUtil.INSTANCE.isSwitchOn(info.courseId, info.lessonId, "isNewInteractResult")) {
            // these answer types use the right-or-wrong result view
            switch (info.answerType) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 9:
                case 11:
                    // With the switch on, answerType 3 lands here, while answerType 6 falls to
                    // default and gets AnswerResultView.
                    view = new AnswerResultRightOrWrongView(info);
                    break;
                default:
                    view = new AnswerResultView(info);
            }
        } else {
            view = new AnswerResultView(info);
        }
    }

    public void start(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 35665, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        view.show(activity);
    }


    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35666, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The null check lets release run a second time without error.
        if (view != null) {
            view.release();
        }
        view = null;
    }
}
