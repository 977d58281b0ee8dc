/*
 * Embeds a Flutter home page inside a native tab fragment and runs a chain of native popups over
 * it: grade, push, score, new-feature and imp dialogs. onCreateView builds launch parameters and
 * adds the Flutter child fragment. onViewCreated then obtains the ViewModel, wires the push
 * dialog, subscribes to six LiveData streams and fires the initial requests. Each observer shows
 * at most one dialog, and when it shows nothing, or its dialog closes, it calls showNextDialog so
 * the ViewModel can emit the next item. The visible flag and firstResume decide which callbacks
 * act, and hiding, re-showing or a login change clear the queue and re-request. Every method
 * except isTabVisible first asks PatchProxy.proxy and, when the result is supported, returns that
 * result instead of running its own body.
 */
package com.syronix.xiaolusuyang.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.baidu.homework.common.utils.ActivityNavigator;
import com.baidu.homework.eventbus.Subscribe;
import com.baidu.homework.eventbus.ThreadMode;
import com.baidu.homework.eventbus.core.EventBus;
import com.baidu.homework.eventbus.core.event.LoginStatusEvent;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.homework.livecommon.preference.code.CodePreferenceManager;
import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.livecommon.util.AppConfig;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.baidu.homework.livecommon.util.StatusBarUtil;
import com.melviro.FalconPlugin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zbk.falcon_prepare_module.FalconFlutterBoostFragment;
import com.zbk.falcon_prepare_module.LoginSession;
import com.syronix.airclass.R;
import com.syronix.airclass.grade.GradeSimple;
import com.syronix.airclass.widget.dialog.base.HomePagePushDialog;
import com.syronix.airclass.widget.dialog.imp.ImpEvents;
import com.syronix.airclass.widget.dialog.imp.model.ImpInfo;
import com.syronix.airclass.widget.dialog.imp.popup.ImpView;
import com.syronix.airclass.widget.dialog.newfunc.guide.GuideDialog;
import com.syronix.airclass.widget.dialog.newfunc.model.NewFunc;
import com.syronix.airclass.widget.dialog.save.AppScoreHelper;
import com.syronix.airclass.widget.dialog.score.ui.AppScoreDialog;
import com.syronix.airclass.widget.dialog.score.model.AppScoreInfo;
import com.syronix.common.logger.Logger;
import com.syronix.services.api.usercenter.UserCenterBridge;
import com.syronix.services.api.navigation.NavigationBridge;
import com.syronix.services.provider.ServiceProvider;
import com.syronix.yike.expand.log.ExpandLogHolder;
import com.syronix.yike.expand.tab.model.GradeInfoCheck;
import com.syronix.yike.expand.tab.view.grade.GradePopup;
import com.syronix.yike.expand.tab.view.grade.banner.GradeBannerView;
import com.syronix.yike.expand.tab.view.grade.banner.GradeLoadingView;
import com.dradenor.permission.CallBack;
import com.dradenor.xlsy.flutter.AbsFlutterLifecycleFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Extends AbsFlutterLifecycleFragment, whose setFragment and getFragment hold the embedded Flutter
 * child that onCreateView adds and resumeFragment resumes.
 */
public final class ExpandFlutterFragment extends AbsFlutterLifecycleFragment {

    /**
     * Static and shared by all instances; it is passed to every PatchProxy.proxy call, and the
     * static helpers pass a null target with the static flag set to true.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only in onViewCreated; any method that reads it earlier throws through
     * throwUninitializedPropertyAccessException with the name "vm", so setVisible(false),
     * onHiddenChanged and loginStatusChanged rely on the view already existing.
     */
    private ExpandWrapperViewModel viewModel;
    /**
     * Holds the grade popup from the latest grade emission; it is replaced on every emission and
     * is dismissed and cleared in onDestroyView.
     */
    private GradePopup gradeDialog;
    /**
     * Holds the imp dialog currently in use; showImpDialog dismisses a showing one before it
     * builds the next, so only this reference is kept.
     */
    private ImpView impDialog;

