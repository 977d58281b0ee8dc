/*
 * Gathers the home page's start-up dialog decisions through one DialogManager. These cover the app
 * upgrade, grade check, push dialog, app score and resource popup. Each check reserves its
 * priority in the queue, runs a local test or a network request, and then enqueues one DialogItem
 * at that priority: it carries data when the dialog applies and null when it does not.
 * showNextDialog polls the queue and publishes the polled item to the LiveData that matches the
 * item's priority, which is the only route by which those values get set. clearDialogQueue resets
 * the shared queue, and most methods first offer the call to the patch proxy.
 */
package com.syronix.xiaolusuyang.home;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.baidu.homework.activity.live.update.AppRequestUpdateInfo;
import com.baidu.homework.activity.live.update.AppUpdateStoreInfo;
import com.baidu.homework.activity.live.update.AppUpdateStoreItem;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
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
import com.syronix.yike.expand.tab.model.GradeInfoCheck;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

public final class ExpandWrapperViewModel extends BaseViewModel {
    /**
     * The listener classes below declare their own field with this name, which shadows this one
     * inside them.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds no members and exists only as this single instance.
     */
    public static final Companion companion = new Companion(null);
    private final MutableLiveData<Boolean> upgradeLiveData = new MutableLiveData<>();
    private final MutableLiveData<GradeInfoCheck> mutableGradeInfo = new MutableLiveData<>();
    /**
     * Read-only view of mutableGradeInfo, so callers of getGradeInfoLiveData cannot set it; only
     * showNextDialog writes the grade value.
     */
    private final LiveData<GradeInfoCheck> gradeInfoLiveData = this.mutableGradeInfo;
    private final MutableLiveData<Boolean> flagLiveData = new MutableLiveData<>();
    private final MutableLiveData<AppScoreInfo> scoreInfoLiveData = new MutableLiveData<>();
    private final MutableLiveData<NewFunc> newFuncLiveData = new MutableLiveData<>();
    private final MutableLiveData<ImpInfo> impInfoLiveData = new MutableLiveData<>();
    /**
     * The one queue in this view model. The request methods and their listeners enqueue into it,
     * showNextDialog polls it and clearDialogQueue resets it.
     */
    private DialogManager dialogQueue = new DialogManager();

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Static accessor that the anonymous listeners in requestAppScore and requestImpInfo use to
     * reach the queue.
     */
    public static final DialogManager getDialogQueue(ExpandWrapperViewModel expandWrapperViewModel) {
        return expandWrapperViewModel.dialogQueue;
    }

