/*
 * Opens the course home page for one course and shows either the course content or an in-page
 * login layer. start builds the Intent and picks the pad subclass on tablets.
 * receiveInputBundleParameter copies the Intent's extras into fields; onCreate checks those
 * fields, and showCourseHomeFragment passes them on to CourseHomeFragment. If the user is not
 * logged in, or one of the login hooks is called, showLoginView covers the page and removes any
 * content fragment; a successful login that comes back through onActivityResult swaps the content
 * back in. Every method first asks PatchProxy whether a replacement implementation handles the
 * call, and returns early if it does.
 */
package com.syronix.yike.study.coursehome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.baidu.homework.common.utils.StatusBarUtils;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.sale.R;

public class CourseHomeActivity extends LiveBaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by receiveInputBundleParameter from the extras written in start. A missing courseId
     * or lesson_id extra leaves 0, and a missing from or localSource extra leaves null.
     */
    private long courseId;

    private long lessonId;

    private String from;

    private String localSource;

    /**
     * The extra keys written here must match the ones read in receiveInputBundleParameter, or the
     * page starts with courseId 0 and closes itself.
     */
    public static void start(Context context, long cid, boolean needClearTop, String from, String localSource, long lessonId) {
        if (PatchProxy.proxy(new Object[]{context, new Long(cid), new Byte(needClearTop ? (byte) 1 : (byte) 0), from, localSource, new Long(lessonId)}, null, changeQuickRedirect, true, 30867, new Class[]{Context.class, Long.TYPE, Boolean.TYPE, String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Tablets get CourseHomePadActivity, which inherits everything here unchanged, so only the
        // activity class differs.
        Intent intent = new Intent(context, ScreenUtil.isPad(context) ? CourseHomePadActivity.class : CourseHomeActivity.class);
        intent.putExtra("courseId", cid);
        intent.putExtra("lesson_id", lessonId);
        intent.putExtra("from", from);
        intent.putExtra("localSource", localSource);
        // If an instance of the target activity is already in the task, the activities above it
        // are cleared instead of another copy being stacked.
        if (needClearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 30868, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_home);
        hideTitleBar();
        setSwapBackEnabled(false);
        StatusBarUtils.applyStatusBarStyle(this);
        // A value of 0 or below means the courseId extra was missing or invalid, so the page shows
        // an error toast and closes without building any content.
        if (this.courseId <= 0) {
            ToastUtils.showToast((CharSequence) getString(R.string.live_teaching_senior_senior_course_error));
            finish();
            return;
        }
        // Logged-out users see the login layer instead of the fragment; onActivityResult swaps the
        // content in after a login.
        if (AppVersion.getInstance().isLogin()) {
            showCourseHomeFragment();
        } else {
            showLoginView();
        }
    }

    private void showLoginView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30871, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        findViewById(R.id.rl_course_home_login_root).setVisibility(View.VISIBLE);
        // Removing any fragment already in the container keeps course content from staying behind
        // the login layer, for example when this runs after showCourseHomeFragment.
        // commitAllowingStateLoss lets this run from a posted Runnable after the activity state
        // was saved, where commit would throw.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_activity_course_home_root);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        // Swallows clicks so they don't reach views below the login layer
        findViewById(R.id.rl_course_home_login_root).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
            }
        });
        findViewById(R.id.activity_course_home_login_btn).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 30876, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // 1200 is the request code onActivityResult checks; results with any other code
                // are ignored there.
                AppVersion.getInstance().startLoginForResult(CourseHomeActivity.this, 1200);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 30872, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only a login that actually succeeded shows the content. If the user backs out of login,
        // the login layer stays visible.
        if (requestCode == 1200 && AppVersion.getInstance().isLogin()) {
            showCourseHomeFragment();
        }
    }

    private void showCourseHomeFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30870, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        findViewById(R.id.rl_course_home_login_root).setVisibility(View.GONE);
        // replace, not add, so repeated calls from onCreate and onActivityResult leave a single
        // CourseHomeFragment in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_activity_course_home_root, CourseHomeFragment.newInstance(this.courseId, this.from, this.localSource, this.lessonId)).commitAllowingStateLoss();
    }

    @Override
    public void receiveInputBundleParameter(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 30869, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.receiveInputBundleParameter(intent);
        // With no Intent the fields stay at 0 or null, and onCreate then rejects the page through
        // its courseId check.
        if (intent != null) {
            this.courseId = intent.getLongExtra("courseId", 0L);
            this.lessonId = intent.getLongExtra("lesson_id", 0L);
            this.from = intent.getStringExtra("from");
            this.localSource = intent.getStringExtra("localSource");
        }
    }

    @Override
    public boolean setPageOrientation() {
        return false;
    }

    @Override
    public boolean translucentFull() {
        return true;
    }

    @Override
    public boolean translucentStatusBar() {
        return true;
    }

    @Override
    public boolean isNeedToReLoginDialog() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30873, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Returns false and queues showLoginView with post, so the in-page login layer is shown
        // after the current call has returned rather than inside it.
        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30877, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                showLoginView();
            }
        });
        return false;
    }

    @Override
    public boolean isNeedToJumpToLoginActivity() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30874, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Behaves the same as isNeedToReLoginDialog: both hooks lead to the in-page login layer.
        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30878, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                showLoginView();
            }
        });
        return false;
    }
}