    /**
     * Starts true and is changed only by setVisible; while it is false, the grade, refresh,
     * new-feature and imp callbacks return without showing anything.
     */
    private boolean visible = true;
    private final String tag = "ExpandFlutterFragment";
    private final Logger logger = new Logger("ExpandLog", true);
    private final String pageName = "coding_home";

    // Stays true until shortly after the first resume.
    private boolean firstResume = true;
    /**
     * Created in showPopupDialog only when an activity is attached and not finishing; it stays
     * null otherwise, and handleRefresh then skips it.
     */
    private HomePagePushDialog popupDialog;
    /**
     * Bound to the main looper, so the delayed firstResume reset runs on the UI thread, the same
     * thread as the lifecycle callbacks and the MAIN-mode event handler that read the flag.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View rootView;

    /**
     * Registers with EventBus here and unregisters in onDestroy, so loginStatusChanged receives
     * events for the whole fragment lifetime, including while no view exists.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 29773, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        EventBus.register(this);
        LiveHelper.init();
    }

    /**
     * Inflates the container layout, builds the Flutter launch parameters and adds the Flutter
     * fragment as a child. For example, on a pad the map holds device=1, and otherwise it holds
     * device=0; platform is always 1.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 29774, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        rootView = inflater.inflate(R.layout.code_expand_fragment_container, container, false);
        Map<String, Object> params = new HashMap();
        params.put("device", ScreenUtil.isPad(getActivity()) ? 1 : 0);
        params.put("headIp", AppConfig.getEnvType());
        String appId = AppContextHolder.getAppId();
        Intrinsics.checkNotNullExpressionValue(appId, "getAppId()");
        params.put("appId", appId);
        params.put("platform", 1);
        // isLogin is taken from UserCenterBridge.isEnabled at creation time; later changes reach
        // Flutter only through loginStatusChanged.
        params.put("isLogin", ((UserCenterBridge) ServiceProvider.getService(UserCenterBridge.class)).isEnabled());
        params.put("statusHeight", StatusBarUtil.getStatusBarHeight(ActivityNavigator.getAppContext()));
        params.put("appName", AppConfig.getAppName());
        // Stores the built child in the base class; the getFragment call below reads the same
        // instance back.
        setFragment(new FalconFlutterBoostFragment.Builder().setPageName(pageName).setParams(params).build());

        FragmentManager fm = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fm, "childFragmentManager");
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment fragment = getFragment();
        // When the base class yields no fragment, the inflated container is returned empty and no
        // transaction is committed.
        if (fragment == null) return rootView;
        int i = R.id.code_expand_container;
        // commitAllowingStateLoss lets the add proceed even after state has been saved, at the
        // cost of losing the transaction if the state is restored later.
        transaction.add(i, fragment, "flutter_expand_home").commitAllowingStateLoss();
        return rootView;
    }

    /**
     * The order matters here: viewModel must be set before showPopupDialog's callback,
     * observeViewModel and loadData read it, and the observers are attached before loadData, so
     * the emissions from those requests find their handlers.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 29775, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // The provider is scoped to this fragment rather than to its view, so the ViewModel
        // outlives a view recreation, while each observer is bound to getViewLifecycleOwner.
        viewModel = (ExpandWrapperViewModel) new ViewModelProvider((ViewModelStoreOwner) this).get(ExpandWrapperViewModel.class);
        showPopupDialog();
        observeViewModel();
        loadData();
    }

    /**
     * Creates the push dialog and sets its callback but never shows it; it is shown only by
     * handleRefresh.
     */
    private final void showPopupDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29776, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // requireActivity throws when the fragment is detached, so the null check on getActivity
        // must come first.
        if ((getActivity() != null) && getActivity() != null && (!requireActivity().isFinishing())) {
            popupDialog = new HomePagePushDialog(getActivity());
        } else {
            return;
        }
        if (popupDialog == null) return;
        HomePagePushDialog homePagePushDialog = popupDialog;
        Intrinsics.checkNotNull(homePagePushDialog);
        // The Boolean result is ignored; any result from the dialog advances the chain through
        // refreshOnPopupResult.
        homePagePushDialog.setCallback(b -> {
            refreshOnPopupResult(this, b);
        });
    }

    /**
     * Runs when the push dialog reports back and asks the ViewModel for the next dialog in the
     * chain.
     */
    private static final void refreshOnPopupResult(ExpandFlutterFragment this$0, Boolean it) {
        if (PatchProxy.proxy(new Object[]{this$0, it}, null, changeQuickRedirect, true, 29789, new Class[]{ExpandFlutterFragment.class, Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ExpandWrapperViewModel expandWrapperViewModel = this$0.viewModel;
        if (expandWrapperViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vm");
            expandWrapperViewModel = null;
        }
        expandWrapperViewModel.showNextDialog();
    }

    /**
     * Fires five requests in a fixed order: upgrade, grade, score, new feature and imp. Their
     * results arrive only through the LiveData observers attached in observeViewModel.
     */
    private final void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29777, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ExpandWrapperViewModel expandWrapperViewModel = this.viewModel;
        if (expandWrapperViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vm");
            expandWrapperViewModel = null;
        }
        expandWrapperViewModel.requestUpgradeInfo();
        ExpandWrapperViewModel expandWrapperViewModel2 = this.viewModel;
        if (expandWrapperViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vm");
            expandWrapperViewModel2 = null;
        }
        expandWrapperViewModel2.requestGradeCheck();
        ExpandWrapperViewModel expandWrapperViewModel3 = this.viewModel;
        if (expandWrapperViewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vm");
            expandWrapperViewModel3 = null;
        }
        expandWrapperViewModel3.checkScoreDialog();
        ExpandWrapperViewModel expandWrapperViewModel4 = this.viewModel;
        if (expandWrapperViewModel4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vm");
            expandWrapperViewModel4 = null;
        }
        expandWrapperViewModel4.checkNewFuncDialog();
        ExpandWrapperViewModel expandWrapperViewModel5 = this.viewModel;
        if (expandWrapperViewModel5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vm");
            expandWrapperViewModel5 = null;
        }
        expandWrapperViewModel5.requestImpInfo();
    }

    /**
     * Binds each of the six ViewModel streams to one static handler. Each binding passes this
     * fragment in, and because it uses the view lifecycle owner, it detaches when the view is
     * destroyed.
     */
    private final void observeViewModel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29778, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ExpandWrapperViewModel expandWrapperViewModel = this.viewModel;
        if (expandWrapperViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vm");
            expandWrapperViewModel = null;
        }
        // The grade observer is tied to the view lifecycle, like the others.
        expandWrapperViewModel.getGradeInfoLiveData().observe(getViewLifecycleOwner(), (Observer<GradeInfoCheck>) check -> {
            showGradeDialog(this, check);
        });
        ExpandWrapperViewModel expandWrapperViewModel2 = this.viewModel;
        if (expandWrapperViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vm");
            expandWrapperViewModel2 = null;
        }
        // Flag emissions go to handleRefresh, which either shows the push dialog or advances the
        // chain.
        expandWrapperViewModel2.getFlagLiveData().observe(getViewLifecycleOwner(), b -> {
            handleRefresh(this, b);
        });
        ExpandWrapperViewModel expandWrapperViewModel3 = this.viewModel;
        if (expandWrapperViewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vm");
            expandWrapperViewModel3 = null;
        }
        // Score info is shown regardless of the visible flag, unlike the other dialog streams.
        expandWrapperViewModel3.getScoreInfoLiveData().observe(getViewLifecycleOwner(), info -> {
            showScoreFeedback(this, info);
        });
        ExpandWrapperViewModel expandWrapperViewModel4 = this.viewModel;
        if (expandWrapperViewModel4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vm");
            expandWrapperViewModel4 = null;
        }
        expandWrapperViewModel4.getNewFuncLiveData().observe(getViewLifecycleOwner(), func -> {
            showNewFuncDialog(this, func);
        });
        ExpandWrapperViewModel expandWrapperViewModel5 = this.viewModel;
        if (expandWrapperViewModel5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vm");
            expandWrapperViewModel5 = null;
        }
        // Like the grade observer, the imp observer is tied to the view lifecycle.
        expandWrapperViewModel5.getImpInfoLiveData().observe(getViewLifecycleOwner(), info -> {
            showImpDialog(this, info);
        });
        ExpandWrapperViewModel expandWrapperViewModel6 = this.viewModel;
        if (expandWrapperViewModel6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vm");
            expandWrapperViewModel6 = null;
        }
        // Upgrade emissions trigger a navigation through reportUpgrade; the Boolean value itself
        // is never read.
        expandWrapperViewModel6.getUpgradeLiveData().observe(getViewLifecycleOwner(), b -> {
            reportUpgrade(this, b);
        });
    }

    /**
     * Chooses the popup by screen class: a tablet gets GradeLoadingView, and any other device gets
     * GradeBannerView. Both are built from the emitted gradeId and eduSystem, refreshed, and then
     * shown. Nothing is shown when the tab is hidden or no activity is attached.
     */
    private static final void showGradeDialog(ExpandFlutterFragment this$0, GradeInfoCheck it) {
        if (PatchProxy.proxy(new Object[]{this$0, it}, null, changeQuickRedirect, true, 29790, new Class[]{ExpandFlutterFragment.class, GradeInfoCheck.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        if (!this$0.isTabVisible()) {
            return;
        }
        if (this$0.getActivity() == null) {
            return;
        }
        boolean tablet = ScreenUtil.isTablet(this$0.getContext());
        this$0.gradeDialog =  tablet ? new GradeLoadingView(this$0.getActivity(), new GradeSimple(it.gradeId, it.eduSystem),false, null)
                : new GradeBannerView(this$0.getActivity(), new GradeSimple(it.gradeId, it.eduSystem),null);
        if (this$0.gradeDialog != null) {
            GradePopup gradeDialog = this$0.gradeDialog;
            Intrinsics.checkNotNull(gradeDialog);
            gradeDialog.refresh();
        }
        GradePopup gradeDialog2 = this$0.gradeDialog;
        if (gradeDialog2 != null) {
            // Calls show with its default argument.
            GradePopup.PopupDefaults.show(gradeDialog2, null, 1, null);
        }
    }

    /**
     * In a debug version, when the push dialog exists and canShow returns true, the dialog is
     * shown and the chain is not advanced. In every other case, including release builds,
     * showNextDialog runs at once.
     */
    private static final void handleRefresh(ExpandFlutterFragment this$0, Boolean it) {
        if (PatchProxy.proxy(new Object[]{this$0, it}, null, changeQuickRedirect, true, 29791, new Class[]{ExpandFlutterFragment.class, Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (!this$0.isTabVisible()) {
            return;
        }
        if (AppVersion.getInstance().isDebugVersion()) {
            HomePagePushDialog homePagePushDialog = this$0.popupDialog;
            if (homePagePushDialog != null && homePagePushDialog.canShow()) {
                if (this$0.popupDialog != null) {
                    HomePagePushDialog homePagePushDialog2 = this$0.popupDialog;
                    Intrinsics.checkNotNull(homePagePushDialog2);
                    homePagePushDialog2.show();
                    return;
                }
                return;
            }
        }
        ExpandWrapperViewModel expandWrapperViewModel = this$0.viewModel;
        if (expandWrapperViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vm");
            expandWrapperViewModel = null;
        }
        expandWrapperViewModel.showNextDialog();
    }

    /**
     * Builds and shows the score dialog with the emitted feedbackUrl; a null URL throws at the
     * checkNotNullExpressionValue call. The chain is not advanced here.
     */
    private static final void showScoreFeedback(ExpandFlutterFragment this$0, AppScoreInfo it) {
        if (PatchProxy.proxy(new Object[]{this$0, it}, null, changeQuickRedirect, true, 29792, new Class[]{ExpandFlutterFragment.class, AppScoreInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        FragmentActivity activity = this$0.getActivity();
        if (activity == null) {
            return;
        }
        // Returns early above when the activity is gone, so the dialog builder always receives a
        // live activity.
        AppScoreDialog.Companion.Builder builder2 = new AppScoreDialog.Companion.Builder(activity);
        String feedbackUrl = it.feedbackUrl;
        Intrinsics.checkNotNullExpressionValue(feedbackUrl, "it.feedbackUrl");
        AppScoreDialog dialog = builder2.setUrl(feedbackUrl).build();
        dialog.show();
    }

    /**
     * Records the incentive time on every visible emission, then skips and advances the chain when
     * taskId is 0 or equals the saved task. For example, with saved task 42, an emission with 42
     * is skipped, while 43 is saved and then shown as a GuideDialog.
     */
    private static final void showNewFuncDialog(ExpandFlutterFragment this$0, NewFunc it) {
        if (PatchProxy.proxy(new Object[]{this$0, it}, null, changeQuickRedirect, true, 29794, new Class[]{ExpandFlutterFragment.class, NewFunc.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        try {
            if (!this$0.isTabVisible()) {
                return;
            }
            AppScoreHelper.instance.recordIncentiveTime();
            if (it.taskId == 0L || AppScoreHelper.instance.getIncentiveTask() == it.taskId) {
                ExpandWrapperViewModel expandWrapperViewModel = this$0.viewModel;
                if (expandWrapperViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vm");
                    expandWrapperViewModel = null;
                }
                expandWrapperViewModel.showNextDialog();
                return;
            }
            // The task id is saved before the activity check, so a task that arrives while
            // detached counts as seen and is skipped next time.
            AppScoreHelper.instance.saveIncentiveTask(it.taskId);
            FragmentActivity activity = this$0.getActivity();
            if (activity == null) return;
            // Closing the guide dialog advances the chain through onNewFuncClosed.
            CallBack<Boolean> back = b -> onNewFuncClosed(this$0, b);
            GuideDialog dialog = new GuideDialog.Companion.Builder(activity, back).setImgUrl(it.imgUrl).setTitle(it.title).setContent(it.content).setButtonDesc(it.buttonDesc).setJumpUrl(it.jumpUrl).build();
            dialog.show();
        } catch (Exception e) {
            this$0.logger.e(this$0.tag, "newFunc except:" + Log.getStackTraceString(e));
        }
    }

    /**
     * Callback for the guide dialog; whatever Boolean it receives, it asks the ViewModel for the
     * next dialog.
     */
    private static final void onNewFuncClosed(ExpandFlutterFragment this$0, Boolean it) {
        if (PatchProxy.proxy(new Object[]{this$0, it}, null, changeQuickRedirect, true, 29793, new Class[]{ExpandFlutterFragment.class, Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ExpandWrapperViewModel expandWrapperViewModel = this$0.viewModel;
        if (expandWrapperViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vm");
            expandWrapperViewModel = null;
        }
        expandWrapperViewModel.showNextDialog();
    }

    /**
     * Shows only the first popup in the Posnpop list. A null info, a null list, a null first entry
     * or a resourceId of 0 each return without showing anything and without advancing the chain.
     */
    private static final void showImpDialog(ExpandFlutterFragment this$0, ImpInfo it) {
        if (PatchProxy.proxy(new Object[]{this$0, it}, null, changeQuickRedirect, true, 29796, new Class[]{ExpandFlutterFragment.class, ImpInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        try {
            if (!this$0.isTabVisible()) {
                return;
            }
            if (it == null) {
                return;
            }
            ArrayList<ImpInfo.Popup> arrayList = it.Posnpop;
            if (arrayList == null) return;

            // An empty list makes get(0) throw IndexOutOfBoundsException, which the catch below
            // logs.
            ImpInfo.Popup popup = arrayList.get(0);
            if (popup == null) return;

            if (popup.resourceId == 0L) {
                return;
            }
            ImpView impDialog = this$0.impDialog;
            // Dismisses a dialog that is still showing first, so the field never drops a visible
            // dialog when it is replaced.
            if (impDialog != null && impDialog.isShowing()) {
                if (this$0.impDialog != null) {
                    ImpView impDialog2 = this$0.impDialog;
                    Intrinsics.checkNotNull(impDialog2);
                    impDialog2.dismiss();
                }
            }
            FragmentActivity activity = this$0.getActivity();
            if (activity == null) return;
            CallBack<Boolean> back = b -> onImpDialogClosed(this$0, b);
            ImpView dialog = new ImpView.Companion.Builder(activity, back).setPopup(popup).build();
            this$0.impDialog = dialog;
            if (this$0.impDialog != null) {
                ImpView impDialog3 = this$0.impDialog;
                Intrinsics.checkNotNull(impDialog3);
                impDialog3.show();
            }
            // Posts the show event on the livecommon EventBus, a different bus from the one this
            // fragment registers with in onCreate.
            com.baidu.homework.livecommon.event.EventBus.post(ImpEvents.INSTANCE.getShowEvent());
        } catch (Exception e) {
            ExpandLogHolder.INSTANCE.getLogger().e("ExpandFragment", "newFunc except:" + Log.getStackTraceString(e));
        }
    }

    /**
     * Callback for the imp dialog; whatever Boolean it receives, it asks the ViewModel for the
     * next dialog.
     */
    private static final void onImpDialogClosed(ExpandFlutterFragment this$0, Boolean it) {
        if (PatchProxy.proxy(new Object[]{this$0, it}, null, changeQuickRedirect, true, 29795, new Class[]{ExpandFlutterFragment.class, Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ExpandWrapperViewModel expandWrapperViewModel = this$0.viewModel;
        if (expandWrapperViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vm");
            expandWrapperViewModel = null;
        }
        expandWrapperViewModel.showNextDialog();
    }

    /**
     * Navigates through NavigationBridge with the arguments "index" and "1" on every upgrade
     * emission; a failure is logged with its stack trace and nothing else happens.
     */
    private static final void reportUpgrade(ExpandFlutterFragment this$0, Boolean it) {
        if (PatchProxy.proxy(new Object[]{this$0, it}, null, changeQuickRedirect, true, 29797, new Class[]{ExpandFlutterFragment.class, Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        try {
            ((NavigationBridge) ServiceProvider.getService(NavigationBridge.class)).navigate("index", "1");
        } catch (Exception e) {
            this$0.logger.e(this$0.tag, "upgrade except:" + Log.getStackTraceString(e));
        }
    }

    private final boolean isTabVisible() {
        return this.visible;
    }

    /**
     * Setting the flag to true only stores it. Setting it to false also clears the dialog queue,
     * so dialogs that were pending while the tab was hidden are dropped instead of appearing
     * later.
     */
    public final void setVisible(boolean isVisible) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29779, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.visible = isVisible;
        if (!isVisible) {
            ExpandWrapperViewModel it = this.viewModel;
            if (it == null) {
                Intrinsics.throwUninitializedPropertyAccessException("vm");
                it = null;
            }
            it.clearDialogQueue();
        }
    }

    /**
     * Dismisses and clears both popups, because they are built on the activity and would outlive
     * the view. popupDialog is left as it is, and the view cache is emptied last.
     */
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29780, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        if (this.gradeDialog != null) {
            GradePopup gradePopup = this.gradeDialog;
            Intrinsics.checkNotNull(gradePopup);
            gradePopup.dismiss();
        }
        this.gradeDialog = null;
        if (this.impDialog != null) {
            ImpView impView = this.impDialog;
            Intrinsics.checkNotNull(impView);
            impView.dismiss();
        }
        this.impDialog = null;
        _$_clearFindViewByIdCache();
    }

    /**
     * When the tab becomes shown again after the first-resume window, it clears the queue and
     * re-requests only the grade and imp data; the upgrade, score and new-feature checks run only
     * once, from loadData.
     */
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29781, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onHiddenChanged(hidden);
        // firstResume suppresses this during the initial show, when loadData has just issued the
        // same requests.
        if (!hidden && !this.firstResume) {
            ExpandWrapperViewModel expandWrapperViewModel = this.viewModel;
            if (expandWrapperViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("vm");
                expandWrapperViewModel = null;
            }
            expandWrapperViewModel.clearDialogQueue();
            ExpandWrapperViewModel expandWrapperViewModel2 = this.viewModel;
            if (expandWrapperViewModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("vm");
                expandWrapperViewModel2 = null;
            }
            expandWrapperViewModel2.requestGradeCheck();
            ExpandWrapperViewModel expandWrapperViewModel3 = this.viewModel;
            if (expandWrapperViewModel3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("vm");
                expandWrapperViewModel3 = null;
            }
            expandWrapperViewModel3.requestImpInfo();
        }
    }

    /**
     * Only while firstResume is still true, it schedules the reset 300 ms later; after that, each
     * resume runs only super.onResume.
     */
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29782, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        if (this.firstResume) {
            handler.postDelayed(() -> {
                clearFirstResume(ExpandFlutterFragment.this);
            }, 300L);
        }
    }

    /**
     * Runs on the main handler and clears firstResume, which unblocks onHiddenChanged and the
     * queue handling in loginStatusChanged.
     */
    private static final void clearFirstResume(ExpandFlutterFragment this$0) {
        if (PatchProxy.proxy(new Object[]{this$0}, null, changeQuickRedirect, true, 29798, new Class[]{ExpandFlutterFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.firstResume = false;
    }

    /**
     * Forwards every login change to Flutter, even during the first-resume window, then resets the
     * native queue. On login with a visible tab, it re-requests the imp and grade data; on login
     * with the tab hidden, it only clears the queue; on logout, it resets CodePreferenceManager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void loginStatusChanged(LoginStatusEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 29783, new Class[]{LoginStatusEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(event, "event");
        // The plugin is looked up on the engine held by LoginSession; when no plugin is returned,
        // Flutter is not notified, but the rest of the handler still runs.
        FalconPlugin plugin = FalconPlugin.getPlugin(LoginSession.getFlutterEngine());
        if (plugin != null) {
            plugin.sendLoginStatus(event.isLogin());
        }
        if (this.firstResume) {
            return;
        }
        ExpandWrapperViewModel it = this.viewModel;
        if (it == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vm");
            it = null;
        }
        it.clearDialogQueue();
        if (event.isLogin()) {
            if (isTabVisible()) {
                this.logger.d("expand", "登录状态变更 请求资源位");
                ExpandWrapperViewModel expandWrapperViewModel = this.viewModel;
                if (expandWrapperViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vm");
                    expandWrapperViewModel = null;
                }
                expandWrapperViewModel.requestImpInfo();
                ExpandWrapperViewModel expandWrapperViewModel2 = this.viewModel;
                if (expandWrapperViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vm");
                    expandWrapperViewModel2 = null;
                }
                expandWrapperViewModel2.requestGradeCheck();
                return;
            }
            return;
        } else {
            CodePreferenceManager.INSTANCE.reset();
        }
    }

    /**
     * Calls the child's onResume directly, outside the FragmentManager lifecycle dispatch; nothing
     * happens when no child fragment is set.
     */
    public final void resumeFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29785, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Fragment it = getFragment();
        if (it != null) {
            it.onResume();
        }
    }

    /**
     * Unregisters from EventBus, pairing with the registration in onCreate.
     */
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29786, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        EventBus.unregister(this);
    }

    /**
     * Empties the id-to-view cache; onDestroyView calls this so that views from a destroyed
     * hierarchy are not returned later.
     */
    public void _$_clearFindViewByIdCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29787, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        viewCache.clear();
    }

    /**
     * Maps view ids to views already found; it is filled by the lookup below and is
     * insertion-ordered because it is a LinkedHashMap.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();
    /**
     * Returns the cached view for an id. On a miss, it searches getView and caches only a non-null
     * result, so a missing root or an id that is not found yields null and is retried on the next
     * call.
     */
    public View _$_findCachedViewById(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 29788, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View view = viewCache.get(i);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(i);
                if (view != null) {
                    viewCache.put(i, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }
}
