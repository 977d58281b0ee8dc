/*
 * Pre-requests the study outline once the user is logged in, as a launch task. When run, it checks
 * login state and only then asks StudyRepository for the outline, passing a success handler and an
 * error handler. Both handlers only log, and their return value goes back to the repository.
 * Nothing is stored here. Every method first asks PatchProxy, and when an applied patch supports
 * the call, the patch's result replaces the method body.
 */
package com.baidu.homework.launch.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.yike.study.tab.model.StudyGTC2Outline;
import com.syronix.yike.study.tab.model.remote.StudyRepository;
import com.syronix.yike.study.tab.util.StudyLog;
import com.baidu.homework.livecommon.AppVersion;
import com.homework.launchmanager.task.LaunchTask;

import kotlin.Unit;

/**
 * 登录后预请求学习大纲
 */
public class GtcOutlineTask extends LaunchTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TAG = "GTCTask";

    public GtcOutlineTask() {
        super(TAG);
    }

    @Override
    public int getProcessType() {
        // Uses the base class's process type unless a patch returns one.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11744, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        return super.getProcessType();
    }

    @Override
    public void execute() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11745, new Class[0], void.class).isSupported) {
            return;
        }
        fetchOutlineIfLoggedIn();
    }

    private void fetchOutlineIfLoggedIn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11746, new Class[0], void.class).isSupported) {
            return;
        }
        boolean isLoggedIn = AppVersion.getInstance().isLoggedIn();
        // Logged-out users never trigger a request, so no handler runs and nothing is logged.
        if (!isLoggedIn) return;
        fetchOutline2();
    }

    private void fetchOutline2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11747, new Class[0], void.class).isSupported) {
            return;
        }
        StudyLog.INSTANCE.getLogger().d(TAG, "fetchOutline()");
        // The first lambda handles a delivered outline and the second a failure. Each returns its
        // handler's Unit value to requestOutline.
        StudyRepository.Companion.getInstance().requestOutline((StudyGTC2Outline outlineData) -> {
            return handleOutlineSuccess(outlineData);
        }, error -> {
            return handleOutlineError(error);
        });
    }

    private static Unit handleOutlineSuccess(StudyGTC2Outline outlineData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{outlineData}, null, changeQuickRedirect, true, 11749, new Class[]{StudyGTC2Outline.class}, Unit.class);
        if (result.isSupported) {
            return (Unit) result.result;
        }

        // A null outline is treated like a failure: it gets the same Unit.INSTANCE value that
        // handleOutlineError returns, while real data gets null.
        if (outlineData == null) {
            StudyLog.INSTANCE.getLogger().e(TAG, "fetchOutline 请求成功但是 outlineData is null～");
            return Unit.INSTANCE;
        }

        StudyLog.INSTANCE.getLogger().e(TAG, "fetchOutline 请求成功 ");
        return null;
    }

    private static Unit handleOutlineError(Throwable throwable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{throwable}, null, changeQuickRedirect, true, 11748, new Class[]{Throwable.class}, Unit.class);
        if (result.isSupported) {
            return (Unit) result.result;
        }

        StudyLog.INSTANCE.getLogger().e(TAG, "fetchOutline 请求失败 ");
        // Every failure, whatever the Throwable, is logged without the exception and returns the
        // same value as the null-data case.
        return Unit.INSTANCE;
    }

}