    /**
     * Static bridge that lets GradeCheckCallback reach the private instance method
     * enqueueGradeInfo.
     */
    public static final void enqueueGradeInfo(ExpandWrapperViewModel expandWrapperViewModel, Object data) {
        Object[] objArr = {expandWrapperViewModel, data};
        Class[] clsArr = new Class[2];
        clsArr[0] = ExpandWrapperViewModel.class;
        clsArr[1] = Object.class;
        if (!PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 29812, clsArr, Void.TYPE).isSupported) {
            expandWrapperViewModel.enqueueGradeInfo(data);
        }
    }

    public final MutableLiveData<Boolean> getUpgradeLiveData() {
        return this.upgradeLiveData;
    }

    public final LiveData<GradeInfoCheck> getGradeInfoLiveData() {
        return this.gradeInfoLiveData;
    }

    public final MutableLiveData<Boolean> getFlagLiveData() {
        return this.flagLiveData;
    }

    public final MutableLiveData<AppScoreInfo> getScoreInfoLiveData() {
        return this.scoreInfoLiveData;
    }

    public final MutableLiveData<NewFunc> getNewFuncLiveData() {
        return this.newFuncLiveData;
    }

    public final MutableLiveData<ImpInfo> getImpInfoLiveData() {
        return this.impInfoLiveData;
    }

    public final void requestUpgradeInfo() {
        Object[] objArr = new Object[0];
        Class[] clsArr = new Class[0];
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 29799, clsArr, Void.TYPE).isSupported) {
            // Unlike requestGradeCheck and requestImpInfo, this method sends its request whatever
            // reservePriority returns.
            this.dialogQueue.reservePriority(100);
            // The callback receives only an error value. The upgrade result itself is read back
            // from AppUpdateStoreInfo in onUpgradeInfoResponse.
            AppRequestUpdateInfo.requestAppUpgradeInfo("1", null, null, null, error -> onUpgradeInfoResponse(this, error));
        }
    }

    private static final void onUpgradeInfoResponse(ExpandWrapperViewModel expandWrapperViewModel, NetError2 netError2) {
        Object[] objArr = {expandWrapperViewModel, netError2};
        Class[] clsArr = new Class[2];
        clsArr[0] = ExpandWrapperViewModel.class;
        clsArr[1] = NetError2.class;
        if (!PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 29811, clsArr, Void.TYPE).isSupported) {
            AppUpdateStoreItem updateInfo = AppUpdateStoreInfo.getInstance().getUpdateInfo("index");
            // Needs a stored entry under "index" with a non-zero needUpdate. Example: needUpdate
            // 0, or no entry at all, gives false.
            boolean needUpgrade = updateInfo != null && updateInfo.needUpdate != 0;
            // A non-null error takes this path even when a stored entry says an update is needed,
            // so priority 100 still receives exactly one item here.
            if (!needUpgrade || netError2 != null) {
                expandWrapperViewModel.dialogQueue.enqueue(new DialogItem(100, null));
                expandWrapperViewModel.upgradeLiveData.setValue(false);
                expandWrapperViewModel.showNextDialog();
                return;
            }
            // A plain Object is the payload, because case 100 in showNextDialog reads only the
            // priority, never the data.
            DialogItem dialogItem = new DialogItem(100, new Object());
            expandWrapperViewModel.dialogQueue.enqueue(dialogItem);
            expandWrapperViewModel.showNextDialog();
        }
    }

    public final void showNextDialog() {
        Object[] objArr = new Object[0];
        Class[] clsArr = new Class[0];
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 29800, clsArr, Void.TYPE).isSupported) {
            // A null poll result leaves every LiveData unchanged.
            DialogItem pollNext = this.dialogQueue.pollNext();
            if (pollNext != null) {
                // The priority picks the LiveData that receives the item, so these numbers must
                // match the ones passed to reservePriority and DialogItem elsewhere in this class.
                // An item with an unlisted priority is consumed without any update.
                switch (pollNext.getPriority()) {
                    case 100:
                        this.upgradeLiveData.setValue(true);
                        return;
                    case 120:
                        GradeInfoCheck gradeInfoCheck = (GradeInfoCheck) pollNext.getData();
                        // A save is recorded only for a real grade result; a null item is still
                        // published as null.
                        if (gradeInfoCheck != null) {
                            CodePreferenceManager.INSTANCE.recordSave();
                        }
                        this.mutableGradeInfo.setValue(gradeInfoCheck);
                        return;
                    case 150:
                        // Only the priority matters here; the item's data is not read.
                        this.flagLiveData.setValue(true);
                        return;
                    case 180:
                        // The cast lets null through, so a score check that failed or was not
                        // evaluable publishes null.
                        this.scoreInfoLiveData.setValue((AppScoreInfo) pollNext.getData());
                        return;
                    case 200:
                        this.newFuncLiveData.setValue((NewFunc) pollNext.getData());
                        return;
                    case 300:
                        MutableLiveData<ImpInfo> mutableLiveData = this.impInfoLiveData;
                        Object data = pollNext.getData();
                        // Any payload that is not an ImpInfo, null included, is published as null
                        // instead of failing the cast.
                        if (!(data instanceof ImpInfo)) {
                            data = null;
                        }
                        mutableLiveData.setValue((ImpInfo) data);
                        return;
                    default:
                        return;
                }
            }
        }
    }

    public final void requestGradeCheck() {
        Object[] objArr = new Object[0];
        Class[] clsArr = new Class[0];
        // When AppVersion reports Flutter disabled, the whole check is skipped and nothing is
        // reserved or enqueued at priority 120.
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 29803, clsArr, Void.TYPE).isSupported && AppVersion.getInstance().isFlutterEnabled()) {
            // All three conditions must hold: the stored save has expired, fewer than 5 saves are
            // counted, and reservePriority(120) succeeds. Example: a count of 5 stops here even
            // when the save has expired. reservePriority is evaluated last, so the slot is
            // reserved only after the other two pass.
            if ((CodePreferenceManager.INSTANCE.isSaveExpired() && CodePreferenceManager.INSTANCE.getSaveCount() < 5) && this.dialogQueue.reservePriority(120)) {
                // Success callback: a result with needUpdate 1 is enqueued as data, and any other
                // result, or null, is enqueued as null.
                final class GradeCheckCallback extends Lambda implements Function1 {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    GradeCheckCallback() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object obj) {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 29814,
                                new Class[]{Object.class}, Object.class);
                        if (proxy.isSupported) {
                            return proxy.result;
                        }
                        invoke((GradeInfoCheck) obj);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(GradeInfoCheck check) {
                        if (PatchProxy.proxy(new Object[]{check}, this, changeQuickRedirect, false, 29813,
                                new Class[]{GradeInfoCheck.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (check != null && check.needUpdate == 1) {
                            ExpandWrapperViewModel.enqueueGradeInfo(ExpandWrapperViewModel.this, check);
                        } else {
                            // Mask 1 forces the data argument to null.
                            ExpandWrapperViewModel.enqueueGradeInfo$default(ExpandWrapperViewModel.this, null, 1, null);
                        }
                    }
                }
                // On request failure, priority 120 still receives one null item.
                final class GradeCheckErrorCallback extends Lambda implements Function1 {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    GradeCheckErrorCallback() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object obj) {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 29816,
                                new Class[]{Object.class}, Object.class);
                        if (proxy.isSupported) {
                            return proxy.result;
                        }
                        invoke((NetError2) obj);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(NetError2 error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 29815,
                                new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        ExpandWrapperViewModel.enqueueGradeInfo$default(ExpandWrapperViewModel.this, null, 1, null);
                    }
                }
                // Each callback enqueues one priority 120 item and polls the queue, both through
                // enqueueGradeInfo.
                ViewModelRequestKt.request(this, GradeInfoCheck.Input.buildInput(), new GradeCheckCallback(), new GradeCheckErrorCallback());
            }
        }
    }

    /**
     * When bit 0 of mask is set, data is replaced with null, so a mask of 1 always enqueues null.
     * marker only reaches the patch check.
     */
    static void enqueueGradeInfo$default(ExpandWrapperViewModel expandWrapperViewModel, Object data, int mask, Object marker) {
        Object[] objArr = {expandWrapperViewModel, data, new Integer(mask), marker};
        Class[] clsArr = new Class[4];
        clsArr[0] = ExpandWrapperViewModel.class;
        clsArr[1] = Object.class;
        clsArr[2] = Integer.TYPE;
        clsArr[3] = Object.class;
        if (!PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 29805, clsArr, Void.TYPE).isSupported) {
            expandWrapperViewModel.enqueueGradeInfo((mask & 1) != 0 ? null : data);
        }
    }

    private final void enqueueGradeInfo(Object data) {
        Object[] objArr = {data};
        Class[] clsArr = new Class[1];
        clsArr[0] = Object.class;
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 29804, clsArr, Void.TYPE).isSupported) {
            // Every grade outcome passes through here, so for priority 120 the enqueue is always
            // followed at once by a poll.
            this.dialogQueue.enqueue(new DialogItem(120, data));
            showNextDialog();
        }
    }

    public final void checkNewFuncDialog() {
        Object[] objArr = new Object[0];
        Class[] clsArr = new Class[0];
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 29806, clsArr, Void.TYPE).isSupported) {
            // This method never calls showNextDialog, so its item is published only when a later
            // call polls the queue.
            this.dialogQueue.reservePriority(150);
            // canShow on a newly built HomePagePushDialog decides whether the item carries a
            // placeholder object or null.
            if (new HomePagePushDialog(AppVersion.getContext()).canShow()) {
                this.dialogQueue.enqueue(new DialogItem(150, new Object()));
            } else {
                this.dialogQueue.enqueue(new DialogItem(150, null));
            }
        }
    }

    public final void checkScoreDialog() {
        Object[] objArr = new Object[0];
        Class[] clsArr = new Class[0];
        // When shouldShowScore is false, nothing is reserved or requested at priority 180.
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 29807, clsArr, Void.TYPE).isSupported && AppScoreHelper.instance.shouldShowScore()) {
            // The reservePriority result is not checked here; the request is sent as soon as
            // shouldShowScore passes.
            this.dialogQueue.reservePriority(180);
            requestAppScore();
        }
    }

    private final void requestAppScore() {
        Object[] objArr = new Object[0];
        Class[] clsArr = new Class[0];
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 29808, clsArr, Void.TYPE).isSupported) {
            EnterRoomRequester.request(AppVersion.getContext(), AppScoreInfo.VocInfoRequest.create(), new NetRequest.ResponseListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(Object obj) {
                    if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 29818,
                            new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    handleResponse((AppScoreInfo) obj);
                }

                public void handleResponse(AppScoreInfo info) {
                    if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 29817,
                            new Class[]{AppScoreInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Logs evaluableState and feedbackUrl, writing null for both when the response
                    // is null.
                    Log.d("ExpandViewModel", "requestAppScore:evaluableState="
                            + (info != null ? Integer.valueOf(info.evaluableState) : null)
                            + "，feedbackUrl=" + (info != null ? info.feedbackUrl : null));
                    // Only evaluableState 1 carries the info to the score LiveData. Example: state
                    // 0, or a null response, enqueues null.
                    if (info != null && info.evaluableState == 1) {
                        ExpandWrapperViewModel.getDialogQueue(ExpandWrapperViewModel.this).enqueue(new DialogItem(180, info));
                    } else {
                        ExpandWrapperViewModel.getDialogQueue(ExpandWrapperViewModel.this).enqueue(new DialogItem(180, null));
                    }
                    // Called on both branches, so the queue is polled as soon as priority 180 has
                    // its item.
                    ExpandWrapperViewModel.this.showNextDialog();
                }
            }, new NetRequest.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onErrorResponse(NetError2 error) {
                    if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 29819,
                            new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Log.e("ExpandViewModel", "requestAppScore error:" + error);
                    // A network error also gives priority 180 its one item, as null, and then
                    // polls the queue.
                    ExpandWrapperViewModel.getDialogQueue(ExpandWrapperViewModel.this).enqueue(new DialogItem(180, null));
                    ExpandWrapperViewModel.this.showNextDialog();
                }
            });
        }
    }

    public final void requestImpInfo() {
        Object[] objArr = new Object[0];
        Class[] clsArr = new Class[0];
        // Only goes on when reservePriority(300) succeeds; otherwise no resource request is sent
        // and nothing is enqueued at 300.
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 29809, clsArr, Void.TYPE).isSupported && this.dialogQueue.reservePriority(300)) {
            EnterRoomRequester.request(AppVersion.getContext(), ImpInfo.ResourceListRequest.getInstance(), new NetRequest.ResponseListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(Object obj) {
                    if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 29824,
                            new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    handleResponse((ImpInfo) obj);
                }

                public void handleResponse(ImpInfo info) {
                    if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 29823,
                            new Class[]{ImpInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (info != null) {
                        ArrayList<ImpInfo.Popup> list = info.Posnpop;
                        if (list != null) {
                            ExpandWrapperViewModel model = ExpandWrapperViewModel.this;
                            if (!list.isEmpty()) {
                                ImpInfo.Popup popup = list.get(0);
                                // only the first popup's resource decides whether the dialog is shown
                                if ((popup != null ? popup.resourceId : 0L) != 0L) {
                                    ExpandWrapperViewModel.getDialogQueue(model).enqueue(new DialogItem(300, info));
                                } else {
                                    ExpandWrapperViewModel.getDialogQueue(model).enqueue(new DialogItem(300, null));
                                }
                                model.showNextDialog();
                            }
                        }
                    }
                    // Covers a null response, a null list and an empty list. Short-circuit
                    // evaluation keeps info.Posnpop from being read when info is null. Together
                    // with the branch above, every response enqueues exactly one priority 300
                    // item.
                    if ((info != null ? info.Posnpop : null) == null || info.Posnpop.isEmpty()) {
                        ExpandWrapperViewModel.getDialogQueue(ExpandWrapperViewModel.this).enqueue(new DialogItem(300, null));
                        ExpandWrapperViewModel.this.showNextDialog();
                    }
                }
            }, new NetRequest.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onErrorResponse(NetError2 error) {
                    if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 29825,
                            new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A failed request still gives priority 300 a null item and polls the queue.
                    ExpandWrapperViewModel.getDialogQueue(ExpandWrapperViewModel.this).enqueue(new DialogItem(300, null));
                    ExpandWrapperViewModel.this.showNextDialog();
                }
            });
        }
    }

    public final void clearDialogQueue() {
        Object[] objArr = new Object[0];
        Class[] clsArr = new Class[0];
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 29810, clsArr, Void.TYPE).isSupported) {
            // Only the queue is reset; LiveData values that were already published keep their last
            // value.
            this.dialogQueue.reset();
        }
    }
}
