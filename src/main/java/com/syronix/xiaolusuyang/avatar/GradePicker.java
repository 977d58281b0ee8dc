/*
 * Shows one grade-selection popup for the current live user and applies the grade the user picks.
 * show() dismisses any popup still on screen and builds a tablet or phone variant seeded with the
 * user's current grade and education system. It then attaches a callback. When a grade is picked,
 * the callback writes it into the user info, pushes it to the user-center services and reports the
 * grade name through sendTrack. The only shared state is the weak reference to the last popup.
 */
package com.syronix.xiaolusuyang.avatar;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.melviro.FalconPlugin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zbk.falcon_prepare_module.LoginSession;
import com.syronix.airclass.grade.GradeSimple;
import com.syronix.services.api.usercenter.UserCenter;
import com.syronix.services.api.usercenter.UserCenterBridge;
import com.syronix.services.provider.ServiceProvider;
import com.syronix.yike.expand.tab.model.GradeInfo;
import com.syronix.yike.expand.tab.view.grade.banner.GradeBannerView;
import com.syronix.yike.expand.tab.view.grade.banner.GradeLoadingView;
import com.syronix.yike.expand.tab.view.grade.banner.GradePopupWindow;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;

/**
 * 年级弹窗
 */
public final class GradePicker {
    public static final GradePicker INSTANCE = new GradePicker();
    /**
     * Held weakly so a popup and its activity can still be garbage-collected; a null or cleared
     * reference both mean there is nothing to dismiss.
     */
    private static WeakReference<GradePopupWindow> dialogRef;

    /**
     * Robust hot-patch hook; each method first asks PatchProxy whether a patch handles the call
     * and returns early if it does.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private GradePicker() {
    }

    /**
     * Static entry that lets the nested callback reach the private sendTrack through the
     * singleton.
     */
    public static final void trackSelection(GradePicker gradePicker, String gradeName) {
        if (PatchProxy.proxy(new Object[]{gradePicker, gradeName}, null, changeQuickRedirect, true, 29951, new Class[]{GradePicker.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        gradePicker.sendTrack(gradeName);
    }

    public final void show(FragmentActivity fragmentActivity) {
        if (PatchProxy.proxy(new Object[]{fragmentActivity}, this, changeQuickRedirect, false, 29949, new Class[]{FragmentActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Throws NullPointerException for a null activity before any popup work starts.
        Intrinsics.checkNotNullParameter(fragmentActivity, "activity");
        WeakReference<GradePopupWindow> weakReference = dialogRef;
        GradePopupWindow oldDialog = weakReference != null ? weakReference.get() : null;
        // Dismissing first keeps at most one popup open when show is called repeatedly.
        if (oldDialog != null && oldDialog.isShowing()) {
            oldDialog.dismiss();
        }
        LiveUserInfo liveUserInfo = ServiceProvider.getService(UserCenterBridge.class).getLiveUserInfo();
        if (liveUserInfo == null) {
            return;
        }
        // A null education system becomes an empty string, so GradeSimple always gets a non-null
        // value, and the int grade id is widened to long.
        GradeSimple gradeSimple = new GradeSimple((long) liveUserInfo.gradeId, liveUserInfo.eduSystem == null ? "" : liveUserInfo.eduSystem);
        // Tablets get GradeLoadingView and other screens get GradeBannerView; after this line both
        // are used only as GradePopupWindow.
        GradePopupWindow dialog = ScreenUtil.isPad((Context) fragmentActivity) ? new GradeLoadingView(fragmentActivity, gradeSimple, false, null) : new GradeBannerView(fragmentActivity, gradeSimple, null);
        // Storing the reference before showing lets the next show() call find and dismiss this
        // popup.
        dialogRef = new WeakReference<>(dialog);
        dialog.refresh();
        dialog.setOnGradeSelectedListener(new GradeSelectCallback(liveUserInfo));
        dialog.show((View) null);
    }

    public static final class GradeSelectCallback implements GradePopupWindow.Companion.OnGradeSelectedListener {
        /**
         * The same LiveUserInfo object that show() read; a selection changes it in place before it
         * is handed back to UserCenterBridge.
         */
        final LiveUserInfo info;
        public static ChangeQuickRedirect changeQuickRedirect;

        GradeSelectCallback(LiveUserInfo liveUserInfo) {
            this.info = liveUserInfo;
        }

        @Override
        public void onGradeSelected(String eduSystem, GradeInfo.GradeList.GradeItem gradeItem) {
            if (PatchProxy.proxy(new Object[]{eduSystem, gradeItem}, this, changeQuickRedirect, false, 29952, new Class[]{String.class, GradeInfo.GradeList.GradeItem.class}, Void.TYPE).isSupported) {
                return;
            }
            Intrinsics.checkNotNullParameter(eduSystem, "eduSystem");
            Intrinsics.checkNotNullParameter(gradeItem, "selectedItem");
            this.info.gradeId = (int) gradeItem.gradeId;
            this.info.eduSystem = eduSystem;
            LiveUserInfo liveUserInfo = this.info;
            liveUserInfo.eduSystem = eduSystem;
            // Both user-center services are updated from the selected item before tracking runs.
            ServiceProvider.getService(UserCenter.class).setMode((int) gradeItem.gradeId);
            ServiceProvider.getService(UserCenter.class).openUrl(gradeItem.gradeName);
            ServiceProvider.getService(UserCenterBridge.class).setLiveUser(liveUserInfo);
            GradePicker gradePicker = GradePicker.INSTANCE;
            String gradeName = gradeItem.gradeName;
            // Throws NullPointerException on a null grade name instead of passing it on to
            // tracking.
            Intrinsics.checkNotNullExpressionValue((Object) gradeName, "selectedItem.gradeName");
            GradePicker.trackSelection(gradePicker, gradeName);
        }
    }

    private final void sendTrack(String gradeName) {
        if (PatchProxy.proxy(new Object[]{gradeName}, this, changeQuickRedirect, false, 29950, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reports the chosen grade name through the Falcon plugin obtained from the login
        // session's context.
        FalconPlugin plugin = FalconPlugin.getPlugin(LoginSession.getFlutterEngine());
        if (plugin != null) {
            plugin.sendUserGrade(gradeName);
        }
    }
}
