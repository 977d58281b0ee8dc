/*
 * Hosts the sign-in step before a live room. It reads DownData from the launching intent, sets up
 * a fullscreen landscape window and adds a SignInFragment. When sign-in is submitted, showResult
 * does one of two things. With result data it shows a SignInResultFragment. Without it, it moves
 * to the next page through MixPageDispatcher for mix rooms or MvpPageDispatcher for other rooms.
 * downData and mManager are set in onCreate and used by every later method. The course and lesson
 * ids stay in EventBus sign-in module params until onDestroy, and exit and lifecycle events report
 * statistics.
 */
package com.dradenor.yike.mvp.plugin.signin;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;

import com.baidu.homework.annotations.FeatureFlag;
import com.baidu.homework.common.net.model.v1.Submitdata;
import com.baidu.homework.livecommon.baseroom.enterroom.statistics.EnterRoomEvents;
import com.baidu.homework.livecommon.baseroom.enterroom.statistics.ExitPoints;
import com.baidu.homework.livecommon.baseroom.enterroom.track.RoomStatistics;
import com.baidu.homework.livecommon.baseroom.log.RoomEvents;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.event.EventBus;
import com.baidu.homework.livecommon.layout.config.ConfigMarker;
import com.baidu.homework.livecommon.util.DensityUtil;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.baidu.homework.livecommon.util.WindowUtil;
import com.baidu.homework.livecommon.window.WindowManagerWrapper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Logger;
import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.EntryLiveProcessActivity;
import com.dradenor.yike.mvp.MvpPageDispatcher;
import com.dradenor.yike.mvp.enterroom.MixPageDispatcher;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.signin.view.SignInFragment;
import com.dradenor.yike.mvp.plugin.signin.view.SignInResultFragment;
import com.dradenor.yike.mvp.resourcedown.live.DownData;

/**
 * Extends EntryLiveProcessActivity and adds exit reporting to its back and left-button handling.
 */
@FeatureFlag(name = "mvpSignIn")
public class SignInActivity extends EntryLiveProcessActivity implements ConfigMarker {

    public static final String SIGN_TYPE_CHARACTER = "1";
    public static final String SIGN_TYPE_PHOTO = "2";
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Logger L = new Logger(SignInActivity.class.getSimpleName(), true);
    /**
     * Built from the intent in onCreate. It carries the ids, the preload value and the activity
     * that showResult passes to the page dispatchers. It stays null if onCreate returns early.
     */
    public DownData downData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 53478, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The saved fragment state is dropped before super.onCreate so the FragmentManager
        // restores no old fragments. Because initView always adds a fresh SignInFragment, a
        // recreated activity does not end up holding two.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        // On tablets a custom density is applied before any layout is inflated, so the view set in
        // initView already uses it.
        if (ScreenUtil.isPad(getApplication())) {
            DensityUtil.setCustomDensity(getApplication(), this, 400f, 0.9f);
        }
        downData = DownData.convertDownFromIntent(getIntent());
        // The activity is stored on downData because showResult navigates with downData.activity.
        downData.setActivity(this);
        // mManager must be assigned before initView, which begins a transaction on it.
        mManager = getSupportFragmentManager();
        setPageParams();
        initView();

