/*
 * Runs the resource-download screen for a mixed lesson: it checks and frees disk space, restores
 * already-downloaded pre-skin file paths, downloads the lesson's resources when there are any, and
 * then asks the server to enter the room. initData starts the flow and, through a delayed
 * loadData, either begins the download or jumps straight to loadEntryData. loadEntryData goes
 * straight to the enter request for mix-screen rooms; otherwise it first chains an integrity
 * check, a decrypt and skin step, and an install step. The shared enterCallBack turns the enter
 * result into an Init and hands off to MixPageDispatcher. Offline play skips the network at every
 * stage and feeds a null result into the same callback.
 */
package com.dradenor.yike.mvp.resourcedown.mix;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.model.v1.Init;
import com.baidu.homework.common.net.model.v1.PageRecovery;
import com.baidu.homework.livecommon.baseroom.data.callback.DataCallback;
import com.baidu.homework.livecommon.baseroom.enterroom.netmodel.EnterRoomEnter;
import com.baidu.homework.livecommon.baseroom.enterroom.request.EnterRoomRequester;
import com.baidu.homework.livecommon.baseroom.enterroom.statistics.EnterRoomLog;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.StepInfoCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.baidu.homework.livecommon.baseroom.model.SourceListItem;
import com.baidu.homework.livecommon.baseroom.util.DownRecordKey;
import com.baidu.homework.livecommon.baseroom.util.DownRecorder;
import com.baidu.homework.livecommon.baseroom.util.DownStep;
import com.baidu.homework.livecommon.cache.offline.OfflinePlayManager;
import com.baidu.homework.livecommon.config.LiveConfigStore;
import com.baidu.homework.livecommon.event.EventBus;
import com.baidu.homework.livecommon.util.GsonUtil;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.datastorage.DataStorage;
import com.dradenor.yike.mvp.data.DataAdaptUtil;
import com.dradenor.yike.mvp.enterroom.MixPageDispatcher;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.ppt.cache.FileStrategy;
import com.dradenor.yike.mvp.resourcedown.DownLoadBasePresenter;
import com.dradenor.yike.mvp.resourcedown.DownLoadFragment;
import com.dradenor.yike.mvp.resourcedown.IFileCallBack;
import com.dradenor.yike.mvp.resourcedown.core.download.DownloadInfo;
import com.dradenor.yike.mvp.resourcedown.core.download.path.PathConcatHelper;
import com.dradenor.yike.mvp.resourcedown.core.download.util.DebugUtil;
import com.dradenor.yike.mvp.resourcedown.core.download.view.DownStatus;
import com.dradenor.yike.mvp.resourcedown.live.PageRecoveryStorage;
import com.dradenor.yike.mvp.util.StatUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Iterator;

/**
 * Every method begins with a PatchProxy.proxy call, the Robust hot-patch hook; when it reports
 * isSupported, a patch has handled the call and the original body is skipped.
 */
