/*
 * Turns an incoming link that carries course, lesson and position extras into an opened playback
 * page. The extras are read into fields and checked in onCreate. Once the user is logged in,
 * startPlayback fetches the lesson detail over the network behind a waiting dialog, then opens the
 * lesson's playback URL with a seek position appended. Login can complete through onActivityResult
 * or on a later onResume, so both call startPlayback, and the playbackStarted flag lets only the
 * first call through. Each failure path shows a toast and finishes the activity.
 */
package com.baidu.homework.livecommon.videocache;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.Lessondetail;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.baidu.homework.router.service.TeachingUIService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.dialogs.WaitingDialog;

public class PlaybackSchemeActivity extends LiveBaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both ids must be positive for onCreate to go on; 0 means the extra was absent.
     */
    private long courseId = 0L;
    private long lessonId = 0L;
    private int grade = 0;
    /**
     * Playback position, passed on both as curPos and as the seekToCurrentTime URL parameter.
     */
    private int schedule = 0;

    //onResume检查
    private boolean skipResumeCheck = true;
    /**
     * Set by the first startPlayback call and never cleared, so any later call from onResume or
     * onActivityResult returns at once.
     */
    private boolean playbackStarted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When a patch redirect is installed and reports the call handled, the body is skipped;
        // the same guard opens every method here.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14614, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        // A bare TextView is the only content, since the screen only routes onward.
        View v = new TextView(this);
        setContentView(v);
        if (courseId > 0L && lessonId > 0L) {
            if (AppVersion.getInstance().isLogin()) {
                startPlayback();
            } else {
                // Opens login with request code 1001, which onActivityResult matches in order to
                // retry playback.
                AppVersion.getInstance().login(this, 1001, 131072);
            }
        } else {
            finish();
            ToastUtils.show((CharSequence) "参数错误，进入页面失败!");
        }

    }

    @Override
    public void receiveInputBundleParameter(Intent parameter) {
        if (PatchProxy.proxy(new Object[]{parameter}, this, changeQuickRedirect, false, 14615, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.receiveInputBundleParameter(parameter);
        // Extras are read as ints and widened to long. A missing extra, or one stored under
        // another type, yields 0, and onCreate rejects a 0 id.
        if (parameter != null) {
            // courseId int
            courseId = (long) parameter.getIntExtra("courseId", 0);
            // lessonId int
            lessonId = (long) parameter.getIntExtra("lessonId", 0);
            // grade int
            grade = parameter.getIntExtra("grade", 0);
            // schedule int
            schedule = parameter.getIntExtra("schedule", 0);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14616, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // The first resume comes right after onCreate, which already handled login, so it is
        // skipped. Later resumes, such as the return from the login screen, check login again and
        // either start playback or finish.
        if (skipResumeCheck) {
            skipResumeCheck = false;
        } else {
            if (AppVersion.getInstance().isLogin()) {
                startPlayback();
            } else {
                ToastUtils.show((CharSequence) "未登录，进入页面失败!");
                finish();
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 14617, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);

        // On return, Android delivers onActivityResult before onResume, so this path normally
        // starts playback and the onResume call then stops at the playbackStarted guard.
        if (requestCode == 1001) {
            if (AppVersion.getInstance().isLogin()) {
                startPlayback();
            } else {
                ToastUtils.show((CharSequence) "未登录，进入页面失败!");
                finish();
            }
        }
    }

    private void startPlayback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14618, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (playbackStarted) {
            return;
        }
        playbackStarted = true;
        // The top activity is finished when either TeachingUIService check,
        // closeLinkMicDetailPageWhenExit or closeLiveWhenExit, returns true for it.
        Activity topActivity = AppVersion.getTopActivity();
        if (topActivity != null && ARouter.getInstance().navigation(TeachingUIService.class).closeLinkMicDetailPageWhenExit(topActivity)) {
            topActivity.finish();
        }
        if (topActivity != null && ARouter.getInstance().navigation(TeachingUIService.class).closeLiveWhenExit(topActivity)) {
            topActivity.finish();
        }

        Lessondetail.Input input = Lessondetail.Input.buildInput(courseId, lessonId);
        // Dismissed in both the response listener and the error listener.
        final WaitingDialog waitingDialog = WaitingDialog.show(this, "数据获取中……");
        NetRequest.send(this, input, new NetRequest.ResponseListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Object object) {
                if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 14620, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onLessonDetail((Lessondetail) object);
            }

            public void onLessonDetail(Lessondetail lesson) {
                if (PatchProxy.proxy(new Object[]{lesson}, this, changeQuickRedirect, false, 14619, new Class[]{Lessondetail.class}, Void.TYPE).isSupported) {
                    return;
                }
                waitingDialog.dismiss();
                if (lesson == null) {
                    finish();
                    return;
                }
                // A videoExpireFlag of 1 marks expired playback, which gets a toast and a finish
                // instead of being opened.
                if (lesson != null && lesson.videoExpireFlag == 1) {
                    ToastUtils.show((CharSequence) "回放已过期");
                    finish();
                } else {
                    final PlaybackInfo info = new PlaybackInfo(lesson);
                    info.curPos = schedule;
                    String url = lesson.jmpUrlForPlayback;
                    // Appends the position unless the URL already carries one. With schedule 90, a
                    // URL with no query gets "?seekToCurrentTime=90", and one ending in "?id=7"
                    // gets "&seekToCurrentTime=90". An empty or null URL is left as it is.
                    if (!TextUtils.isEmpty(url) && !url.contains("seekToCurrentTime")) {
                        url += url.contains("?") ? "&seekToCurrentTime="+schedule : "?seekToCurrentTime="+schedule;
                    }
                    lesson.jmpUrlForPlayback = url;
                    // The position also travels in info.curPos, with "scheme" as the source
                    // argument.
                    LoadMoreEvent.openUrl(PlaybackSchemeActivity.this, info, lesson.jmpUrlForPlayback, "scheme");
                }
            }
        }, new NetRequest.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError2 error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 14621, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Shows the message from the error's code, then leaves the screen.
                waitingDialog.dismiss();
                ToastUtils.show((CharSequence) error.getErrorCode().getMessage());
                finish();
            }
        });
    }

}
