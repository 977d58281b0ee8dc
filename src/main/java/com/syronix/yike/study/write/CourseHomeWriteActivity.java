/*
 * Hosts the course write screen and shows either a login prompt or the write fragment, depending
 * on login state. start picks the pad subclass on tablets and passes a WriteInputInfo under
 * "WRITE_PARAM_INFO". receiveInputBundleParameter reads that extra into inputInfo. onCreate, a
 * login result with request code 1200, and the base re-login hooks choose between showLoginPrompt
 * and showWriteFragment. showLoginPrompt removes any fragment and shows the login panel.
 * showWriteFragment hides the panel and installs a fragment built from inputInfo.
 */
package com.syronix.yike.study.write;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.baidu.homework.common.utils.StatusBarUtils;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.sale.R;
import com.syronix.yike.study.write.model.WriteInputInfo;

public class CourseHomeWriteActivity extends LiveBaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only in receiveInputBundleParameter and passed to the fragment as it is. If that method
     * has not run, the fragment gets null.
     */
    private WriteInputInfo inputInfo;

    public static void start(Context context, WriteInputInfo info, boolean removeTop) {
        if (PatchProxy.proxy(new Object[]{context, info, new Byte(removeTop ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 32065, new Class[]{Context.class, WriteInputInfo.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Tablets get the pad subclass, which inherits everything here unchanged. Other devices
        // get this class.
        Intent intent = new Intent(context, ScreenUtil.isPad(context) ? CourseHomeWritePadActivity.class : CourseHomeWriteActivity.class);
        // This key must match the one read in receiveInputBundleParameter.
        intent.putExtra("WRITE_PARAM_INFO", info);
        if (removeTop) {
            // If an instance of this activity is already in the task, the activities above it are
            // closed.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 32066, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        setContentView(R.layout.activity_course_home);
        hideTitleBar();
        // 边界滑动返回不可用
        setSwapBackEnabled(false);
        StatusBarUtils.setTranslucentStatusBar(this);
        // Login state chooses the first content: the prompt when logged out, otherwise the
        // fragment.
        boolean isLogin = AppVersion.getInstance().isLogin();
        if (!isLogin) {
            showLoginPrompt();
        } else {
            showWriteFragment();
        }
    }

    @Override
    public void receiveInputBundleParameter(Intent bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 32067, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.receiveInputBundleParameter(bundle);
        // A null Intent is ignored and leaves inputInfo as it was. A non-null Intent that lacks
        // the extra shows a toast and closes the activity.
        if (bundle != null && (inputInfo = bundle.getParcelableExtra("WRITE_PARAM_INFO")) == null) {
            ToastUtils.showToast((CharSequence) "暂无数据");
            finish();
        }
    }

    private void showWriteFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32068, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        findViewById(R.id.rl_course_home_login_root).setVisibility(View.GONE);
        CourseHomeWriteFragment fragment = CourseHomeWriteFragment.newInstance(this.inputInfo);
        // replace drops any fragment already in the container. commitAllowingStateLoss lets the
        // change go through even after the activity's state has been saved, but the change may be
        // lost if that state is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_activity_course_home_root, fragment).commitAllowingStateLoss();
    }

    private void showLoginPrompt() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32069, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        findViewById(R.id.rl_course_home_login_root).setVisibility(View.VISIBLE);
        // Removes a fragment left in the container, for example after a re-login request, so that
        // only the prompt is shown.
        Fragment existFragment = getSupportFragmentManager().findFragmentById(R.id.fl_activity_course_home_root);
        if (existFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(existFragment).commitAllowingStateLoss();
        }
        // The empty listener makes the panel clickable, so it takes the taps and they do not reach
        // the views beneath it.
        findViewById(R.id.rl_course_home_login_root).setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
            }
        });
        findViewById(R.id.activity_course_home_login_btn).setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 32074, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // 1200 is the request code that onActivityResult checks.
                AppVersion.getInstance().login(CourseHomeWriteActivity.this, 1200);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 32070, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed login switches to the fragment. Cancelling the login leaves the prompt
        // on screen.
        if (requestCode == 1200) {
            boolean isLogin = AppVersion.getInstance().isLogin();
            if (isLogin) {
                showWriteFragment();
            }
        }
    }

    @Override
    public boolean isNeedToReLoginDialog() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32071, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Posts the prompt to run later instead of showing it now, then returns false.
        post(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32075, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                CourseHomeWriteActivity.this.showLoginPrompt();
            }
        });
        return false;
    }

    @Override
    public boolean isNeedToJumpToLoginActivity() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32072, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Same as isNeedToReLoginDialog: posts the prompt and returns false.
        post(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32076, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                CourseHomeWriteActivity.this.showLoginPrompt();
            }
        });
        return false;
    }

    public boolean translucentFull() {
        return true;
    }

    public boolean translucentStatusBar() {
        return true;
    }

    @Override
    public boolean setPageOrientation() {
        return false;
    }
}