public class MixDownloadPresenter extends DownLoadBasePresenter<MixDownData> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in initData and cleared in onDestroy, so asynchronous callbacks can test it against null
     * to learn that the screen was destroyed.
     */
    private MixDownData data;
    /**
     * Room data built by DataAdaptUtil in enterCallBack.onResult; a null value there is treated as
     * a failed conversion.
     */
    private Init init;

    public MixDownloadPresenter(MixDownData data, FrameLayout frameLayout) {
        super(data, frameLayout);
        // Records "0" under NEW_DOWN for this lesson as soon as the presenter is built, before any
        // download step runs.
        DownRecorder.recordValue(data.lessonId, DownRecordKey.NEW_DOWN, "0");
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55066, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The file check is started before the data null check, so it runs even when the screen
        // then closes.
        FileStrategy.getInstance().startCheckFile();
        this.data = getDownData();
        MixDownData mixDownData = this.data;
        // Without a download list, nothing later in the flow can run, so the activity is closed
        // after a toast and an error log.
        if (mixDownData == null || mixDownData.downInfoList == null) {
            ToastUtils.show((CharSequence) "数据异常,请重新进入");
            EnterRoomLog.error("数据异常,请重新进入");
            this.activity.finish();
            return;
        }
        // Falls back to 50 when the summed zip size is exactly zero, so the space check never asks
        // for zero space.
        float allDownZipSize = this.data.downInfoList.getAllDownZipSize() == 0.0f ? 50.0f : this.data.downInfoList.getAllDownZipSize();
        if (this.data.downInfoList.serverTotalResourceSize > 0) {
            DownLoadFragment.L.d("ERLog_down_presenter ", "服务器大小为：" + this.data.downInfoList.serverTotalResourceSize);
            // A positive server total overrides the local sum after division by 1024, for example
            // 204800 becomes 200.0.
            allDownZipSize = (float) (this.data.downInfoList.serverTotalResourceSize / 1024.0);
        }
        this.spaceCheckStrategy.checkSpaceAndClean(allDownZipSize, new ResultCallback<Integer>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void callback(Integer num) {
                long j;
                // A result of 3 ends the flow here: no skin paths are stored, the loading view
                // stays as it is and loadData is never scheduled.
                if (!PatchProxy.proxy(new Object[]{num}, this, changeQuickRedirect, false, 55071, new Class[]{Integer.class}, Void.TYPE).isSupported && num.intValue() != 3) {
                    EnterRoomLog.debug("checkSpaceAndClean callback执行 type=" + num);
                    for (RoomDownInfoList.RoomDownInfo roomDownInfo : MixDownloadPresenter.this.data.downInfoList.getValidInfoList()) {
                        if (roomDownInfo.sourceList != null && roomDownInfo.sourceList.size() > 0) {
                            Iterator<SourceListItem> it = roomDownInfo.sourceList.iterator();
                            while (it.hasNext()) {
                                SourceListItem next = it.next();
                                // Only items of type 12 or 15 that have a URL are considered; the
                                // file name under the pre-skin folder is the item's digest.
                                if (next.sourceType == 12 || next.sourceType == 15) {
                                    if (!TextUtils.isEmpty(next.url)) {
                                        PathConcatHelper pathConcatHelper = new PathConcatHelper();
                                        pathConcatHelper.addParentPath(false);
                                        pathConcatHelper.addPreSkinType();
                                        // checkExist is called before getTotalPath is read, so the
                                        // path is built only after the folder check.
                                        pathConcatHelper.checkExist();
                                        String str = pathConcatHelper.getTotalPath() + File.separator + next.digest;
                                        File file = new File(str);
                                        // Type 12 stores its path under one key and type 15 under
                                        // the other, so one file of each kind can be remembered; a
                                        // later match of the same type overwrites the earlier one.
                                        String str2 = next.sourceType == 12 ? "TYPE_PRE_SKIN_PATH" : "TYPE_PRE_CURRENCY_SKIN_PATH";
                                        // A path is stored only when the file is already on disk;
                                        // missing files are left for the download step.
                                        if (file.exists()) {
                                            Log.e("changeSkin", "pre skin exit");
                                            DataStorage.putString(str2, str);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    MixDownloadPresenter.this.liveDownManger.showLoadingView(false);
                    // loadData waits 200 after a result of 2 and 100 otherwise; offline play drops
                    // the wait to zero because nothing will be downloaded.
                    if (num.intValue() == 2) {
                        j = 200;
                    } else {
                        j = 100;
                    }
                    if (OfflinePlayManager.Companion.getInstance().isOfflinePlay()) {
                        j = 0;
                    }
                    MixDownloadPresenter.this.activity.postDelayed(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void run() {
                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55073, new Class[0], Void.TYPE).isSupported && MixDownloadPresenter.this.data != null) {
                                MixDownloadPresenter.this.loadData();
                            }
                        }
                    }, j);
                }
            }
        });
        // The statistics event is sent only when a cached StepInfo exists for this course and
        // lesson. It runs right after the space check is requested, so it does not wait for that
        // check to finish.
        final StepInfo value_2 = StepInfoCache.getInstance().getValue_2(this.data.courseId, this.data.lessonId);
        if (value_2 != null) {
            String traceId = value_2.getTraceId();
            int whetherPlayBackValue = StatUtil.INSTANCE.getWhetherPlayBackValue(isPlayBack, value_2.isMixRoom());
            // download_type is sent as 1 when the lecture switch is on and 0 otherwise.
            int i2 = this.data.downInfoList.getLectureSwitch() ? 1 : 0;
            String str = LiveConfigStore.isNewClassInStep() ? "1" : "0";
            EventBus.sendStatEvent(MvpStat.YK_N298_0_1, new String[]{"courseID", "" + this.data.courseId, "lessonID", "" + this.data.lessonId, "whether_playback", "" + whetherPlayBackValue, "download_type", "" + i2, "traceID", traceId, "isNewClassInStep", str});
        }
    }

    /**
     * Called only from the delayed task in initData, after the space check has passed.
     */
    private void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55067, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DownRecorder.recordStep(this.data.lessonId, DownStep.DOWN_START);
        EnterRoomLog.debug("loadData执行");
        // When there is nothing valid to download, or in offline play, progress jumps to 95 and
        // the flow moves straight to loadEntryData.
        if (this.data.downInfoList.getValidInfoList().size() == 0) {
            if (this.liveDownManger != null) {
                this.liveDownManger.setProgress(95);
            }
            EnterRoomLog.debug("loadData执行-->loadEntryData()");
            loadEntryData(false);
        } else if (OfflinePlayManager.Companion.getInstance().isOfflinePlay()) {
            if (this.liveDownManger != null) {
                this.liveDownManger.setProgress(95);
            }
            loadEntryData(false);
        } else {
            // Any earlier list is cleared before it is replaced, and the lecture list, lecture
            // switch and CDN flag are refreshed from the same download info before startDownLoad
            // reads them.
            if (this.downLoadList != null) {
                this.downLoadList.clear();
            }
            this.downLoadList = DownloadInfo.createData(this.data.downInfoList, true);
            this.lectureZipList = DownloadInfo.createLectureData(this.data.downInfoList);
            this.lectureSwitch = this.data.downInfoList.getLectureSwitch();
            // CDN support is on only when coursewareCdnUrlListSwitch equals 1; any other value
            // turns it off.
            this.isCdnSupport = this.data.downInfoList.coursewareCdnUrlListSwitch == 1;
            startDownLoad();
        }
    }

    @Override
    public void loadEntryData(final boolean z) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 55068, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        DownRecorder.recordStep(this.data.lessonId, DownStep.DOWN_END);
        // The total size is cast to int before it is recorded, so any fraction is dropped, for
        // example 1234.9 is stored as "1234".
        DownRecorder.recordValue(this.data.lessonId, DownRecordKey.TOTAL_REAL_SIZE, "" + ((int) this.downloadTotalSize));
        final StepInfo value_2 = StepInfoCache.getInstance().getValue_2(this.data.courseId, this.data.lessonId);
        buryPoint(MvpStat.YK_N298_5_1, value_2);
        if (RoomData.isMixScreen(this.data.courseId, this.data.lessonId)) {
            EnterRoomLog.debug("loadEntryData 调用ENTER接口");
            // In offline play the enter request is skipped, and enterCallBack receives null
            // instead of a server response.
            if (OfflinePlayManager.Companion.getInstance().isOfflinePlay()) {
                EnterRoomLog.debug("loadEntryData 本地播放1");
                this.enterCallBack.onResult(null);
                return;
            }
            EnterRoomRequester.requestEnter(value_2, new WeakReference<Activity>(this.activity), this.enterCallBack);
            return;
        }
        EnterRoomLog.debug("loadEntryData 文件完整性检查开始");
        // For lessons that are not mix-screen, the files must pass the integrity check, then the
        // decrypt and skin step, then the install step; only then is the enter request made.
        ExtractMethodHelper.checkFileIntegrity(this.data, new IFileCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55074, new Class[0], Void.TYPE).isSupported) {
                    EnterRoomLog.debug("loadEntryData 文件完整性检查成功");
                    ExtractMethodHelper.doAiDecryptAndSkin(MixDownloadPresenter.this.data, new ResultCallback<Object>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void callback(Object obj) {
                            if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 55076, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                // Offline play goes straight to the callback, so the install step
                                // and the enter request are skipped.
                                if (OfflinePlayManager.Companion.getInstance().isOfflinePlay()) {
                                    MixDownloadPresenter.this.enterCallBack.onResult(null);
                                    return;
                                }
                                // A null data field means onDestroy ran while the earlier steps
                                // were still working, so the install step is not started.
                                if (MixDownloadPresenter.this.data == null) {
                                    EnterRoomLog.debug("已经执行了onDestroy，直接return");
                                } else {
                                    ExtractMethodHelper.doCocosInstall(MixDownloadPresenter.this.data, new ExtractMethodHelper.CocosInstallCallback() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override // com.dradenor.yike.mvp.resourcedown.mix.ExtractMethodHelper.CocosInstallCallback
                                        public void onSuccess() {
                                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55077, new Class[0], Void.TYPE).isSupported) {
                                                EnterRoomRequester.requestEnter(value_2, new WeakReference<Activity>(MixDownloadPresenter.this.activity), MixDownloadPresenter.this.enterCallBack);
                                            }
                                        }

                                        @Override // com.dradenor.yike.mvp.resourcedown.mix.ExtractMethodHelper.CocosInstallCallback
                                        public void onError() {
                                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55078, new Class[0], Void.TYPE).isSupported) {
                                                // An install failure shows the unzip-fail view, and
                                                // no enter request is made.
                                                MixDownloadPresenter.this.liveDownManger.showUnZipFailView();
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    });
                }
            }

            @Override // com.dradenor.yike.mvp.resourcedown.IFileCallBack
            public void onError(int i2, String str) {
                if (!PatchProxy.proxy(new Object[]{new Integer(i2), str}, this, changeQuickRedirect, false, 55075, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    EnterRoomLog.error("文件完整性检查失败, errorNo: " + i2 + ", errorMsg: " + str);
                    // An integrity failure stops the flow at the download-fail view. In offline
                    // play there is nothing to download again, so the user is also told to delete
                    // and download the cache again.
                    MixDownloadPresenter.this.liveDownManger.showDownFailView();
                    if (OfflinePlayManager.Companion.getInstance().isOfflinePlay()) {
                        ToastUtils.showError("缓存文件已损坏，请退出删除后重新下载");
                    }
                }
            }
        });
    }

    @Override // com.dradenor.yike.mvp.resourcedown.DownLoadBasePresenter
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55069, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
            // Clearing data after the base cleanup is the signal that the pending callback in
            // loadEntryData checks.
            this.data = null;
        }
    }

    /**
     * Shared by the mix-screen path, the install path and the offline path. Every branch first
     * checks isInit and ignores the event once the presenter is no longer initialised.
     */
    DataCallback<EnterRoomEnter> enterCallBack = new DataCallback<EnterRoomEnter>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // com.baidu.homework.livecommon.baseroom.data.callback.DataCallback
        public void onStart() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55079, new Class[0], Void.TYPE).isSupported) {
                if (!MixDownloadPresenter.this.isInit) {
                    EnterRoomLog.debug("onStart:!isInit --> return");
                } else {
                    MixDownloadPresenter.this.liveDownManger.updateStatus(DownStatus.Status.REQUEST);
                }
            }
        }

        @Override // com.baidu.homework.livecommon.baseroom.data.callback.DataCallback
        public void onResult(EnterRoomEnter enterRoomEnter) {
            if (!PatchProxy.proxy(new Object[]{enterRoomEnter}, this, changeQuickRedirect, false, 55080, new Class[]{EnterRoomEnter.class}, Void.TYPE).isSupported) {
                try {
                    MixDownloadPresenter mixDownloadPresenter = MixDownloadPresenter.this;
                    // The Init is built from stored room data for this course and lesson, not from
                    // the response argument; if the conversion throws, the error is logged and
                    // init keeps its earlier value.
                    mixDownloadPresenter.init = DataAdaptUtil.transFormHxRoomData(mixDownloadPresenter.data.courseId, MixDownloadPresenter.this.data.lessonId);
                } catch (Exception e) {
                    EnterRoomLog.error("onResult Exception:" + e.getMessage());
                    e.printStackTrace();
                }
                if (MixDownloadPresenter.this.init == null) {
                    onError("init数据转化失败", null);
                } else if (!MixDownloadPresenter.this.isInit) {
                    EnterRoomLog.debug("onResult:!isInit --> return");
                } else {
                    MixDownloadPresenter.this.liveDownManger.setProgress(100);
                    // The offline branch comes before any use of enterRoomEnter, because in
                    // offline play that argument is null.
                    if (OfflinePlayManager.Companion.getInstance().isOfflinePlay()) {
                        EnterRoomLog.debug("离线本地播放，直接进教室");
                        MixPageDispatcher.getInstance().downloadPageNextGo(MixDownloadPresenter.this.activity, MixDownloadPresenter.this.data, MixDownloadPresenter.this.init, MixDownloadPresenter.this.liveDownManger);
                    } else if (enterRoomEnter.signalrestore == null) {
                        onError("信令数据为空 -- return", null);
                    } else {
                        // The response must carry signalrestore; without it the flow is sent to
                        // onError instead of entering the room.
                        MixDownloadPresenter.this.init.cantalk = enterRoomEnter.signalrestore.featureStatus.canTalk;
                        // Serialising signalrestore to JSON and reading it back converts it into a
                        // PageRecovery, which is stored before the hand-off so the next page can
                        // restore its state.
                        PageRecoveryStorage.storePageData((PageRecovery) GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(enterRoomEnter.signalrestore), PageRecovery.class));
                        EnterRoomLog.debug("调用downloadPageNextGo");
                        MixPageDispatcher.getInstance().downloadPageNextGo(MixDownloadPresenter.this.activity, MixDownloadPresenter.this.data, MixDownloadPresenter.this.init, MixDownloadPresenter.this.liveDownManger);
                    }
                }
            }
        }

        @Override // com.baidu.homework.livecommon.baseroom.data.callback.DataCallback
        public void onError(String str, NetError2 netError2) {
            if (!PatchProxy.proxy(new Object[]{str, netError2}, this, changeQuickRedirect, false, 55081, new Class[]{String.class, NetError2.class}, Void.TYPE).isSupported) {
                if (!MixDownloadPresenter.this.isInit) {
                    EnterRoomLog.debug("onError:!isInit --> return");
                    return;
                }
                // Once initialised, any failure, including the local conversion and missing-signal
                // cases in onResult, shows the request-failed view.
                MixDownloadPresenter.this.liveDownManger.showNetRequestFailView();
                DebugUtil.debugToast("Error:出错啦，请重试一下吧");
            }
        }
    };
}