        // Ids are stored as strings; for example courseId 123 becomes "123". onDestroy removes the
        // whole sign-in module entry.
        EventBus.putModuleParam(EventBus.singInModuleName, "courseID", downData.courseId + "");
        EventBus.putModuleParam(EventBus.singInModuleName, "lessonID", downData.lessonId + "");
    }

    private void setPageParams() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53479, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Keeps the screen on and hides the status bar for the whole sign-in page.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Lets the layout cover the full screen, including the area under the system bars. The
        // window is then made immersive and locked to landscape.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        WindowUtil.immersive(getWindow().getDecorView());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53480, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The layout has to be set first, because the fragment is added to the
        // mvp_sign_in_fragment container it defines. commitAllowingStateLoss avoids an exception
        // if the state has already been saved.
        setContentView(R.layout.mvp_activity_sign_in_layout, true);
        mManager.beginTransaction()
                .add(R.id.mvp_sign_in_fragment, new SignInFragment())
                .commitAllowingStateLoss();
    }

    /**
     * 展示签到结果
     *
     * @param submitdata 答题页面提交后返回结果
     */
    public void showResult(Submitdata submitdata) {
        if (PatchProxy.proxy(new Object[]{submitdata}, this, changeQuickRedirect, false, 53481, new Class[]{Submitdata.class}, Void.TYPE).isSupported) {
            return;
        }
        //新房间增加分支跳转
        if (RoomData.isMixRoom(downData.courseId, downData.lessonId)) {
            // A null submitdata means the sign-in finished with nothing to show, so the user gets
            // a toast and goes straight to the next page.
            if (submitdata == null) {
                ToastUtils.show((CharSequence) "签到成功");
                MixPageDispatcher.getInstance().
                        signInPageNextGo(downData.activity, downData.courseId, downData.lessonId, downData.preload, "signSuccess");
            } else {
                // With result data, a stat event is sent and the result fragment replaces whatever
                // is in the result container.
                EventBus.sendEvent(MvpStat.YK_N299_0_1);
                mManager.beginTransaction()
                        .replace(R.id.mvp_sign_in_result_fragment, SignInResultFragment.newInstance(submitdata))
                        .commitAllowingStateLoss();
            }
            //旧房间
        } else {
            // Same rule as the mix branch: null data leads to the next page, non-null data to the
            // result fragment.
            if (submitdata == null) {
                ToastUtils.show((CharSequence) "签到成功");
                // SSR lessons go to the group page, others to the regular next page. Both calls
                // take lessonId before courseId, the reverse of MixPageDispatcher's order.
                if (RoomData.isSsrType(downData.courseId, downData.lessonId)) {
                    MvpPageDispatcher.getInstance().groupPageNextGo(downData.activity, downData.lessonId, downData.courseId, downData.preload);
                } else {
                    MvpPageDispatcher.getInstance().signPageNextGo(downData.activity, downData.lessonId, downData.courseId, downData.preload);
                }
            } else {
                EventBus.sendEvent(MvpStat.YK_N299_0_1);
                mManager.beginTransaction()
                        .replace(R.id.mvp_sign_in_result_fragment, SignInResultFragment.newInstance(submitdata))
                        .commitAllowingStateLoss();
            }
        }

    }

    @Override
    public WindowManager getWindowManager() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53482, new Class[0], WindowManager.class);
        // Unless the call is taken over, callers get the platform WindowManager wrapped by
        // WindowManagerWrapper.
        return proxyResult.isSupported ? (WindowManager) proxyResult.result : WindowManagerWrapper.wrap(super.getWindowManager());
    }

    /**
     * Assigned in onCreate and shared by initView and showResult for all fragment transactions.
     */
    FragmentManager mManager;

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53483, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reporting runs after super.onBackPressed; buryPoint needs only downData, so it still
        // works while the activity finishes.
        super.onBackPressed();
        buryPoint();
    }

    @Override
    public void onLiveLeftButtonClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 53484, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The left button counts as leaving as well, so it sends the same reports as back.
        super.onLiveLeftButtonClicked(view);
        buryPoint();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53485, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Removes the course and lesson params that onCreate added.
        EventBus.removeModuleParams(EventBus.singInModuleName);


    }

    /**
     * 退出埋点，分为离开房间和离开签到页面两个点
     */
    private void buryPoint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53486, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // downData is null when onCreate returned before setting it, and then nothing is reported.
        if (downData != null) {
            // The exit point is reported in every case. The second event depends on the room type:
            // EnterRoomEvents for mix rooms and RoomEvents for the others.
            ExitPoints.report(downData.courseId, downData.lessonId, 5, "签到返回键");
            if (RoomData.isMixRoom(downData.courseId, downData.lessonId)) {
                EnterRoomEvents.reportEvent(EnterRoomEvents.exitRoomPoint, downData.courseId, downData.lessonId);
            } else {
                RoomEvents.reportRoomEvent(RoomEvents.userExitRoomEvent, downData.courseId, downData.lessonId);
            }
        }

    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53487, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRestart();
        // Restart and stop both report through RoomStatistics with the same code. Stop also passes
        // isFinishing(), which is true when the activity is finishing rather than only going to
        // the background.
        if (downData != null) {
            RoomStatistics.report(downData.courseId, downData.lessonId, 3);
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53488, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        if (downData != null) {
            RoomStatistics.report(downData.courseId, downData.lessonId, 3, this.isFinishing());
        }
    }

}
