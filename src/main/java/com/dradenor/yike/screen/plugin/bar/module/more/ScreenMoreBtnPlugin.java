/*
 * Drives the "more" popup of a screen controller. The constructor builds a MoreBtnView wired to
 * two inner click listeners, and showMoreBtn attaches and configures it from ControllerInfo and
 * the static LiveRoomCommonData flags. Clicks go to the eye-protect toggle, to the civilization
 * convention dialog, or to the MorePopupCallback for clarity and recommendations. Product type
 * picks a lesson or math config for both the popup and the dialog. releaseMoreBtn nulls the view,
 * so the show, update and clarity methods must not run after it.
 */
package com.dradenor.yike.screen.plugin.bar.module.more;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.activity.live.eyeprotect.MoreButtonView;
import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.livecommon.baseroom.util.SpUtil;
import com.baidu.homework.livecommon.log.CommonLog;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.lib_teaching_ui.R;
import com.syronix.airclass.live.log.LiveEventLog;
import com.syronix.airclass.live.plugin.more.config.LessonMoreConfig;
import com.syronix.airclass.live.plugin.more.config.MathMoreConfig;
import com.syronix.airclass.live.plugin.more.view.CivilizationDialog;
import com.syronix.airclass.live.plugin.more.view.popup.MoreBtnView;
import com.syronix.services.api.usercenter.UserCenterBridge;
import com.syronix.services.provider.ServiceProvider;
import com.dradenor.yike.screen.data.LiveRoomCommonData;
import com.dradenor.yike.screen.plugin.bar.module.ControllerInfo;

public class ScreenMoreBtnPlugin {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created lazily by initEyeProtect or eyeClick and then kept. It holds the on/off eye-protect
     * state that the popup checkbox mirrors.
     */
    private MoreButtonView eyePresenter;
    /**
     * Created on the first showCivilizationConventionDialog and nulled on dismiss, so the next
     * show builds and inits a new one.
     */
    private CivilizationDialog civilizationDialog;
    private MoreBtnView moreBtnView;
    private MorePopupCallback moreRequester;
    private FragmentActivity mActivity;
    private ControllerInfo mainData;

    public ScreenMoreBtnPlugin(FragmentActivity activity, ControllerInfo mainData, MorePopupCallback callback) {
        this.moreRequester = callback;
        this.mActivity = activity;
        this.mainData = mainData;
        moreBtnView = new MoreBtnView(new MoreBtnListener(), new ClarityClickListener());
    }

    public void showMoreBtn() {
        // Each method starts with the hot-patch proxy check and returns early when a patch has
        // handled the call.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56816, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A missing or finishing activity leaves the popup unattached.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        CommonLog.debug("nmediamanager morebtn  moreBtnView" + moreBtnView);
        moreBtnView.attach(mActivity);
        initMoreViewConfig();
        // The recommend entry shows only when hasRecommend is exactly 1. The clarity list is
        // marked using the shared clarityCheckedIndex.
        moreBtnView.setRecommendVisible(LiveRoomCommonData.hasRecommend == 1);
        initEyeProtect();
        moreBtnView.setClarityList(mainData.clarityCdnList, mActivity, LiveRoomCommonData.clarityCheckedIndex);
        EventLogger.onEvent("LIVE_MORE_SHOW", "lesson_id", mainData.lessonId + "");
    }

