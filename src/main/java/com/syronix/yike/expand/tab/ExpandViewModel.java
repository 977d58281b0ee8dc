/*
 * ExpandViewModel holds the LiveData state of the expand tab and issues its network requests.
 * loadByType starts loadExpandEntrance, loadWorkList, loadHomeCard and loadSale, and their
 * handlers write results or nulls into private MutableLiveData fields, several of them exposed
 * through read-only LiveData views. The sale and home card results are merged by the
 * MediatorLiveData absBannerList into one list once both have reported. The check methods reserve
 * a priority in a DialogManager, later enqueue a DialogItem for that priority, and call
 * showNextDialog, which sends the polled item to the LiveData for that kind of dialog.
 */
package com.syronix.yike.expand.tab;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.baidu.homework.activity.live.update.AppRequestUpdateInfo;
import com.baidu.homework.activity.live.update.AppUpdateStoreInfo;
import com.baidu.homework.activity.live.update.AppUpdateStoreItem;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.ClientInfo;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.preference.code.CodePreferenceManager;
import com.baidu.homework.livecommon.request.EnterRoomRequester;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.mvvm.viewmodel.BaseViewModel;
import com.syronix.airclass.mvvm.viewmodel.ViewModelRequestKt;
import com.syronix.airclass.widget.dialog.DialogItem;
import com.syronix.airclass.widget.dialog.DialogManager;
import com.syronix.airclass.widget.dialog.imp.model.ImpInfo;
import com.syronix.airclass.widget.dialog.newfunc.model.NewFunc;
import com.syronix.airclass.widget.dialog.base.HomePagePushDialog;
import com.syronix.airclass.widget.dialog.save.AppScoreHelper;
import com.syronix.airclass.widget.dialog.score.model.AppScoreInfo;
import com.syronix.yike.expand.tab.model.AbsBanner;
import com.syronix.yike.expand.tab.model.BannerInfo;
import com.syronix.yike.expand.tab.model.ExpandTrainInfo;
import com.syronix.yike.expand.tab.model.Expandentrance;
import com.syronix.yike.expand.tab.model.GradeInfoCheck;
import com.syronix.yike.expand.tab.model.HomeCardInfo;
import com.syronix.yike.expand.tab.model.SaleInfo;
import com.syronix.yike.expand.tab.model.Worklist;
import com.syronix.yike.expand.tab.view.state.PageState;
import com.syronix.yike.expand.tab.view.state.ViewState;
import com.syronix.yike.expand.tracking.ExpandEventTracker;
import com.syronix.yike.expand.tracking.StatusReporter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ExpandViewModel extends BaseViewModel {
    /**
     * Read by the PatchProxy.proxy guard at the top of the guarded methods of this class; when the
     * proxy reports a call as supported, its result is used and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final ExpandViewModel.Companion Companion = new ExpandViewModel.Companion(null);
    /**
     * Backing store for the work list; only the work-list handler classes write it, through
     * access$getWorkListData, and workList exposes it without setters.
     */
    private final MutableLiveData<List<Worklist.ExpandWorkInfo>> workListData = new MutableLiveData<>();
    private final LiveData<List<Worklist.ExpandWorkInfo>> workList = workListData;
    private final MutableLiveData<ExpandTrainInfo> trainInfoData = new MutableLiveData<>();
    private final LiveData<ExpandTrainInfo> trainInfo = trainInfoData;
    private final MutableLiveData<BannerInfo> bannerData = new MutableLiveData<>();
    private final LiveData<BannerInfo> banner = bannerData;
    private final MutableLiveData<SaleInfo> saleData = new MutableLiveData<>();
    /**
     * Overall tab state: loadByType sets Idle for ALL and FAIL_ALL, entrance success sets Normal,
     * entrance error sets Hidden offline or Empty online, and an offline loadWorkList or a failed
     * entrance request start sets Hidden.
     */
    private final MutableLiveData<ViewState> viewStateData = new MutableLiveData<>();
    private final LiveData<ViewState> viewState = viewStateData;
    /**
     * State of the work list alone, written only by the work-list handlers.
     */
    private final MutableLiveData<PageState> listStateData = new MutableLiveData<>();
    private final LiveData<PageState> listState = listStateData;
    /**
     * Sent with every online work-list request and replaced by each non-empty work-list response.
     */
    private String practiceIds = "";
    /**
     * Set true when a priority-100 item is polled and false when no upgrade should show; its
     * getter hands out the mutable object itself.
     */
    private final MutableLiveData<Boolean> upgradeShowData = new MutableLiveData<>();
    /**
     * Receives the GradeInfoCheck of a polled priority-120 item, null included.
     */
    private final MutableLiveData<GradeInfoCheck> gradeCheckData = new MutableLiveData<>();
    private final LiveData<GradeInfoCheck> gradeCheck = gradeCheckData;
    /**
     * Set true when a priority-150 item is polled; the item's data is not passed on.
     */
    private final MutableLiveData<Boolean> dialogFlagData = new MutableLiveData<>();
    /**
     * These fields receive the data for priorities 180 (AppScoreInfo), 200 (NewFunc) and 300
     * (ImpInfo); homeCardData is the second source of absBannerList.
     */
    private final MutableLiveData<AppScoreInfo> scoreInfoData = new MutableLiveData<>();
    private final MutableLiveData<NewFunc> newFuncData = new MutableLiveData<>();
    private final MutableLiveData<ImpInfo> impData = new MutableLiveData<>();
    private final MutableLiveData<HomeCardInfo> homeCardData = new MutableLiveData<>();
    /**
     * Built in the constructor; it emits a new list each time both banner sources have reported
     * since the last emission, as done in collectBanner.
     */
    private final MediatorLiveData<List<AbsBanner>> absBannerList;
    /**
     * Orders the home page dialogs by priority. Each check method reserves its priority before its
     * answer is known. It later enqueues a DialogItem with that priority, carrying data to show or
     * null when nothing should show, and showNextDialog polls it.
     */
    private DialogManager dialogQueue;

    /**
     * The map and counter are locals captured by both observers, so each instance has one
     * collection round shared by its two sources; the count 2 matches the two slots.
     */
    public ExpandViewModel() {
        MediatorLiveData data = new MediatorLiveData<>();
        Map map = new LinkedHashMap<>();
        // An IntRef boxes the counter because Java lambdas can only capture effectively final
        // locals, yet collectBanner must increment and reset it.
        Ref.IntRef completedTasks = new Ref.IntRef();
        // Slot 0 is the sale banner, slot 1 the home card; the list is published once both have reported.
        data.addSource((LiveData) saleData, (Observer<SaleInfo>) info -> onSaleBanner(map, completedTasks, 2, data, info));
        data.addSource((LiveData) homeCardData, (Observer<HomeCardInfo>) info -> onHomeCardBanner(map, completedTasks, 2, data, info));
        absBannerList = data;
        dialogQueue = new DialogManager();
    }

    /**
     * These static accessors hand private fields and methods to the handler classes and anonymous
     * listeners, which reach the view model through them.
     */
    public static final MutableLiveData access$getViewStateData(ExpandViewModel model) {
        return model.viewStateData;
    }

    /**
     * Lets GradeCheckSuccessHandler reach the private onGradeCheckResult with a non-null check.
     */
    public static final void access$onGradeCheckResult(ExpandViewModel model, Object o) {
        if (PatchProxy.proxy(new Object[]{model, o}, null, changeQuickRedirect, true, 30389, new Class[]{ExpandViewModel.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        model.onGradeCheckResult(o);
    }

    public static final MutableLiveData access$getListStateData(ExpandViewModel model) {
        return model.listStateData;
    }

    public static final MutableLiveData access$getTrainInfoData(ExpandViewModel model) {
        return model.trainInfoData;
    }

    public static final MutableLiveData access$getBannerData(ExpandViewModel model) {
        return model.bannerData;
    }

    public static final MutableLiveData access$getWorkListData(ExpandViewModel model) {
        return model.workListData;
    }

    public static final MutableLiveData access$getSaleData(ExpandViewModel model) {
        return model.saleData;
    }

    public static final MutableLiveData access$getHomeCardData(ExpandViewModel model) {
        return model.homeCardData;
    }

    public static final DialogManager access$getDialogQueue(ExpandViewModel model) {
        return model.dialogQueue;
    }

    public final LiveData<List<Worklist.ExpandWorkInfo>> getWorkList() {
        return this.workList;
    }

    public final LiveData<ExpandTrainInfo> getTrainInfo() {
        return this.trainInfo;
    }

    public final LiveData<BannerInfo> getBanner() {
        return this.banner;
    }

    public final LiveData<ViewState> getViewState() {
        return this.viewState;
    }

    public final LiveData<PageState> getListState() {
        return this.listState;
    }

    /**
     * Called by WorkListSuccessHandler after a non-empty response; a null argument throws from
     * checkNotNullParameter.
     */
    public final void setPracticeIds(String practiceIds) {
        if (PatchProxy.proxy(new Object[]{practiceIds}, this, changeQuickRedirect, false, 30361, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(practiceIds, "<set-?>");
        this.practiceIds = practiceIds;
    }

    public final MutableLiveData<Boolean> getUpgradeShowData() {
        return this.upgradeShowData;
    }

    public final LiveData<GradeInfoCheck> getGradeCheck() {
        return this.gradeCheck;
    }

    public final MutableLiveData<Boolean> getDialogFlagData() {
        return this.dialogFlagData;
    }

    public final MutableLiveData<AppScoreInfo> getScoreInfoData() {
        return this.scoreInfoData;
    }

    public final MutableLiveData<NewFunc> getNewFuncData() {
        return this.newFuncData;
    }

    public final MutableLiveData<ImpInfo> getImpData() {
        return this.impData;
    }

    /**
     * Returned as MediatorLiveData rather than LiveData, so callers can also set it or add sources
     * to it.
     */
    public final MediatorLiveData<List<AbsBanner>> getAbsBannerList() {
        return this.absBannerList;
    }

    /**
     * Files one banner under its slot and publishes when all count slots are filled. Example with
     * count 2: a sale result gives map {0=sale} and counter 1, and nothing is set. A home card
     * result then gives {0=sale, 1=card} and counter 2, which equals count, so [sale, card] is set
     * and the round resets.
     */
    private static final void collectBanner(Map<Integer, AbsBanner> map, Ref.IntRef completedTasks, int count, MediatorLiveData<List<AbsBanner>> data, int slot, AbsBanner banner) {
        if (PatchProxy.proxy(new Object[]{map, completedTasks, new Integer(count), data, new Integer(slot), banner}, null, changeQuickRedirect, true, 30385, new Class[]{Map.class, Ref.IntRef.class, Integer.TYPE, MediatorLiveData.class, Integer.TYPE, AbsBanner.class}, Void.TYPE).isSupported) {
            return;
        }
        // A second result for a slot already filled in this round is dropped and not counted. A
        // null banner still fills its slot, because containsKey is true for a key mapped to null.
        if (map.containsKey(slot)) {
            return;
        }
        map.put(slot, banner);
        completedTasks.element++;
        if (completedTasks.element == count) {
            // The list is read by slot index 0 to count-1, so its order follows the slots, not the
            // arrival order; a null banner stays as a null element.
            ArrayList<AbsBanner> list = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                list.add(map.get(Integer.valueOf(i)));
            }
            data.setValue(list);
            // Resetting both lets the next pair of results, for example after a REFRESH, start a
            // new round.
            completedTasks.element = 0;
            map.clear();
        }
    }

    /**
     * Observer for saleData: files the SaleInfo, possibly null, in slot 0.
     */
    private static final void onSaleBanner(Map map, Ref.IntRef completedTasks, int count, MediatorLiveData data, SaleInfo info) {
        if (PatchProxy.proxy(new Object[]{map, completedTasks, new Integer(count), data, info}, null, changeQuickRedirect, true, 30386, new Class[]{Map.class, Ref.IntRef.class, Integer.TYPE, MediatorLiveData.class, SaleInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(map, "");
        Intrinsics.checkNotNullParameter(completedTasks, "$completedTasks");
        Intrinsics.checkNotNullParameter(data, "$this_apply");
        collectBanner(map, completedTasks, count, data, 0, (AbsBanner) info);
    }

    /**
     * Observer for homeCardData: same as onSaleBanner but with slot 1.
     */
    private static final void onHomeCardBanner(Map map, Ref.IntRef completedTasks, int count, MediatorLiveData data, HomeCardInfo info) {
        if (PatchProxy.proxy(new Object[]{map, completedTasks, new Integer(count), data, info}, null, changeQuickRedirect, true, 30387, new Class[]{Map.class, Ref.IntRef.class, Integer.TYPE, MediatorLiveData.class, HomeCardInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(map, "");
        Intrinsics.checkNotNullParameter(completedTasks, "$completedTasks");
        Intrinsics.checkNotNullParameter(data, "$this_apply");
        collectBanner(map, completedTasks, count, data, 1, (AbsBanner) info);
    }

    /**
     * Requests the entrance data that fills bannerData and trainInfoData. On success the view
     * state becomes Normal and both values are published. The error handler reports the failure
     * and publishes nulls, and a non-null return from request is handled at the end of this
     * method.
     */
    public final void loadExpandEntrance() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30362, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BaseViewModel model = this;
        Expandentrance.Input input = Expandentrance.Input.buildInput();
        Intrinsics.checkNotNullExpressionValue(input, "buildInput()");
        // Local handler class; it reaches the enclosing view model through ExpandViewModel.this.
        final class EntranceSuccessHandler extends Lambda implements Function1 {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object invoke(Object o) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 30400, new Class[]{Object.class}, Object.class);
                if (result.isSupported) {
                    return result.result;
                }
                invoke((Expandentrance) o);
                return Unit.INSTANCE;
            }

            public final void invoke(Expandentrance expandentrance) {
                if (PatchProxy.proxy(new Object[]{expandentrance}, this, changeQuickRedirect, false, 30399, new Class[]{Expandentrance.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Normal is set before the data, so isLoading already returns true by the time
                // bannerData and trainInfoData change.
                ExpandViewModel.access$getViewStateData(ExpandViewModel.this).setValue(ViewState.Normal.INSTANCE);
                ExpandEventTracker.INSTANCE.trackEvent("", new String[]{"loadingresult", "1"});
                StatusReporter.reportUrlStatus$default(StatusReporter.INSTANCE, "", null, null, 6, null);
                BannerInfo bannerInfo;
                // The response and its banner may each be null; isMock is cleared only when a
                // banner is present, before it is published.
                if (expandentrance != null) {
                    bannerInfo = expandentrance.banner;
                } else {
                    bannerInfo = null;
                }
                if (bannerInfo != null) {
                    bannerInfo.isMock = false;
                }
                // Both values come from the same response and are null when the response is null.
                ExpandViewModel.access$getBannerData(ExpandViewModel.this).setValue(expandentrance != null ? expandentrance.banner : null);
                ExpandViewModel.access$getTrainInfoData(ExpandViewModel.this).setValue(expandentrance != null ? expandentrance.expand : null);
                StatusReporter.reportLoadStatus$default(StatusReporter.INSTANCE, "", ExpandEventTracker.INSTANCE.getSessionId(), null, null, 12, null);
            }

            EntranceSuccessHandler() {
                super(1);
            }
        }
        final class EntranceErrorHandler extends Lambda implements Function1 {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object invoke(Object o) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 30402, new Class[]{Object.class}, Object.class);
                if (result.isSupported) {
                    return result.result;
                }
                invoke((NetError2) o);
                return Unit.INSTANCE;
            }

            /**
             * Reports the load status and the URL status with the error code and info. It then
             * sets Hidden when offline or Empty when online, and clears banner and train info in
             * both cases.
             */
            public final void invoke(NetError2 error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 30401, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                    return;
                }
                Intrinsics.checkNotNullParameter(error, "");
                String errNo = String.valueOf(error.getErrorCode().getCode());
                String errorInfo = error.getErrorCode().getErrorInfo();
                StatusReporter statusReporter = StatusReporter.INSTANCE;
                String sessionId = ExpandEventTracker.INSTANCE.getSessionId();
                // A null error info throws here, before anything is reported.
                Intrinsics.checkNotNullExpressionValue(errorInfo, "errStr");
                statusReporter.reportLoadStatus("2", sessionId, errNo, errorInfo);
                ExpandEventTracker.INSTANCE.trackEvent("", new String[]{"loadingresult", "0"});
                String urlErrNo = String.valueOf(error.getErrorCode().getCode());
                String urlErrorInfo = error.getErrorCode().getErrorInfo();
                Intrinsics.checkNotNullExpressionValue(urlErrorInfo, "it.errorCode.errorInfo");
                StatusReporter.INSTANCE.reportUrlStatus("2", urlErrNo, urlErrorInfo);
                if (!ClientInfo.isNetworkAvailable()) {
                    ExpandViewModel.access$getViewStateData(ExpandViewModel.this).setValue(ViewState.Hidden.INSTANCE);
                } else {
                    ExpandViewModel.access$getViewStateData(ExpandViewModel.this).setValue(ViewState.Empty.INSTANCE);
                }
                ExpandViewModel.access$getBannerData(ExpandViewModel.this).setValue(null);
                ExpandViewModel.access$getTrainInfoData(ExpandViewModel.this).setValue(null);
            }

            EntranceErrorHandler() {
                super(1);
            }
        }
        // request returns a NetError2; the code below treats null as a started request and any
        // other value as a failure to handle right here.
        NetError2 requestError = ViewModelRequestKt.request(model, (InputBase) input, new EntranceSuccessHandler(), new EntranceErrorHandler());
        if (requestError == null) {
            StatusReporter.reportUrlStatus$default(StatusReporter.INSTANCE, "", null, null, 6, null);
        }
        // Such a failure is reported, and the view state is set to Hidden with banner and train
        // info cleared, as loadWorkList does when offline.
        if (requestError != null) {
            StatusReporter statusReporter = StatusReporter.INSTANCE;
            String valueOf = String.valueOf(requestError.getErrorCode().getCode());
            String errorInfo = requestError.getErrorCode().getErrorInfo();
            Intrinsics.checkNotNullExpressionValue(errorInfo, "it.errorCode.errorInfo");
            statusReporter.reportLoadStatus("2", "", valueOf, errorInfo);
            this.viewStateData.setValue(ViewState.Hidden.INSTANCE);
            this.bannerData.setValue(null);
            this.trainInfoData.setValue(null);
        }
    }

    /**
     * True once bannerData holds a non-null banner; false before the first entrance response and
     * after any path that publishes null.
     */
    public final boolean hasBanner() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30363, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return this.bannerData.getValue() != null;
    }

    /**
     * Same test for the home card, which becomes null when logged out or when its request fails.
     */
    public final boolean hasHomeCard() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30364, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return this.homeCardData.getValue() != null;
    }

    /**
     * Default-argument bridge: bit 0 of mask marks isSwitch as omitted and replaces it with false.
     * Example: loadWorkList$default(this, true, 1, null) loads with false; with mask 0 the given
     * value is kept.
     */
    public static void loadWorkList$default(ExpandViewModel expandViewModel, boolean isSwitch, int mask, Object obj) {
        if (PatchProxy.proxy(new Object[]{expandViewModel, new Byte(isSwitch ? (byte) 1 : (byte) 0), new Integer(mask), obj}, null, changeQuickRedirect, true, 30366, new Class[]{ExpandViewModel.class, Boolean.TYPE, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if ((mask & 1) != 0) {
            isSwitch = false;
        }
        expandViewModel.loadWorkList(isSwitch);
    }

    /**
     * Offline, it sets the view state to Hidden and clears banner and train info without sending a
     * request, leaving listStateData and workListData as they were. Online, it sends the stored
     * practiceIds and passes isSwitch to both handlers, which decide how the list state and the
     * list change.
     */
    public final void loadWorkList(boolean isSwitch) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSwitch ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30365, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!ClientInfo.isNetworkAvailable()) {
            this.viewStateData.setValue(ViewState.Hidden.INSTANCE);
            this.bannerData.setValue(null);
            this.trainInfoData.setValue(null);
            return;
        }
        BaseViewModel model = this;
        Worklist.Input input = Worklist.Input.buildInput(this.practiceIds);
        Intrinsics.checkNotNullExpressionValue(input, "buildInput(practiceIds)");
        ViewModelRequestKt.request(model, (InputBase) input, new ExpandViewModel$WorkListSuccessHandler(isSwitch, this), new ExpandViewModel$WorkListErrorHandler(isSwitch, this));
    }

    /**
     * Same bridge for loadByType: bit 0 of mask makes requestType ALL.
     */
    public static void loadByType$default(ExpandViewModel expandViewModel, RequestType requestType, int mask, Object obj) {
        if (PatchProxy.proxy(new Object[]{expandViewModel, requestType, new Integer(mask), obj}, null, changeQuickRedirect, true, 30368, new Class[]{ExpandViewModel.class, RequestType.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if ((mask & 1) != 0) {
            requestType = RequestType.ALL;
        }
        expandViewModel.loadByType(requestType);
    }

    /**
     * ALL and FAIL_ALL first set the view state to Idle and then start all four loads. REFRESH
     * starts the same loads but keeps the current view state, and WORK_LIST reloads only the list.
     * RequestType has exactly these four constants, so the default branch does nothing.
     */
    public final void loadByType(RequestType requestType) {
        if (PatchProxy.proxy(new Object[]{requestType}, this, changeQuickRedirect, false, 30367, new Class[]{RequestType.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(requestType, "requestType");
        switch (requestType) {
            case ALL:
            case FAIL_ALL:
                this.viewStateData.setValue(ViewState.Idle.INSTANCE);
                loadExpandEntrance();
                // Mask 1 forces isSwitch to false, so a failed list load here clears the list.
                loadWorkList$default(this, false, 1, null);
                loadHomeCard();
                loadSale();
                break;
            case REFRESH:
                loadExpandEntrance();
                loadWorkList$default(this, false, 1, null);
                loadHomeCard();
                loadSale();
                break;
            case WORK_LIST:
                loadWorkList$default(this, false, 1, null);
                break;
            default:
                break;
        }
    }

    /**
     * Advances index by one unless stay is set, then wraps it into 0 to size-1. Example: index 2
     * and size 3 give 0 when advancing and 2 when staying. A negative sum is made positive first,
     * so index -2 advancing gives abs(-1) % 3 = 1. A size of 0 throws ArithmeticException from the
     * remainder.
     */
    public final int cycleIndex(int index, boolean stay, int size) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index), new Byte(stay ? (byte) 1 : (byte) 0), new Integer(size)}, this, changeQuickRedirect, false, 30369, new Class[]{Integer.TYPE, Boolean.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return Math.abs(stay ? index : index + 1) % size;
    }

    /**
     * True only while the view state equals ViewState.Normal, which the entrance success handler
     * sets; Idle, Hidden, Empty and an unset value give false.
     */
    public final boolean isLoading() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30370, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return Intrinsics.areEqual(this.viewStateData.getValue(), ViewState.Normal.INSTANCE);
    }

    /**
     * Reserves priority 100 before the asynchronous upgrade request; onAppUpgradeInfo later
     * enqueues the matching item.
     */
    public final void checkAppUpgrade() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30371, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.dialogQueue.reservePriority(100);
        ExpandViewModel model = this;
        AppRequestUpdateInfo.requestAppUpgradeInfo("1", null, null, null, netError2 -> onAppUpgradeInfo(model, netError2));
    }

    /**
     * An upgrade is offered only when the stored update info for the index key has a non-zero
     * needUpdate and the callback carried no error. Either way one priority-100 item is enqueued,
     * with a marker object or with null, and showNextDialog is called. The null case also sets
     * upgradeShowData to false.
     */
    private static final void onAppUpgradeInfo(ExpandViewModel expandViewModel, NetError2 netError2) {
        if (PatchProxy.proxy(new Object[]{expandViewModel, netError2}, null, changeQuickRedirect, true, 30388, new Class[]{ExpandViewModel.class, NetError2.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(expandViewModel, "");
        AppUpdateStoreItem updateInfo = AppUpdateStoreInfo.getInstance().getUpdateInfo("index");
        boolean needUpdate = updateInfo != null && updateInfo.needUpdate != 0;
        if (needUpdate && netError2 == null) {
            // The new Object() only marks that the upgrade dialog should show; showNextDialog does
            // not read the data for priority 100.
            expandViewModel.dialogQueue.enqueue(new DialogItem<Object>(100, new Object()));
            expandViewModel.showNextDialog();
        } else {
            expandViewModel.dialogQueue.enqueue(new DialogItem<Object>(100, null));
            expandViewModel.upgradeShowData.setValue(false);
            expandViewModel.showNextDialog();
        }
    }

    /**
     * Takes the next item from dialogQueue and routes it by priority. 100 goes to upgradeShowData,
     * 120 to gradeCheckData and 150 to dialogFlagData. 180 goes to scoreInfoData, 200 to
     * newFuncData and 300 to impData. A null poll or any other priority changes nothing.
     */
    public final void showNextDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30372, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each priority stands for one kind of home page dialog.
        DialogItem pollNext = this.dialogQueue.pollNext();
        if (pollNext != null) {
            int priority = pollNext.getPriority();
            if (priority != 100) {
                if (priority != 120) {
                    if (priority != 150) {
                        if (priority != 180) {
                            if (priority != 200) {
                                if (priority == 300) {
                                    MutableLiveData<ImpInfo> mutableLiveData = this.impData;
                                    Object data = pollNext.getData();
                                    // Only ImpInfo data reaches impData; anything else is
                                    // published as null.
                                    mutableLiveData.setValue(data instanceof ImpInfo ? (ImpInfo) data : null);
                                    return;
                                }
                                return;
                            }
                            this.newFuncData.setValue((NewFunc) pollNext.getData());
                            return;
                        }
                        this.scoreInfoData.setValue((AppScoreInfo) pollNext.getData());
                        return;
                    }
                    this.dialogFlagData.setValue(true);
                    return;
                }
                // A non-null grade check records a save in CodePreferenceManager and calls release
                // on the queue before it is published; a null one is still published.
                GradeInfoCheck gradeInfoCheck = (GradeInfoCheck) pollNext.getData();
                if (gradeInfoCheck != null) {
                    CodePreferenceManager.INSTANCE.recordSave();
                    this.dialogQueue.release();
                }
                this.gradeCheckData.setValue(gradeInfoCheck);
                return;
            }
            // Only priority 100 reaches this line, and its data is not passed on.
            this.upgradeShowData.setValue(true);
        }
    }

    /**
     * The new-function dialog is considered only when AppScoreHelper allows the incentive;
     * otherwise priority 200 is never reserved.
     */
    public final void checkNewFunc() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30373, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (AppScoreHelper.instance.shouldShowIncentive()) {
            this.dialogQueue.reservePriority(200);
            fetchNewFunc();
        }
    }

    /**
     * A non-null response enqueues a priority-200 item carrying it, and a failed request enqueues
     * a priority-200 item with null data. Both paths then call showNextDialog.
     */
    private final void fetchNewFunc() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30374, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EnterRoomRequester.request((Context) AppVersion.getContext(), (InputBase) NewFunc.NewFuncRequest.newInstance(), new NetRequest.ResponseListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 30408, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleNewFunc((NewFunc) obj);
            }

            public void handleNewFunc(NewFunc newFunc) {
                if (PatchProxy.proxy(new Object[]{newFunc}, this, changeQuickRedirect, false, 30407, new Class[]{NewFunc.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (newFunc != null) {
                    ExpandViewModel expandViewModel = ExpandViewModel.this;
                    ExpandViewModel.access$getDialogQueue(expandViewModel).enqueue(new DialogItem<Object>(200, newFunc));
                    expandViewModel.showNextDialog();
                }
            }
        }, new NetRequest.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError2 netError2) {
                if (PatchProxy.proxy(new Object[]{netError2}, this, changeQuickRedirect, false, 30409, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                    return;
                }
                ExpandViewModel.access$getDialogQueue(ExpandViewModel.this).enqueue(new DialogItem<Object>(200, null));
                ExpandViewModel.this.showNextDialog();
            }
        });
    }

    /**
     * Runs only for a logged-in user whose stored save has expired and whose save count is below
     * 5. Example: an expired save with count 4 proceeds, while count 5 returns before reserving
     * priority 120. A success with needUpdate 1 enqueues the check; any other response or an error
     * enqueues null.
     */
    public final void checkGradeInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30375, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!AppVersion.getInstance().isLogin()) {
            return;
        }
        if (!(CodePreferenceManager.INSTANCE.isSaveExpired() && CodePreferenceManager.INSTANCE.getSaveCount() < 5)) {
            return;
        }
        this.dialogQueue.reservePriority(120);
        BaseViewModel model = this;
        GradeInfoCheck.Input input = GradeInfoCheck.Input.buildInput();
        Intrinsics.checkNotNullExpressionValue(input, "buildInput()");
        final class GradeCheckSuccessHandler extends Lambda implements Function1 {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object invoke(Object o) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 30393, new Class[]{Object.class}, Object.class);
                if (result.isSupported) {
                    return result.result;
                }
                invoke((GradeInfoCheck) o);
                return Unit.INSTANCE;
            }

            public final void invoke(GradeInfoCheck check) {
                if (PatchProxy.proxy(new Object[]{check}, this, changeQuickRedirect, false, 30392, new Class[]{GradeInfoCheck.class}, Void.TYPE).isSupported) {
                    return;
                }
                // needUpdate must equal 1 exactly; any other value, or a null response, takes the
                // empty path.
                if (check != null && check.needUpdate == 1) {
                    ExpandViewModel.access$onGradeCheckResult(ExpandViewModel.this, check);
                } else {
                    ExpandViewModel.onGradeCheckResult$default(ExpandViewModel.this, null, 1, null);
                }
            }

            GradeCheckSuccessHandler() {
                super(1);
            }
        }
        final class GradeCheckErrorHandler extends Lambda implements Function1 {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object invoke(Object o) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 30395, new Class[]{Object.class}, Object.class);
                if (result.isSupported) {
                    return result.result;
                }
                invoke((NetError2) o);
                return Unit.INSTANCE;
            }

            public final void invoke(NetError2 error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 30394, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                    return;
                }
                Intrinsics.checkNotNullParameter(error, "");
                ExpandViewModel.onGradeCheckResult$default(ExpandViewModel.this, null, 1, null);
            }

            GradeCheckErrorHandler() {
                super(1);
            }
        }
        ViewModelRequestKt.request(model, (InputBase) input, new GradeCheckSuccessHandler(), new GradeCheckErrorHandler());
    }

    /**
     * Bridge for the default argument of onGradeCheckResult: bit 0 of mask replaces o with null,
     * which is how the handlers enqueue an empty priority-120 item.
     */
    static void onGradeCheckResult$default(ExpandViewModel expandViewModel, Object o, int mask, Object obj) {
        if (PatchProxy.proxy(new Object[]{expandViewModel, o, new Integer(mask), obj}, null, changeQuickRedirect, true, 30377, new Class[]{ExpandViewModel.class, Object.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        expandViewModel.onGradeCheckResult((mask & 1) != 0 ? null : o);
    }

    /**
     * Enqueues the priority-120 item, null or not, then tries to show the next dialog.
     */
    private final void onGradeCheckResult(Object o) {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 30376, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        this.dialogQueue.enqueue(new DialogItem<Object>(120, o));
        showNextDialog();
    }

    /**
     * Runs synchronously: it reserves 150 and enqueues at once, with a marker object when
     * HomePagePushDialog can show and null otherwise. It does not call showNextDialog, so the item
     * waits for a later call made by another check.
     */
    public final void checkFlagDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30378, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.dialogQueue.reservePriority(150);
        if (new HomePagePushDialog((Context) AppVersion.getContext()).canShow()) {
            this.dialogQueue.enqueue(new DialogItem<Object>(150, new Object()));
        } else {
            this.dialogQueue.enqueue(new DialogItem<Object>(150, null));
        }
    }

    /**
     * Priority 180 is reserved and the score info fetched only when AppScoreHelper says a score
     * prompt should show.
     */
    public final void checkScoreDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30379, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (AppScoreHelper.instance.shouldShowScore()) {
            this.dialogQueue.reservePriority(180);
            fetchAppScore();
        }
    }

    private final void fetchAppScore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30380, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EnterRoomRequester.request((Context) AppVersion.getContext(), (InputBase) AppScoreInfo.VocInfoRequest.create(), new NetRequest.ResponseListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 30397, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleAppScore((AppScoreInfo) obj);
            }

            // evaluableState 1 enqueues the info as a priority-180 item; any other state or a null
            // response enqueues null. Both cases, and the error listener, then call
            // showNextDialog.
            public void handleAppScore(AppScoreInfo appScoreInfo) {
                boolean isEvaluable = false;
                if (PatchProxy.proxy(new Object[]{appScoreInfo}, this, changeQuickRedirect, false, 30396, new Class[]{AppScoreInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                Log.d("ExpandViewModel", "requestAppScore:evaluableState=" + (appScoreInfo != null ? Integer.valueOf(appScoreInfo.evaluableState) : null) + "，feedbackUrl=" + (appScoreInfo != null ? appScoreInfo.feedbackUrl : null));
                if (appScoreInfo != null && appScoreInfo.evaluableState == 1) {
                    isEvaluable = true;
                }
                if (isEvaluable) {
                    ExpandViewModel.access$getDialogQueue(ExpandViewModel.this).enqueue(new DialogItem<Object>(180, appScoreInfo));
                } else {
                    ExpandViewModel.access$getDialogQueue(ExpandViewModel.this).enqueue(new DialogItem<Object>(180, null));
                }
                ExpandViewModel.this.showNextDialog();
            }
        }, new NetRequest.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError2 netError2) {
                if (PatchProxy.proxy(new Object[]{netError2}, this, changeQuickRedirect, false, 30398, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                    return;
                }
                Log.e("ExpandViewModel", "requestAppScore error:" + netError2);
                ExpandViewModel.access$getDialogQueue(ExpandViewModel.this).enqueue(new DialogItem<Object>(180, null));
                ExpandViewModel.this.showNextDialog();
            }
        });
    }

    /**
     * Unlike the score and new-function checks, priority 300 is reserved with no precondition
     * before the resource request.
     */
    public final void checkImpPopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30381, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.dialogQueue.reservePriority(300);
        EnterRoomRequester.request((Context) AppVersion.getContext(), (InputBase) ImpInfo.ResourceListRequest.getInstance(), new NetRequest.ResponseListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 30419, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleImpInfo((ImpInfo) obj);
            }

            // Exactly one priority-300 item is enqueued per response. A non-empty Posnpop list is
            // judged by its first popup: a non-zero resourceId enqueues the whole ImpInfo, while a
            // null popup or resourceId 0 enqueues null. A null response or a null or empty list
            // skips the first block and is handled by the second check.
            public void handleImpInfo(ImpInfo impInfo) {
                ArrayList<ImpInfo.Popup> arrayList;
                if (PatchProxy.proxy(new Object[]{impInfo}, this, changeQuickRedirect, false, 30418, new Class[]{ImpInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (impInfo != null && (arrayList = impInfo.Posnpop) != null) {
                    ExpandViewModel expandViewModel = ExpandViewModel.this;
                    if (!arrayList.isEmpty()) {
                        ImpInfo.Popup popup = arrayList.get(0);
                        if ((popup != null ? popup.resourceId : 0L) != 0L) {
                            ExpandViewModel.access$getDialogQueue(expandViewModel).enqueue(new DialogItem<Object>(300, impInfo));
                        } else {
                            ExpandViewModel.access$getDialogQueue(expandViewModel).enqueue(new DialogItem<Object>(300, null));
                        }
                        expandViewModel.showNextDialog();
                    }
                }
                // This condition is the complement of the first block's conditions, so a response
                // never takes both paths.
                if ((impInfo != null ? impInfo.Posnpop : null) == null || impInfo.Posnpop.isEmpty()) {
                    ExpandViewModel.access$getDialogQueue(ExpandViewModel.this).enqueue(new DialogItem<Object>(300, null));
                    ExpandViewModel.this.showNextDialog();
                }
            }
        }, new NetRequest.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError2 netError2) {
                if (PatchProxy.proxy(new Object[]{netError2}, this, changeQuickRedirect, false, 30420, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                    return;
                }
                ExpandViewModel.access$getDialogQueue(ExpandViewModel.this).enqueue(new DialogItem<Object>(300, null));
                ExpandViewModel.this.showNextDialog();
            }
        });
    }

    /**
     * When logged out, it publishes null at once, which still fills slot 1 of absBannerList for
     * the current round. Otherwise the handlers publish the card or null, and a non-null return
     * from request also publishes null.
     */
    public final void loadHomeCard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30382, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!AppVersion.getInstance().isLogin()) {
            this.homeCardData.setValue(null);
            return;
        }
        BaseViewModel model = this;
        HomeCardInfo.Input input = HomeCardInfo.Input.buildInput();
        Intrinsics.checkNotNullExpressionValue(input, "buildInput()");
        final class HomeCardSuccessHandler extends Lambda implements Function1 {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object invoke(Object o) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 30404, new Class[]{Object.class}, Object.class);
                if (result.isSupported) {
                    return result.result;
                }
                invoke((HomeCardInfo) o);
                return Unit.INSTANCE;
            }

            public final void invoke(HomeCardInfo homeCardInfo) {
                if (PatchProxy.proxy(new Object[]{homeCardInfo}, this, changeQuickRedirect, false, 30403, new Class[]{HomeCardInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                ExpandViewModel.access$getHomeCardData(ExpandViewModel.this).setValue(homeCardInfo);
            }

            HomeCardSuccessHandler() {
                super(1);
            }
        }
        final class HomeCardErrorHandler extends Lambda implements Function1 {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object invoke(Object o) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 30406, new Class[]{Object.class}, Object.class);
                if (result.isSupported) {
                    return result.result;
                }
                invoke((NetError2) o);
                return Unit.INSTANCE;
            }

            public final void invoke(NetError2 error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 30405, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                    return;
                }
                Intrinsics.checkNotNullParameter(error, "");
                ExpandViewModel.access$getHomeCardData(ExpandViewModel.this).setValue(null);
            }

            HomeCardErrorHandler() {
                super(1);
            }
        }
        if (ViewModelRequestKt.request(model, (InputBase) input, new HomeCardSuccessHandler(), new HomeCardErrorHandler()) != null) {
            this.homeCardData.setValue(null);
        }
    }

    /**
     * Same flow as loadHomeCard without the login check; success, error and a non-null return from
     * request all write saleData, filling slot 0 of absBannerList.
     */
    public final void loadSale() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30383, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BaseViewModel model = this;
        SaleInfo.Input input = SaleInfo.Input.buildInput();
        Intrinsics.checkNotNullExpressionValue(input, "buildInput()");
        final class SaleSuccessHandler extends Lambda implements Function1 {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object invoke(Object o) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 30411, new Class[]{Object.class}, Object.class);
                if (result.isSupported) {
                    return result.result;
                }
                invoke((SaleInfo) o);
                return Unit.INSTANCE;
            }

            public final void invoke(SaleInfo saleInfo) {
                if (PatchProxy.proxy(new Object[]{saleInfo}, this, changeQuickRedirect, false, 30410, new Class[]{SaleInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                ExpandViewModel.access$getSaleData(ExpandViewModel.this).setValue(saleInfo);
            }

            SaleSuccessHandler() {
                super(1);
            }
        }
        final class SaleErrorHandler extends Lambda implements Function1 {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object invoke(Object o) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 30413, new Class[]{Object.class}, Object.class);
                if (result.isSupported) {
                    return result.result;
                }
                invoke((NetError2) o);
                return Unit.INSTANCE;
            }

            public final void invoke(NetError2 error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 30412, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                    return;
                }
                Intrinsics.checkNotNullParameter(error, "");
                ExpandViewModel.access$getSaleData(ExpandViewModel.this).setValue(null);
            }

            SaleErrorHandler() {
                super(1);
            }
        }
        if (ViewModelRequestKt.request(model, (InputBase) input, new SaleSuccessHandler(), new SaleErrorHandler()) != null) {
            this.saleData.setValue(null);
        }
    }

    /**
     * Delegates to DialogManager.reset; the dialog LiveData fields keep their last values.
     */
    public final void clearDialogs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30384, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.dialogQueue.reset();
    }

    /**
     * Selects what loadByType reloads; ALL and FAIL_ALL are handled the same way there.
     */
    public enum RequestType {
        ALL,
        FAIL_ALL,
        REFRESH,
        WORK_LIST;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Has no members; the constructor taking DefaultConstructorMarker only delegates to the
     * private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
