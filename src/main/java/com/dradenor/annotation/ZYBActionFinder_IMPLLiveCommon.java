/*
 * Maps a method-name string to the fully qualified name of the class registered for it, as one
 * implementation of WebActionContainer.IActionFinder. The constructor fills a class-wide static
 * table, and findAction reads it, so the table holds entries only once some instance has been
 * built. Every later instance repeats the same puts, which leaves the content unchanged. Each
 * lookup first offers the call to Robust's PatchProxy, and the table answers only when the proxy
 * reports the call unsupported. The result is just a string: no class is loaded or checked here,
 * and a name with no entry yields null.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

/**
 * Final, so the table and the lookup below cannot be changed by subclassing. The three other
 * finders in this package follow the same shape, each with its own separate table.
 */
public final class ZYBActionFinder_IMPLLiveCommon implements WebActionContainer.IActionFinder {
    /**
     * Keyed by exact, case-sensitive method name, with class names stored as plain strings.
     * Because the field is private and static, every instance of this class shares it, but the
     * other finders do not. A key registered here therefore never shadows a key in another finder.
     * HashMap.get returns null for any absent key, including null.
     */
    private static final HashMap<String, String> annoCaches = new HashMap<>();

    /**
     * Public and static, so it can be assigned from outside without an instance. It is handed to
     * PatchProxy.proxy on every lookup. While it is null, the proxy reports the call unsupported
     * and the table is used.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each construction re-runs every put below. Since keys and values are constants, overwriting
     * with identical pairs leaves the map as it was. A lookup on one instance also sees entries
     * put by any earlier instance, because the map is static.
     */
    public ZYBActionFinder_IMPLLiveCommon() {
      // Example: after construction, and with no patch active, findAction("startAudio") returns
      // the LiveAudioStartAction class name put here.
      annoCaches.put("startAudio","com.baidu.homework.activity.web.actions.LiveAudioStartAction");
      annoCaches.put("passShowRetry","com.baidu.homework.activity.live.web.deer.action.PassShowRetryAction");
      annoCaches.put("sy_exit","com.baidu.homework.activity.live.web.deer.action.SysExitAction");
      annoCaches.put("saleFEPay","com.baidu.homework.action.SaleFePayAction");
      annoCaches.put("pauseAudio","com.baidu.homework.activity.web.actions.LiveAudioPauseAction");
      // Keys are matched exactly, so this entry and "pauseAudio" above are distinct commands that
      // resolve to different classes. The same holds for "ZybPlayAudio" and "startPlayAudio"
      // further down.
      annoCaches.put("ZybPausePlayAudio","com.dradenor.yike.mvp.actions.audio.ZybPausePlayAudio");
      annoCaches.put("resumeAudio","com.baidu.homework.activity.web.actions.LiveAudioResumeAction");
      annoCaches.put("liveCommonFePayPay","com.baidu.homework.action.LiveCommonFePayAction");
      annoCaches.put("openSalelist","com.baidu.homework.activity.web.actions.OpenSaleListWebAction");
      annoCaches.put("CoursewareControl","com.dradenor.yike.mvp.actions.HalfCourseWareVisibleControlWebAction");
      annoCaches.put("TKEvaluatingCancel","com.dradenor.yike.mvp.actions.tk.TKEvaluatingCancel");
      annoCaches.put("goToLiveTab","com.baidu.homework.activity.web.actions.LiveHomeWebAction");
      annoCaches.put("reLoginDialog","com.baidu.homework.activity.web.actions.LiveReLoginDialogWebAction");
      annoCaches.put("uploadPhotoToCDN","com.dradenor.yike.mvp.actions.UploadPhotoToCDN");
      annoCaches.put("closeWebCacheVc","com.baidu.homework.activity.web.actions.LiveCloseWebCacheVcAction");
      annoCaches.put("liveExitWebPage","com.baidu.homework.activity.web.actions.LiveExitWebPageAction");
      annoCaches.put("AddToCalendarWebAction","com.baidu.homework.activity.web.actions.AddToCalendarWebAction");
      annoCaches.put("volumeListener","com.baidu.homework.activity.web.actions.VolumeListenerAction");
      annoCaches.put("AssetsCheck","com.baidu.homework.activity.web.actions.AssetCheckAction");
      annoCaches.put("openYikeWindow","com.baidu.homework.activity.web.actions.OpenWindowStatisticWebAction");
      annoCaches.put("dismissCustomDialog","com.baidu.homework.activity.web.actions.DismissCustomDialog");
      annoCaches.put("fullstatus","com.baidu.homework.activity.web.actions.FullStatusAction");
      annoCaches.put("openOrderWindow","com.baidu.homework.activity.web.actions.OpenOrderWindowWebAction");
      annoCaches.put("feLogcat","com.baidu.homework.activity.web.actions.LiveBaseFeLogcatWebAction");
      annoCaches.put("slideUpWebView","com.baidu.homework.activity.web.actions.SlideUpWebViewAction");
      annoCaches.put("GetLocalStorage","com.dradenor.yike.mvp.actions.PPTGetLocalStorageWebAction");
      annoCaches.put("liveGoUrlPage","com.baidu.homework.activity.web.actions.LiveGoUrlPageAction");
      annoCaches.put("stopRecordAudio","com.dradenor.yike.mvp.actions.StopRecordAudio");
      annoCaches.put("completeAppeal","com.baidu.homework.activity.web.actions.CompleteAppealAction");
      annoCaches.put("liveCheckNetWork","com.baidu.homework.activity.web.actions.LiveCheckNetWorkAction");
      annoCaches.put("zbkPlayVideo","com.dradenor.yike.mvp.actions.ZbkPlayVideoAction");
      // "getStorageValueEx" and "setStorageValueEx" further down are separate keys. A lookup of
      // "getStorageValue" finds nothing here, because that spelling is registered only in the H5
      // plugin finder's own table.
      annoCaches.put("getStorageValueEx","com.dradenor.yike.mvp.actions.GetStorageAction");
      annoCaches.put("webCacheFinishPage","com.baidu.homework.activity.web.actions.WebCacheFinishPageAction");
      annoCaches.put("openRobotChat","com.baidu.homework.activity.web.actions.OpenRobotChatWebAction");
      annoCaches.put("liveOpenWebPage","com.baidu.homework.activity.web.actions.LiveOpenWebPageAction");
      annoCaches.put("checkNewHomework","com.baidu.homework.activity.web.actions.CheckNewHomeworkAction");
      annoCaches.put("getAudioCurPosition","com.baidu.homework.activity.web.actions.LiveAudioGetCurPosationAction");
      annoCaches.put("liveGoCourseView","com.baidu.homework.activity.web.actions.LiveGoCourseViewAction");
      annoCaches.put("liveCameraUpload","com.dradenor.yike.mvp.actions.LiveCameraUploadAction");
      annoCaches.put("liveCameraSavedPic","com.dradenor.yike.mvp.actions.LiveCameraSavedPicAction");
      annoCaches.put("startRecordAudio","com.dradenor.yike.mvp.actions.StartRecordAudio");
      annoCaches.put("getSelectGrade","com.baidu.homework.activity.web.actions.LiveSelectGradeWebAction");
      // Values come from several package roots. The mapping is by key alone, and nothing checks
      // that the named class exists.
      annoCaches.put("liveNlog","com.syronix.airclass.live.log.LiveNLogAction");
      annoCaches.put("liveStatSendData","com.baidu.homework.action.LiveStatSendDataAction");
      annoCaches.put("liveFePay","com.baidu.homework.action.LiveFePayAction");
      annoCaches.put("goToCouponList","com.baidu.homework.activity.web.actions.CouponListWebAction");
      annoCaches.put("liveOpenWxApplet","com.baidu.homework.action.LiveOpenWxAppletAction");
      annoCaches.put("loadingTypeClose","com.baidu.homework.activity.web.actions.LiveCacheLoadingTypeClose");
      annoCaches.put("goShopCar","com.baidu.homework.activity.web.actions.GoShopCarAction");
      // Underscores and prefixes such as "ui_", "imp_" and "font_" are part of the key. A caller
      // must pass them verbatim, or the lookup returns null.
      annoCaches.put("ui_safeAreaInsets","com.baidu.homework.activity.web.actions.SafeAreaAction");
      annoCaches.put("startUploadAudio","com.dradenor.yike.mvp.actions.StartUploadAudio");
      annoCaches.put("liveGetCurrentDeviceType","com.baidu.homework.activity.web.actions.LiveGetCurrentDeviceTypeAction");
      annoCaches.put("imp_openSelectGradeDialog","com.baidu.homework.activity.web.actions.ImpOpenSelectGradeDialogAction");
      annoCaches.put("startPlayAudio","com.dradenor.yike.mvp.actions.StartPlayAudio");
      // Differs from "liveKeyBoardHeight" only by its inner word. Each key maps to its own class,
      // and no prefix or partial matching takes place.
      annoCaches.put("liveKeyBoardHideHeight","com.dradenor.yike.mvp.actions.LiveLessonKeyBorardHeightAction");
      annoCaches.put("saleWxSign","com.baidu.homework.activity.web.actions.SaleWxSignAction");
      annoCaches.put("memData","com.baidu.homework.activity.web.actions.MemDataWebAction");
      annoCaches.put("liveShowRealNameAlert","com.baidu.homework.activity.web.actions.LiveShowRealNameAction");
      annoCaches.put("getAudioDuration","com.baidu.homework.activity.web.actions.LiveAudioGetDurationAction");
      annoCaches.put("goToLessonList","com.baidu.homework.activity.web.actions.LiveLessonListWebAction");
      annoCaches.put("ArcActionInRoom","com.baidu.homework.action.feaction.ArcInRoomAction");
      annoCaches.put("loadDataAndShowForceUpgradeView","com.baidu.homework.activity.web.actions.LiveLoadUpgradeDataAndShowUpdateView");
      annoCaches.put("afterSaveAddressAction","com.baidu.homework.activity.web.actions.AfterSaveAddressAction");
      annoCaches.put("httpRequst","com.baidu.homework.activity.web.actions.H5HttpRequestAction");
      annoCaches.put("liveMVPShowCommonAlertView","com.dradenor.yike.mvp.actions.MvpLiveMVPShowCommonAlertView");
      annoCaches.put("setStorageValueEx","com.dradenor.yike.mvp.actions.SetStorageAction");
      annoCaches.put("exportPdf","com.baidu.homework.activity.web.actions.LiveExportPdfWebAction");
      annoCaches.put("NewFePaySuccess","com.baidu.homework.action.NewFePaySuccessAction");
      annoCaches.put("zybGetSYSVolume","com.baidu.homework.activity.web.actions.ZybGetSYSVolumeAction");
      annoCaches.put("openApp","com.baidu.homework.activity.web.actions.OpenAppAction");
      annoCaches.put("ArcActionOutRoom","com.baidu.homework.action.feaction.ArcOutRoomAction");
      annoCaches.put("closeAudio","com.baidu.homework.activity.web.actions.LiveAudioCloseAction");
      annoCaches.put("speedAudio","com.baidu.homework.activity.web.actions.LiveAudioSpeedAction");
      annoCaches.put("saleCallPhone","com.baidu.homework.activity.web.actions.SaleCallPhoneAction");
      annoCaches.put("jumptolist","com.baidu.homework.activity.web.actions.AfterSaleJumpAction");
      annoCaches.put("startAnswerAnimation","com.baidu.homework.activity.web.actions.StartAnswerAnimationAction");
      annoCaches.put("ZybPlayAudio","com.dradenor.yike.mvp.actions.audio.ZybPlayAudio");
      annoCaches.put("showDialog","com.baidu.homework.activity.web.actions.CommonShowDialogAction");
      annoCaches.put("goInterviewPage","com.baidu.homework.activity.web.actions.LiveGoInterviewAction");
      annoCaches.put("saleDestroyPage","com.baidu.homework.action.SaleDestroyPageAction");
      annoCaches.put("liveFePayRecharge","com.baidu.homework.action.LiveFePayRecharge");
      annoCaches.put("closeAndOpenWindow","com.baidu.homework.activity.web.actions.closeAndOpenWindowWebAction");
      // The "TKEvaluating" keys (Cancel, RecordStart, Again, RecordEnd) are four independent
      // entries. Looking up the bare prefix "TKEvaluating" returns null.
      annoCaches.put("TKEvaluatingRecordStart","com.dradenor.yike.mvp.actions.tk.TKEvaluatingRecordStart");
      annoCaches.put("showCustomDialog","com.baidu.homework.activity.web.actions.ShowCustomDialog");
      annoCaches.put("closeWebAudio","com.baidu.homework.activity.web.actions.LiveCloseWebAudioAction");
      annoCaches.put("openPdfPreview","com.baidu.homework.activity.web.actions.OpenPdfPreviewAction");
      annoCaches.put("liveHideLoad","com.baidu.homework.activity.web.actions.LiveHideLoadAction");
      annoCaches.put("webCacheForbidBack","com.baidu.homework.activity.web.actions.WebCacheForbidBackAction");
      annoCaches.put("gotoMyCourseTable","com.baidu.homework.activity.web.actions.GotoMyCourseTableAction");
      annoCaches.put("TKEvaluatingAgain","com.dradenor.yike.mvp.actions.tk.TKEvaluatingAgain");
      annoCaches.put("liveKeyBoardHeight","com.baidu.homework.activity.web.actions.LiveKeyBoardHeightAction");
      annoCaches.put("TKEvaluatingRecordEnd","com.dradenor.yike.mvp.actions.tk.TKEvaluatingRecordEnd");
      annoCaches.put("ZybStopPlayAudio","com.dradenor.yike.mvp.actions.audio.ZybStopPlayAudio");
      annoCaches.put("passLoadProgress","com.baidu.homework.activity.live.web.deer.action.PassLoadProgressAction");
      annoCaches.put("seekAudio","com.baidu.homework.activity.web.actions.LiveAudioSeekAcition");
      annoCaches.put("font_getContent","com.syronix.airclass.widget.font.action.FontGetContentAction");
      annoCaches.put("liveShowForceUpgradeView","com.baidu.homework.activity.web.actions.LiveShowForceUpgradeView");
      annoCaches.put("showTreasureBox","com.dradenor.yike.mvp.actions.MvpShowTreasureBoxAction");
      annoCaches.put("preloadAudio","com.baidu.homework.activity.web.actions.LiveAudioPreLoadAction");
      annoCaches.put("closeSignView","com.syronix.airclass.live.h5.action.TeachingPluginCloseSignViewAction");
      annoCaches.put("mvpQueryInputText","com.syronix.airclass.live.h5.action.MvpGetKeyBoardContent");
      annoCaches.put("uploadILabPhotoToCDN","com.syronix.airclass.live.h5.action.UploadILabPhotoToCDN");
      annoCaches.put("clickRedPacketCallBack","com.syronix.airclass.live.h5.action.PlayBackRedPacketAction");
      annoCaches.put("mvpHideInputBar","com.syronix.airclass.live.h5.action.MvpHideKeyBoard");
      annoCaches.put("TimeSynchronization","com.syronix.airclass.live.h5.action.TimeSynchronization");
      annoCaches.put("scoreUpdate","com.syronix.airclass.live.h5.action.UpdateScoreAction");
      annoCaches.put("submitTestSuccess","com.syronix.airclass.live.h5.action.SubmitTestSuccessAction");
      annoCaches.put("loadSb3","com.syronix.airclass.live.h5.action.LoadSB3Action");
      annoCaches.put("webExerciseFinish","com.syronix.airclass.live.h5.action.LiveWebExerciseFinishAction");
      annoCaches.put("mvpShowInputBar","com.syronix.airclass.live.h5.action.MvpShowKeyBoard");
      annoCaches.put("loadCredit","com.syronix.airclass.live.h5.action.LiveloadCreditAction");
      annoCaches.put("getCacheSpaceInfo","com.syronix.airclass.live.h5.action.h5down.GetCacheSpaceInfoAction");
      annoCaches.put("deleteCacheVideo","com.syronix.airclass.live.h5.action.h5down.DeleteCacheVideoAction");
      annoCaches.put("addLiveCacheDownLoad","com.syronix.airclass.live.h5.action.h5down.AddLiveCacheDownLoadAction");
      // Last entry. Any new name must be added in this constructor, since findAction consults
      // nothing besides the patch proxy and this map.
      annoCaches.put("liveCommonAudioAuthority","com.dradenor.yike.mvp.actions.LiveCommonAudioAuthority");
    }

    /**
     * Returns the class name registered for method, or null when there is none. PatchProxy.proxy
     * receives the argument array, this instance, the redirect field, the flag false, the integer
     * constant, and the parameter and return types. If a loaded patch handles the call, its value
     * replaces the table's answer.
     */
    @Override
    public String findAction(String method) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{method}, this, changeQuickRedirect, false, 33921,
                new Class[]{String.class}, String.class);
        // isSupported being true means the patch took over the call. Its result is cast to String,
        // the return type declared to the proxy above.
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Fallback path: a plain map lookup. An unregistered name such as "unknownCmd" returns
            // null, so callers must treat null as meaning there is no handler.
            return annoCaches.get(method);
        }
    }
}