    public void initMoreViewConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56817, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A null productType throws NullPointerException from this switch. Product types other
        // than the four listed leave the view's config unchanged.
        switch (mainData.productType) {
            case LIVE_LESSON:
            case PLAY_BACK:
                moreBtnView.setConfig(new LessonMoreConfig());
                break;
            case MATH_LIVE:
            case MATH_PLAY_BACK:
                moreBtnView.setConfig(new MathMoreConfig());
                break;
            default:
                break;
        }
    }

    public void updateMoreBtn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56818, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Refreshes only while a popup window exists. moreBtnView itself is not null-checked, so
        // this must not follow releaseMoreBtn.
        if (moreBtnView.popupWindow != null) {
            moreBtnView.setRecommendVisible(LiveRoomCommonData.hasRecommend == 1);
        }
    }

    public void closeMoreBtn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56819, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (moreBtnView != null) {
            moreBtnView.close();
        }
    }

    public void releaseMoreBtn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56820, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Closes the popup and dismisses the dialog, then hides a visible eye-protect layer.
        // eyePresenter is kept, while moreBtnView is nulled last.
        closeMoreBtn();
        dismissCivilizationDialog();
        if (eyePresenter != null && eyePresenter.isShowing())
            eyePresenter.hide();
        moreBtnView = null;
    }

    private void initEyeProtect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56821, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (eyePresenter == null) {
            eyePresenter = new MoreButtonView(mActivity);
        }
        // The checkbox is set from the presenter's current state, so reopening the popup reflects
        // the last toggle made by eyeClick.
        moreBtnView.setEyeProtect(eyePresenter.isEyeProtectOn(), mActivity);
    }

    private void eyeClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56822, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UserCenterBridge mAccountBridge = ServiceProvider.getService(UserCenterBridge.class);
        // When the user-center bridge reports ready, only a toast is shown and eye protection is
        // not toggled.
        if (mAccountBridge.isReady()) {
            ToastUtils.show((CharSequence) mActivity.getResources().getString(R.string.live_ui_live_eye_protect_click));
            CommonLog.info("");
            return;
        }
        if (eyePresenter == null) {
            eyePresenter = new MoreButtonView(mActivity);
        }
        // A click while the presenter reports busy is dropped.
        if (eyePresenter.isBusy())
            return;
        // If protection is on, this unchecks the box and hides the layer. If it is off, this
        // checks the box, shows the layer and logs the show event with the lesson id.
        if (eyePresenter.isEyeProtectOn()) {
            LiveEventLog.log("");
            moreBtnView.setEyeProtectChecked(false, mActivity);
            eyePresenter.hide();
        } else {
            LiveEventLog.log("");
            moreBtnView.setEyeProtectChecked(true, mActivity);
            eyePresenter.show();
            EventLogger.onEvent("LIVE_CONVENTION_ON_EYEPROTECT_SHOW", "lesson_id", mainData.lessonId + "");
        }
    }

    public boolean isShowEyeProtect() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56823, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // False until a presenter exists and is currently showing.
        return (eyePresenter != null && eyePresenter.isShowing());
    }

    public void setEyeProtectFullScreen(boolean fullScreen) {
        if (PatchProxy.proxy(new Object[]{new Byte(fullScreen ? 1 : (byte) 0)}, this, changeQuickRedirect, false, 56824, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Applies only while the layer is visible; the value is not stored in this class.
        if (eyePresenter != null && eyePresenter.isShowing()) {
            eyePresenter.setFullScreen(fullScreen);
        }
    }

    public void showCivilizationConventionDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56825, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (civilizationDialog == null) {
            civilizationDialog = new CivilizationDialog();
            civilizationDialog.init(mActivity);
        }
        // The dialog is shown before setText and the config are applied. The convention is then
        // marked as shown through SpUtil.
        civilizationDialog.show();
        civilizationDialog.setText(mainData.conventionTxt);
        initCivilizationConfig();
        SpUtil.markConventionShown();
    }

    public void initCivilizationConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56826, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses the same product-type mapping as initMoreViewConfig. It needs civilizationDialog to
        // exist, which showCivilizationConventionDialog ensures before calling it.
        switch (mainData.productType) {
            case LIVE_LESSON:
            case PLAY_BACK:
                civilizationDialog.setConfig(new LessonMoreConfig());
                break;
            case MATH_LIVE:
            case MATH_PLAY_BACK:
                civilizationDialog.setConfig(new MathMoreConfig());
                break;
            default:
                break;
        }
    }

    public void dismissCivilizationDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56827, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (civilizationDialog != null) {
            civilizationDialog.dismiss();
            civilizationDialog = null;
        }
    }

    public void clarityChanged(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 56828, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Updates only the popup's selection. LiveRoomCommonData.clarityCheckedIndex is not
        // changed here.
        moreBtnView.setClarity(index);
    }

    public class MoreBtnListener implements View.OnClickListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        MoreBtnListener() {
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 56831, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Dispatches on the clicked view's id, and an id matching none of the four does
            // nothing. Clicking the outside area closes the popup.
            if (v.getId() == R.id.tv_civilization) {
                LiveEventLog.log("");
                EventLogger.onEvent("LIVE_CONVENTION_ON_CIVILIZATION_CLICKED", "lesson_id", mainData.lessonId + "");
                showCivilizationConventionDialog();
            } else if (v.getId() == R.id.tv_eyeprotect) {
                eyeClick();
            } else if (v.getId() == R.id.tv_recommond) {
                moreRequester.showRecommendCourse();
            } else if (v.getId() == R.id.live_more_other_lay) {
                closeMoreBtn();
            }
        }

    }

    public class ClarityClickListener implements View.OnClickListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        ClarityClickListener() {
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 56830, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // The view must carry an Integer tag under live_media_more_child_index, or the
            // unboxing cast throws.
            int index = (int) v.getTag(R.id.live_media_more_child_index);
            // Clicking the already checked clarity does nothing. Example: with index 0 checked and
            // a tag of 2, this calls changeClarity(2) and logs clarityCdnList.get(2).clarity, so
            // the tag must be a valid index into that list.
            if (LiveRoomCommonData.clarityCheckedIndex != index) {
                LiveEventLog.log("");
                moreRequester.changeClarity(index);
                EventLogger.onEvent("LIVE_CONVENTION_ON_CHARITY_CLICK", "lesson_id", mainData.lessonId + "",
                        "clarity", mainData.clarityCdnList.get(index).clarity + "");
            }
        }

    }

    /**
     * Implemented by the plugin's owner. The listeners here call changeClarity and
     * showRecommendCourse, and this class never calls showController.
     */
    public interface MorePopupCallback {
        void changeClarity(int index);

        void showRecommendCourse();

        void showController();
    }
}
