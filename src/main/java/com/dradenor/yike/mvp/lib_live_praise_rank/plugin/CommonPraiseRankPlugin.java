/*
 * Shows a praise-rank view in a live room when signalling messages arrive, and fetches the current
 * user's rank result before displaying it. setData reads the message's JSON. A close operation
 * closes the view. An open operation builds or reuses a PraiseRankView and sends a request, and
 * its response, error or main-thread timeout reaches processResp, which updates and shows the
 * current view. onStop and onResume keep a foreground flag that gates setData and are forwarded to
 * the view. The view, handler and pending-request flag are shared between setData and the request
 * callbacks.
 */
package com.dradenor.yike.mvp.lib_live_praise_rank.plugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.config.LcsModel;
import com.baidu.homework.livecommon.net.EnterRoomRequester;
import com.baidu.homework.livecommon.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.logger.Logger;
import com.syronix.plugin.helper.H5ParseDataHelper;
import com.syronix.plugin.model.H5PluginData;
import com.dradenor.yike.mvp.lib_live_praise_rank.PraiseRankView;
import com.dradenor.yike.mvp.lib_live_praise_rank.model.CommonPraiseRank;
import com.dradenor.yike.mvp.lib_live_praise_rank.model.PraiseRankData;
import com.dradenor.yike.mvp.lib_live_praise_rank.model.PraiseRankListData;
import com.dradenor.yike.mvp.lib_live_praise_rank.model.TtlUrlListBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CommonPraiseRankPlugin extends PluginPresenterV2<Activity> {

    private Activity mActivity;

    public final Activity getMActivity() {
        return this.mActivity;
    }

    public final void setMActivity(Activity activity) {
        this.mActivity = activity;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    private PraiseRankView mCommonRankView;

    /**
     * Log tag shared by setData, the request callbacks and onRequestTimeout.
     */
    final String TAG = "praiserank";
    public static final Companion Companion = new Companion();
    /**
     * opType values read from the parsed message: 1 may create a view and 5 closes one; any other
     * value neither creates nor closes a view.
     */
    public static final int OPTYPE_OPEN = 1;
    public static final int OPTYPE_CLOSE = 5;
    final Logger logger = new Logger("CommonPraiseRankPlugin", true);

    /**
     * Bound to the main looper, so timeout runnables run on the main thread; setData clears every
     * pending callback on this handler before handling a message.
     */
    final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Delay in milliseconds before a request with no response or error is treated as failed; the
     * default 3000 gives three seconds.
     */
    private long timeout = 3000;


    public final long getTimeout() {
        return this.timeout;
    }

    public final void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    /**
     * Starts true, so messages that arrive before any lifecycle callback are handled; onStop
     * clears it and onResume sets it again.
     */
    private boolean isForground = true;

    /**
     * Flag of the most recent rank request; null until the first request is sent.
     */
    private AtomicBoolean mPendingRequest;


    public CommonPraiseRankPlugin(Activity activity) {
        super(activity);
        this.mActivity = activity;
    }

    public final void setData(final int pid, final LcsModel lcsModel, final long classId, final long lessonId, final int screenWidth, final int screenHeight) {
        // When the proxy call reports the call as supported, the method returns at once without
        // running its body; the same check opens every method below.
        if (PatchProxy.proxy(new Object[]{new Integer(pid), lcsModel, new Long(classId), new Long(lessonId), new Integer(screenWidth), new Integer(screenHeight)}, this, changeQuickRedirect, false, 46757, new Class[]{Integer.TYPE, LcsModel.class, Long.TYPE, Long.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Messages that arrive while stopped are dropped, not queued, so the view can only appear
        // again when a later message arrives in the foreground.
        if (!this.isForground) {
            this.logger.e("setData", "在后台，不展示表扬榜");
            return;
        }
        final long uid = AppVersion.getInstance().getUid();
        List emptyRankList = new ArrayList();
        // Drops the timeout of any earlier request, so an older timeout cannot call processResp
        // after a newer message has replaced the view.
        this.mHandler.removeCallbacksAndMessages(null);
        try {
            // A message with null data does nothing and logs nothing.
            if (lcsModel.data != null) {
                // The helper's result supplies opType; when it is null, every opType comparison
                // below is false.
                H5PluginData parseH5Data = H5ParseDataHelper.parseH5Data(lcsModel.data);
                if (parseH5Data != null) {
                    parseH5Data.msgId = lcsModel.msg_id;
                }
                if (parseH5Data != null) {
                    parseH5Data.signo = lcsModel.sign_no;
                }
                String data = lcsModel.data;
                if (!TextUtils.isEmpty(data)) {
                    // Only text that starts with "{" is parsed; empty data or any other non-empty
                    // text falls through to the error log below.
                    if (data.startsWith("{")) {
                        JSONObject json = new JSONObject(data);
                        // optInt gives 0 for a missing key, so absent bizType or rankId are sent
                        // as "0".
                        int bizType = json.optInt("bizType");
                        int rankId = json.optInt("rankId");
                        JSONObject dataJson = json.optJSONObject("data");
                        JSONArray rankListJson = dataJson != null ? dataJson.optJSONArray("rankList") : null;
                        this.logger.e(this.TAG, "optType: " + (parseH5Data != null ? Integer.valueOf(parseH5Data.opType) : null));
                        // A close operation with a view showing closes it and clears the field,
                        // and no request is made.
                        if (this.mCommonRankView != null && (parseH5Data != null && parseH5Data.opType == OPTYPE_CLOSE)) {
                            this.mCommonRankView.close();
                            this.mCommonRankView = null;
                            return;
                        }
                        // A close operation with no view is ignored.
                        if (parseH5Data != null && parseH5Data.opType == OPTYPE_CLOSE) {
                            return;
                        }
                        // A missing data object or rankList leaves the rank list empty.
                        List rankList = emptyRankList;
                        if (rankListJson != null) {
                            List<PraiseRankListData> parsedRankList = GsonUtils.getGson().fromJson(rankListJson.toString(), new TypeToken<List<? extends PraiseRankListData>>() {
                            }.getType());
                            Iterator<PraiseRankListData> it = parsedRankList.iterator();
                            // Only the first entry of the current user is removed.
                            while (it.hasNext()) {
                                PraiseRankListData praiseRankListData = it.next();
                                // Compared with the same uid read at the top of the method, and
                                // the loop stops at the first match. For example, with uid 42 and
                                // entries for 10, 42, 42, only the first 42 is removed.
                                if (praiseRankListData.getStudentUid() == AppVersion.getInstance().getUid()) {
                                    this.logger.d(this.TAG, "remove self udi = " + praiseRankListData.getStudentUid());
                                    it.remove();
                                    break;
                                }
                            }
                            rankList = parsedRankList;
                        }
                        Integer opType = parseH5Data != null ? Integer.valueOf(parseH5Data.opType) : null;
                        PraiseRankData praiseRankData = new PraiseRankData(lcsModel, pid, bizType, opType.intValue(), classId, lessonId, rankList);
                        // A view whose model carries the close opType is discarded here, so the
                        // check below can build a fresh one.
                        if (this.mCommonRankView != null) {
                            PraiseRankData model = this.mCommonRankView.getModel();
                            // A view with no model counts as opType 0, so it is kept.
                            boolean isClosed = (model == null ? 0 : model.getOpType()) == OPTYPE_CLOSE;
                            if (isClosed) {
                                this.mCommonRankView.close();
                                this.mCommonRankView = null;
                            }
                        }
                        PraiseRankData currentModel = this.mCommonRankView != null ? this.mCommonRankView.getModel() : null;
                        // A new view is built only for an open operation when there is no view or
                        // its pid differs. For example, with pid 7 showing, another pid 7 message
                        // keeps the existing view and its old model, while pid 8 with opType 1
                        // assigns a new view built from praiseRankData.
                        if (!(currentModel != null && currentModel.getPid() == pid)) {
                            if (parseH5Data != null && parseH5Data.opType == OPTYPE_OPEN) {
                                this.logger.d("setData", "creat new PraiseRankView");
                                this.mCommonRankView = new PraiseRankView(praiseRankData, screenWidth, screenHeight);
                            }
                        }
                        if (this.mCommonRankView != null) {
                            // Set on every message, so a reused view also gets the current
                            // activity.
                            this.mCommonRankView.setActivity(this.mActivity);
                        }
                        if (this.isForground) {
                            if (this.mCommonRankView != null) {
                                this.mCommonRankView.onResume();
                            }
                        } else {
                            if (this.mCommonRankView != null) {
                                this.mCommonRankView.onStop();
                            }
                        }
                        // liveRoomId stays 0 when the cache holds no init data or room info for
                        // this class and lesson.
                        TeachingInit teachingInit = InitCache.getInstance().getValue_2(classId, lessonId);
                        long liveRoomId = 0;
                        if (teachingInit != null) {
                            TeachingInit.RoomInfo roomInfo = teachingInit.roomInfo;
                            if (roomInfo != null) {
                                liveRoomId = roomInfo.liveRoomId;
                            }
                        }
                        // Every id is passed as a string; uid is the one read at the start of
                        // setData.
                        CommonPraiseRank.Input input = CommonPraiseRank.Input.Companion.buildInput(String.valueOf(classId), String.valueOf(lessonId), String.valueOf(liveRoomId), String.valueOf(bizType), String.valueOf(uid), String.valueOf(rankId));
                        // With no input no request is made, so a view built above is not shown by
                        // this message.
                        if (input == null) {
                            this.logger.d("setData", "input is null");
                            return;
                        }
                        // Whichever of response, error or timeout comes first handles the request.
                        // Starting a new request claims the previous one's flag, so its late
                        // callbacks skip processResp.
                        final AtomicBoolean handled = new AtomicBoolean(false);
                        // Marks the previous request as handled, so its late response or error
                        // skips processResp.
                        if (this.mPendingRequest != null) {
                            this.mPendingRequest.set(true);
                        }
                        this.mPendingRequest = handled;
                        final Runnable timeoutRunnable = new Runnable() {
                            @Override
                            public final void run() {
                                CommonPraiseRankPlugin.onRequestTimeout(handled, CommonPraiseRankPlugin.this);
                            }
                        };
                        // The timeout is posted before the request is sent, so the delay counts
                        // from the send.
                        this.mHandler.postDelayed(timeoutRunnable, this.timeout);
                        EnterRoomRequester.request(AppVersion.getContext(), input, new NetRequest.ResponseListener<CommonPraiseRank>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onResponse(CommonPraiseRank commonPraiseRank) {
                                if (PatchProxy.proxy(new Object[]{commonPraiseRank}, this, changeQuickRedirect, false, 46765, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                handleResponse(commonPraiseRank);
                            }

                            public void handleResponse(CommonPraiseRank commonPraiseRank) {
                                if (PatchProxy.proxy(new Object[]{commonPraiseRank}, this, changeQuickRedirect, false, 46764, new Class[]{CommonPraiseRank.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // The first of response, error or timeout to see the flag clear
                                // sets it, and the other two then do nothing; the response also
                                // cancels the timeout.
                                if (!handled.get()) {
                                    handled.set(true);
                                    CommonPraiseRankPlugin.this.mHandler.removeCallbacks(timeoutRunnable);
                                    CommonPraiseRankPlugin.this.processResp(commonPraiseRank);
                                }
                            }
                        }, new NetRequest.ErrorListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onErrorResponse(NetError2 netError) {
                                if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 46766, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (!handled.get()) {
                                    handled.set(true);
                                    CommonPraiseRankPlugin.this.mHandler.removeCallbacks(timeoutRunnable);
                                    CommonPraiseRank commonPraiseRank = new CommonPraiseRank();
                                    commonPraiseRank.setPraise(0);
                                    CommonPraiseRankPlugin.this.processResp(commonPraiseRank);
                                }
                                // Logged on every error, even when the request was already handled
                                // or replaced.
                                CommonPraiseRankPlugin.this.logger.d(CommonPraiseRankPlugin.this.TAG, "isinrank failed = " + netError);
                            }
                        });
                        return;
                    }
                }
                this.logger.e(this.TAG, "setData, msgData=[" + data + "], is exception");
            }
        } catch (Exception e) {
            this.logger.e(this.TAG, "exception : " + e);
        }
    }

    /**
     * Posted on the main-looper handler by setData; takes the request's own flag, so a timeout for
     * a request that a newer one has replaced finds the flag already set and does nothing.
     */
    private static final void onRequestTimeout(AtomicBoolean handled, CommonPraiseRankPlugin plugin) {
        if (PatchProxy.proxy(new Object[]{handled, plugin}, null, changeQuickRedirect, true, 46762, new Class[]{AtomicBoolean.class, CommonPraiseRankPlugin.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!handled.get()) {
            handled.set(true);
            CommonPraiseRank commonPraiseRank = new CommonPraiseRank();
            commonPraiseRank.setPraise(0);
            // A timeout reaches processResp with praise 0, the same as a network error.
            plugin.processResp(commonPraiseRank);
            plugin.logger.d(plugin.TAG, "isinrank failed = " + "Network request timed out");
        }
    }

    private final void testCode(CommonPraiseRank commonPraiseRank) {
        if (PatchProxy.proxy(new Object[]{commonPraiseRank}, this, changeQuickRedirect, false, 46758, new Class[]{CommonPraiseRank.class}, Void.TYPE).isSupported) {
            return;
        }
        commonPraiseRank.setTts(1);
        TtlUrlListBean bean1 = new TtlUrlListBean();
        bean1.setUrl("https://media.example/rank2-tts-demo-infer1.mp3");
        TtlUrlListBean bean2 = new TtlUrlListBean();
        bean2.setUrl("https://media.example/rank2-tts-demo-infer2.mp3");
        TtlUrlListBean bean3 = new TtlUrlListBean();
        bean3.setUrl("https://media.example/rank2-tts-demo-infer3.mp3");
        TtlUrlListBean bean4 = new TtlUrlListBean();
        bean4.setUrl("https://media.example/rank2-tts-demo-infer4.mp3");
        TtlUrlListBean bean5 = new TtlUrlListBean();
        bean5.setUrl("https://media.example/rank2-tts-demo-infer5.mp3");
        commonPraiseRank.setTtsUrlList(new TtlUrlListBean[]{bean1, bean2, bean3, bean4, bean5});
    }

    /**
     * Uses whatever view is current when the callback runs, not the one present when the request
     * was sent. If the view was closed in between, the result is dropped. The data is updated
     * before show, so the view appears with this result.
     */
    final void processResp(CommonPraiseRank commonPraiseRank) {
        if (PatchProxy.proxy(new Object[]{commonPraiseRank}, this, changeQuickRedirect, false, 46759, new Class[]{CommonPraiseRank.class}, Void.TYPE).isSupported) {
            return;
        }
        PraiseRankView praiseRankView = this.mCommonRankView;
        if (praiseRankView != null) {
            praiseRankView.updateRankData(commonPraiseRank);
            praiseRankView.show(this.mActivity);
        }
    }

    @Override
    public void onStop(LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 46760, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onStop(lifecycleOwner);
        // After this, setData drops incoming messages until onResume sets the flag again.
        this.isForground = false;
        PraiseRankView praiseRankView = this.mCommonRankView;
        if (praiseRankView != null) {
            // The stop is passed on to a view that already exists; a view created later gets
            // onResume or onStop from setData.
            praiseRankView.onStop();
        }
    }

    @Override
    public void onResume(LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 46761, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onResume(lifecycleOwner);
        // Lets setData handle messages again; the view is resumed only if it still exists.
        this.isForground = true;
        PraiseRankView praiseRankView = this.mCommonRankView;
        if (praiseRankView != null) {
            praiseRankView.onResume();
        }
    }

    /**
     * Holds no members; a single instance is kept in the static Companion field, and its private
     * constructor prevents any other instance.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
