/*
 * Runs the student side of classroom mic sessions: raising a hand, the list of members on mic, and
 * the connection with the teacher. onSignMessage receives LCS signals and switches on sign_no.
 * Each case updates the hands-up view, the mic member list or the StreamPlayer. The isHandsUp flag
 * gates most of that work, and signo/msgId hold the latest signal so that error and event reports
 * can quote it. onMicConnectSuccess, onMicConnectFailed, stopMic and finishMic handle the
 * connection's outcome, report the speaking time and can resume live playback. Views and
 * presenters are created lazily from a weakly held activity, and release must run on exit to stop
 * the mic and leave the EventBus.
 */
package com.syronix.airclass.live.plugin.mic;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.homework.common.net.model.v1.MicMemberModel;
import com.baidu.homework.common.net.model.v1.SignNoMemberModel;
import com.baidu.homework.common.net.model.v1.StdudentRefuseHangUp;
import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.common.ui.dialog.core.AlertDialogBuilder;
import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.widget.CustomDialogButton;
import com.baidu.homework.common.utils.ServerTimeUtils;
import com.baidu.homework.eventbus.Subscribe;
import com.baidu.homework.eventbus.ThreadMode;
import com.baidu.homework.eventbus.core.EventBus;
import com.baidu.homework.eventbus.core.SimpleEvent;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.config.LcsModel;
import com.baidu.homework.livecommon.log.LiveLog;
import com.baidu.homework.livecommon.request.EnterRoomRequester;
import com.baidu.homework.livecommon.util.PrivilegeParser;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.lib_teaching_plugin.R;
import com.syronix.airclass.live.common.report.LiveErrorReporter;
import com.syronix.airclass.live.log.LiveEventLog;
import com.syronix.airclass.live.plugin.base.BasePluginPresenter;
import com.syronix.airclass.live.plugin.mic.common.HandsUpCallback;
import com.syronix.airclass.live.plugin.mic.common.MicCallback;
import com.syronix.airclass.live.plugin.mic.common.MicMemberViewCallback;
import com.syronix.airclass.live.plugin.mic.common.MicParams;
import com.syronix.airclass.live.plugin.mic.micmembers.ConnectDialog;
import com.syronix.airclass.live.plugin.mic.micmembers.MicHandsUpAction;
import com.syronix.airclass.live.plugin.mic.micmembers.MicLogReporter;
import com.syronix.airclass.live.plugin.mic.micmembers.MicMemberPresenter;
import com.syronix.airclass.live.plugin.mic.micmembers.MicMemberView;
import com.syronix.airclass.live.plugin.mic.micmembers.MicMusicPlayer;
import com.syronix.airclass.live.plugin.mic.micmembers.MicSignLogger;
import com.syronix.airclass.live.plugin.mic.micmembers.MicStateManager;
import com.syronix.airclass.live.plugin.mic.micmembers.MusicPlayListener;
import com.syronix.airclass.live.plugin.mic.micmembers.handsup.HandsUpPresenter;
import com.syronix.airclass.live.plugin.mic.micmembers.handsup.HandsUpView;
import com.dradenor.streamplayer.MicPlayer;
import com.dradenor.streamplayer.StreamPlayer;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

public class MicPlugin extends BasePluginPresenter {
    /**
     * Hot-patch hook read by the PatchProxy.proxy calls below. When a patch handles a call,
     * isSupported is true and the method returns at once, handing back proxy.result where it has a
     * return value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static, so one value is shared by every instance; in this class it is only written by
     * release, which sets it back to 0.
     */
    public static int micStatus;
    /**
     * Source of the user, lesson, course, class and room ids, and of sessionSuffix, which is
     * appended to lessonId in mic reports.
     */
    MicParams micParams;
    /**
     * Host hooks used to reach the layout (parent views), privileges, stream URL, lesson status
     * and logout state.
     */
    MicCallback micCallback;
    private StreamPlayer streamPlayer;
    /**
     * Weak, so the plugin does not keep the activity alive; get() can return null after the
     * activity is collected or after release, so most methods check it first.
     */
    private WeakReference<LiveBaseActivity> activityRef;
    private boolean hasMicPrivilege = false;
    /**
     * Epoch millis when the mic connected; 0 means no running mic. reportSpeakDuration reads it
     * and always resets it to 0.
     */
    private long micStartTime;
    /**
     * Set by onStop/onResume. While true, an incoming offer is refused, stopMic does not restart
     * live playback, and refreshMicStatus skips its update.
     */
    private boolean inBackground = false;
    /**
     * True between the start signal 15008 (or showHandsUp) and the end signal 15009. While false,
     * stopMic, onMicConnectFailed and the 15011, 15012 and 15003 handlers do nothing.
     */
    private boolean isHandsUp = false;
    /**
     * One dialog holder shared by the cancel-hands-up prompt and the connect flow; it is dismissed
     * before a connection starts so the two do not overlap.
     */
    public CommonDialog dialogHelper = new CommonDialog();
    /**
     * Created on first use by initHandsUpView; stays null if the activity is gone or finishing at
     * that time.
     */
    private HandsUpView handsUpView;
    private HandsUpPresenter handsUpPresenter;
    /**
     * Created lazily by initMicMemberView, through ensureMicMemberView or showHandsUp.
     */
    private MicMemberView micMemberView;
    private MicMemberPresenter micMemberPresenter;
    private long classId;
    private long userId;
    private long lessonId;
    private long courseId;
    private MicLogReporter micLogger;
    private String teacherUid;
    /**
     * Set from outside through setMicSessionId and passed to every MicSignLogger.log call in this
     * class.
     */
    private String micSessionId;
    private String roomId;
    /**
     * Created on first use by showConnectDialog or showFinishView and then reused for the
     * connecting, success and finish states.
     */
    private ConnectDialog connectDialog;

    /**
     * Copies the ids and the player out of the params before anything else runs. Registering with
     * EventBus lets removeConnectFragment receive SimpleEvents, and release must unregister it.
     */
    public MicPlugin(MicParams mMicParams, MicCallback micCallback) {
        super(mMicParams.mActivity);
        this.micParams = mMicParams;
        this.micCallback = micCallback;
        this.activityRef = new WeakReference<>(mMicParams.mActivity);
        this.userId = mMicParams.userId;
        this.lessonId = mMicParams.mLessonId;
        this.classId = mMicParams.classId;
        this.courseId = mMicParams.mCourseId;
        this.streamPlayer = mMicParams.streamPlayer;
        this.teacherUid = mMicParams.teacherUid;
        this.hasMicPrivilege = mMicParams.hasMicPrivilege;
        this.roomId = micParams.roomId;
        EventBus.register(this);
        // The reporter gets the same StreamPlayer taken from the params, which can be null;
        // finishMic checks both before using them.
        this.micLogger = new MicLogReporter(streamPlayer);
    }

    // 退出课程时调用
    @Override
    public void release() {
        // Teardown when the classroom is left. If the player is on mic, the speaking time is
        // reported first; finishMic then hangs up, the hands-up and member views are stopped, the
        // activity reference is dropped, the connect dialog is closed and the EventBus
        // subscription is removed.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20689, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (streamPlayer != null) {
            // isOnMic is checked before finishMic calls streamPlayer.stopMic, because afterwards
            // the duration of the session would no longer be reported.
            if (streamPlayer.isOnMic()) {
                reportSpeakDuration(System.currentTimeMillis() - micStartTime, false);
            }
            finishMic("student quit classroom release and hangup");
            // 重置举手状态
            micStatus = 0;
            if (handsUpView != null) {
                handsUpView.onStop();
            }
            if (micMemberView != null) {
                micMemberView.onDestroy();
            }
        }
        // After this, activityRef.get() returns null, so later calls that guard on it do nothing.
        if (activityRef != null) {
            activityRef.clear();
        }
        if (connectDialog != null && isConnectDialogShowing()) {
            dismissConnectDialog();
        }
        EventBus.unregister(this);
    }

    /**
     * Does nothing; the background flag changes only in onStop and onResume.
     */
    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20690, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Back in the foreground: offers are accepted again and stopMic may restart live playback.
        setInBackground(false);
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20691, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // In the background: a later offer (15003) is refused through endMic instead of
        // connecting.
        setInBackground(true);
    }

    /**
     * 初始化举手view及其presenter
     */
    private void initHandsUpView(LiveBaseActivity activity) {
        // Builds the hands-up view, its action and its presenter. It returns early, leaving
        // handsUpView null, when the activity is null or finishing, so callers must check
        // handsUpView afterwards.
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 20692, new Class[]{LiveBaseActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        MicHandsUpAction action = new MicHandsUpAction(this, micParams, activity);
        // The callback lets the view place its split-screen view through the host, close the
        // shared dialog, and ask for a confirmation before hands-up is cancelled.
        handsUpView = new HandsUpView(this.micParams, this.hasMicPrivilege, new HandsUpCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void addSplitScreenHandsView(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 20724, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                micCallback.addSplitScreenHandsView(view);
            }

            @Override
            public void dismissDialog() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20725, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                dialogHelper.dismissDialog();
            }

            @Override
            public void showRequstDialog() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20723, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                LiveEventLog.log("");

                // Despite its name, this builder only carries a view modifier that sets a
                // different background on the dialog's second button.
                AlertDialogBuilder cancleButton = new AlertDialogBuilder();
                cancleButton.setViewModifier(new AlertDialogBuilder.ViewModifier() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void modify(AlertController vc, View rootView) {
                        if (PatchProxy.proxy(new Object[]{vc, rootView}, this, changeQuickRedirect, false, 20726, new Class[]{AlertController.class, View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // 修改取消按钮的背景
                        ((CustomDialogButton) rootView.findViewById(R.id.iknow_alert_dialog_button2)).setBackgroundResource(R.drawable.dialog_background_button2);

                    }
                });

                // Confirmation before the hand is lowered: the left button only logs, and the
                // right button reports the cancellation with the current signo/msgId, stops
                // hands-up in the presenter and closes the dialog.
                dialogHelper.messageDialog(activity)
                        .message("取消后再次抢麦需要重新排队哦～")
                        .modifier(cancleButton)
                        .title("是否要“取消举手”")
                        .leftButton("")
                        .rightButton("")
                        .setListener(new CommonDialog.ButtonClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void OnLeftButtonClick() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20727, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                LiveEventLog.log("");
                            }

                            @Override
                            public void OnRightButtonClick() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20728, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                // signo and msgId are read when the button is clicked, so the
                                // report quotes the latest signal and not the one at dialog
                                // creation.
                                LiveErrorReporter.reportMicEvent(micParams, signo, msgId, "用户点击了取消举手");
                                handsUpPresenter.stopHandsUp("点击取消举手");
                                LiveEventLog.log("");
                                dialogHelper.closeDialog();
                            }
                        })
                        .show();
            }
        });

        LiveLog.d("MultiPlayerPresenter-----hands up view begin init handsUp presenter");
        // The presenter receives signo and msgId as they are now; showHandsUp copies newer values
        // into it each time it runs.
        handsUpPresenter = new HandsUpPresenter(micParams, action, micCallback.getPrivilegeInfo(), signo, msgId);
        handsUpView.setPresenter(handsUpPresenter);
        LiveLog.d("MultiPlayerPresenter-----hands up view begin to show while has initialized");
    }

    /**
     * 初始化上麦成员view，父布局由回调提供
     */
    private void initMicMemberView(Activity activity) {
        // Unlike initHandsUpView, this only rejects a null activity; the parent layout is fetched
        // later through the callback, when the view asks for it.
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 20693, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity == null) {
            return;
        }
        LiveLog.d("MultiPlayerPresenter-----is going to initialized mic MemberView");
        micMemberView = new MicMemberView(micParams, new MicMemberViewCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public FrameLayout getParentView() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20729, new Class[0], FrameLayout.class);
                if (proxy.isSupported) {
                    return (FrameLayout) proxy.result;
                }

                // Resolved on each call, so the member view attaches to whatever parent the host
                // provides at that moment.
                return micCallback.getMicMemberViewParentView();
            }
        });
        LiveLog.d("MultiPlayerPresenter-----begin to init mic memberView presenter");
        micMemberPresenter = new MicMemberPresenter(micParams, activity);
        micMemberView.setPresenter(micMemberPresenter);
    }

    /**
     * Runs at the start of every signal so the member helpers have a presenter. If the activity is
     * gone, the presenter stays null and addMicMember, removeMicMember, setMemberMuted and
     * removeAllMicMembers do nothing.
     */
    private void ensureMicMemberView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20694, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (micMemberPresenter == null) {
            initMicMemberView(activityRef.get());
        }
    }

    /**
     * 处理lcs的连麦相关信令
     *
     * @param model
     */
    public void onSignMessage(LcsModel model) {
        // Dispatches one LCS signal. Every case first saves sign_no and msg_id into signo/msgId
        // for later reports. Cases 15007, 15009 and 15019 reset them to 0 at the end, so later
        // reports after those signals quote 0.
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 20695, new Class[]{LcsModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any exception, such as a JSON parse error, lands in the catch at the end and is only
        // logged, so a bad payload abandons the rest of its own case and nothing else.
        try {
            ensureMicMemberView();
            switch (model.sign_no) {
                case 31033:// 麦权限变化
                    signo = model.sign_no;
                    msgId = model.msg_id;
                    // getString throws when the key is missing, which skips the privilege update
                    // through the outer catch.
                    String privilege = new JSONObject(model.data).getString("hasMicPrivilege");
                    LiveLog.d("MultiPlayerPresenter-----notify user privilege status");
                    if (activityRef.get() != null) {
                        LiveBaseActivity privilegeActivity = activityRef.get();
                        try {
                            // An unparsable privilege value falls back to privilegeChange(0)
                            // instead of leaving the old privilege in place.
                            micCallback.privilegeChange(PrivilegeParser.parse(privilege));
                        } catch (NumberFormatException exception) {
                            micCallback.privilegeChange(0);
                            LiveLog.e(exception.toString(), exception);
                        }
                    }
                    break;
                case 15011:// 有人上麦
                    signo = model.sign_no;
                    msgId = model.msg_id;
                    // The payload is mapped with Gson, and the raw data is also written to the
                    // Android error log together with msg_id.
                    SignNoMemberModel asignNoMemberModel = new Gson().fromJson(model.data, SignNoMemberModel.class);
                    Log.e("15011","msg_id: " + model.msg_id + ", pandentImgUrl:  "+ asignNoMemberModel.pandentImgUrl +", data: " + model.data);
                    LiveLog.d("MultiPlayerPresenter-----unmic others is going to be added on mic uid is :"
                            + asignNoMemberModel.userId);
                    // Member-joined signals are ignored unless a hands-up session is running, so
                    // the list only changes while it is visible.
                    if (!isHandsUp) {
                        break;
                    }
                    // Copies the signal's fields into the model that the member presenter and the
                    // hands-up view expect.
                    MicMemberModel memberModel = new MicMemberModel();
                    memberModel.uid = asignNoMemberModel.userId;
                    memberModel.avatar = asignNoMemberModel.avatar;
                    memberModel.micPrivilege = asignNoMemberModel.micPrivilege;
                    memberModel.uname = asignNoMemberModel.uname;
                    memberModel.pandentImgUrl = asignNoMemberModel.pandentImgUrl;
                    memberModel.pandentData = asignNoMemberModel.pandentData;
                    addMicMember(memberModel);
                    handsUpView.otherSaying(memberModel);
                    break;
                case 15012:// 有人下麦
                    signo = model.sign_no;
                    msgId = model.msg_id;
                    JSONObject stopSayingInfo = new JSONObject(model.data);
                    LiveLog.d("MultiPlayerPresenter-----unmic others is going to be removes from mic list uid is :"
                            + stopSayingInfo.optLong("userId"));
                    // Like 15011, ignored outside a hands-up session.
                    if (!isHandsUp) {
                        break;
                    }
                    // The member is always removed. If it is this user and the payload carries a
                    // msg, the user's own mic is also stopped, without going back to hands-up
                    // (isAutoRenew false).
                    removeMicMember(stopSayingInfo.optLong("userId"));
                    if (stopSayingInfo.optLong("userId") == userId) {
                        JSONObject stopSaying = new JSONObject(model.data);
                        if (stopSaying.has("msg")) {
                            streamPlayer.logMicAction("mic_receive_others_stop_mic", "[msgid=" + model.msg_id + "]");
                            stopMic(stopSaying.optString("msg"), "hangup", false);
                        }
                    }
                    handsUpView.otherSayed();
                    break;
                case 15007:// 老师挂断连麦
                    signo = model.sign_no;
                    msgId = model.msg_id;
                    String hangupTips = "";
                    // The tip stays empty unless the payload has a msg key.
                    JSONObject hangupInfo = new JSONObject(model.data);
                    if (hangupInfo.has("msg")) {
                        hangupTips = hangupInfo.optString("msg");
                    }
                    if (streamPlayer != null && activityRef.get() != null) {
                        streamPlayer.logMicAction("mic_hangup_from_teacher", "[msgid=" + model.msg_id + "]");
                    }
                    // isAutoRenew true returns the user to the hands-up state after the teacher
                    // hangs up. The sound clip plays whether or not stopMic did anything.
                    stopMic(hangupTips, "hangup", true);
                    playConnectSuccessMusic();
                    signo = 0;
                    msgId = 0L;
                    break;
                case 15009:// 结束举手
                    signo = model.sign_no;
                    msgId = model.msg_id;
                    LiveLog.d("MicPlugin 15009");
                    LiveLog.d("MultiPlayerPresenter-----receive remove hands sign no ");
                    if (micCallback != null) {
                        // The host is told to finish with the presenter's session id before the
                        // local state is cleared.
                        micCallback.finishMic(handsUpPresenter.getSessionId());
                    }
                    // The view flags are cleared and the members removed before stopMic, and
                    // isHandsUp goes false only after it, because stopMic returns at once when
                    // isHandsUp is false.
                    if (isHandsUp) {
                        if (handsUpView != null) {
                            handsUpView.isMicing = false;
                        }
                        if (micMemberView != null) {
                            micMemberView.isMicing = false;
                        }
                        hideHandsUp(true);
                        streamPlayer.logMicAction("mic_hands_dismiss", "[msgid=" + model.msg_id + "]");
                        stopMic("", "hangup", false);
                        isHandsUp = false;
                    }
                    signo = 0;
                    msgId = 0L;
                    break;
                case 15008:// 开始举手，展示举手view
                    signo = model.sign_no;
                    msgId = model.msg_id;
                    // Set before showHandsUp so the later stopMic on a msg payload is not skipped
                    // by its isHandsUp check.
                    isHandsUp = true;
                    if (micMemberView != null) {
                        micMemberView.isMicing = true;
                    }
                    if (handsUpView != null) {
                        handsUpView.clearAnimation();
                    }
                    EventLogger.log("LIVE_LCS_RECEIVE",
                            new String[]{"signNo", "" + model.sign_no,
                                    "sign", "SIGN_NO_NOTIFY_START_MIC",
                                    "lesson", "" + lessonId,
                                    "uid", "" + userId});
                    LiveLog.d("MultiPlayerPresenter-----receive msg to show hands up view, lessonId=" + lessonId);
                    EventLogger.log("LIVE_CLASSROOM_VIOCE_CLICKED",
                            new String[]{"course_id", "" + courseId, "lesson_id", "" + lessonId, "uid", "" + userId});

                    LiveLog.d("MultiPlayerPresenter-----receive msg to hands up newVersion is1");
                    if (handsUpView != null) {
                        handsUpView.isMicing = true;
                    }
                    // false means a fresh start: the button is shown and the member list is
                    // refreshed but kept hidden.
                    showHandsUp(false);
                    micCallback.closeLowestLevel(true);
                    streamPlayer.logMicAction("mic_hands_show", "[msgid=" + model.msg_id + "]");
                    JSONObject tipsInfo = new JSONObject(model.data);
                    // If the start signal carries a msg, any mic still running is stopped without
                    // renewing hands-up.
                    if (tipsInfo.has("msg")) {
                        stopMic(tipsInfo.optString("msg"), "hangup", false);
                    }
                    // getString throws when teacherUid is missing, which skips reportSignReceived
                    // through the outer catch.
                    teacherUid = tipsInfo.getString("teacherUid");
                    LiveErrorReporter.reportSignReceived(micParams, model.sign_no, model.msg_id);
                    break;
                case 15003:// 老师发来连麦的sdp offer
                    signo = model.sign_no;
                    msgId = model.msg_id;
                    // Offers are only handled during an active hands-up session.
                    if (activityRef == null || !isHandsUp) {
                        break;
                    }
                    EventLogger.log("LIVE_LCS_RECEIVE",
                            new String[]{"signNo", "" + model.sign_no,
                                    "sign", "SIGN_NO_NOTIFY_SDP_OFFER",
                                    "lesson", "" + lessonId,
                                    "uid", "" + userId});
                    // A student in the background does not connect: endMic asks the server to hang
                    // up, with a message naming the user.
                    if (inBackground) {
                        endMic(String.format("学生%1$s已经离开教室",
                                AppVersion.getInstance().getUserInfo().getUname()), "student in background");
                        break;
                    }
                    if (activityRef.get() != null) {
                        dialogHelper.dismissDialog();
                        JSONObject offerInfo = new JSONObject(model.data);
                        String sdp = offerInfo.optString("");
                        // The teacher uid is replaced by the sender of the offer.
                        teacherUid = offerInfo.optString("fromUid");

                        streamPlayer.logMicAction("mic_offer_receive", "[msgid=" + model.msg_id + "]");
                        // The presenter may have stopped hands-up since the offer was sent; in
                        // that case the offer is only logged as cancelled.
                        if (handsUpPresenter.isHandsUpActive()) {
                            LiveLog.d("MultiPlayerPresenter-----is going to start mic");
                            startMicPlayback(sdp);
                        } else {
                            streamPlayer.logMicAction("mic_cancel_offer", "");
                        }
                    }
                    break;
                case 15015:// 取消某个成员的静音
                    signo = model.sign_no;
                    msgId = model.msg_id;
                    JSONObject object = new JSONObject(model.data);
                    LiveLog.d("MultiPlayerPresenter-----unmic user being to unmute uid is :" + object.optLong("uid"));
                    // The second argument is the uid; mute 0 clears the muted mark and 1 sets it,
                    // as also used by 15016–15018.
                    setMemberMuted(0, object.optLong("uid"));
                    break;
                case 15016:// 取消自己的静音
                    signo = model.sign_no;
                    msgId = model.msg_id;
                    LiveLog.d("MultiPlayerPresenter-----tell the user to unmute self");
                    if (streamPlayer != null) {
                        // Unmutes the local microphone, then updates this user's entry in the
                        // list.
                        streamPlayer.muteMic(false);
                    }
                    ToastUtils.showToast((CharSequence) "");
                    setMemberMuted(0, userId);
                    break;
                case 15017:// 静音某个成员
                    signo = model.sign_no;
                    msgId = model.msg_id;
                    JSONObject object1 = new JSONObject(model.data);
                    LiveLog.d("MultiPlayerPresenter-----unmic user begin to be muted uid is :" + object1.optLong("uid"));
                    setMemberMuted(1, object1.optLong("uid"));
                    break;
                case 15018:// 静音自己
                    signo = model.sign_no;
                    msgId = model.msg_id;
                    LiveLog.d("MultiPlayerPresenter-----tell the user to mute self");
                    if (streamPlayer != null) {
                        // Mutes the local microphone, logs the event and shows the teacher-muted
                        // toast before updating this user's entry.
                        streamPlayer.muteMic(true);
                    }
                    MicSignLogger.log(micSessionId, 20026, "", userId, lessonId);
                    ToastUtils.showToast((CharSequence) "老师禁言中，请稍后");
                    setMemberMuted(1, userId);
                    break;
                case 15019:// 清空麦序列表
                    signo = model.sign_no;
                    msgId = model.msg_id;
                    LiveLog.d(" MultiPlayerPresenter-----is going to remove all from mic list uid is ");
                    // Removes all members; hands-up state and the connection are left as they are.
                    removeAllMicMembers();
                    signo = 0;
                    msgId = 0L;
                    break;
                case 15020:// 更新SDP
                    signo = model.sign_no;
                    msgId = model.msg_id;
                    // The new SDP is only applied when the player is already on mic; otherwise the
                    // signal is ignored.
                    if (streamPlayer != null && streamPlayer.isOnMic()) {
                        JSONObject updateSdpObject = new JSONObject(model.data);
                        LiveLog.d("MultiPlayerPresenter-----is going to update the sdp sdp is " + updateSdpObject.optString(""));
                        streamPlayer.updateSdp(updateSdpObject.optString(""));
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Only the exception text is logged; no state is rolled back for a case that failed
            // partway.
            LiveLog.d("" + e.toString());
        }
    }

    /**
     * Creates a new MicMusicPlayer each time it plays, with a listener that holds that player, and
     * does nothing if the activity is gone.
     */
    private void playConnectSuccessMusic() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20696, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (activityRef.get() != null) {
            MicMusicPlayer mMicMusicPlayer = MicMusicPlayer.create(activityRef.get(), R.raw.live_lesson_mic_connect_success_music, false);
            mMicMusicPlayer.setListener(new MusicPlayListener(mMicMusicPlayer));
            mMicMusicPlayer.play();
        }
    }

    // 获取举手view
    public HandsUpView getHandsUpView() {
        // Creates the view on first request; it returns null if the activity is gone or finishing.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20697, new Class[0], HandsUpView.class);
        if (proxy.isSupported) {
            return (HandsUpView) proxy.result;
        }

        if (handsUpView == null) {
            initHandsUpView(activityRef.get());
        }
        return handsUpView;
    }

    /**
     * suc true is used when returning to hands-up after a mic session (stopMic with isAutoRenew).
     * It shows members only if the member presenter is being created here. suc false (fresh start)
     * always refreshes the list and hides it. For example, showHandsUp(false) with the view hidden
     * calls handsUpView.showHandsUp(true), then refreshView and hideAll.
     */
    public void showHandsUp(boolean suc) {
        if (PatchProxy.proxy(new Object[]{new Byte(suc ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20698, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (handsUpView == null) {
            LiveLog.d("MultiPlayerPresenter-----begin to init hands up view");
            initHandsUpView(activityRef.get());
        }
        // The visibility check keeps a view that is already shown from being shown again and
        // logged twice.
        if (handsUpView != null && handsUpView.getVisibility() != View.VISIBLE) {
            handsUpView.isMicing = true;
            handsUpView.showHandsUp(!suc);
            LiveEventLog.log("");
        }
        // Copies the latest signal so the presenter's own reports match this plugin's.
        if (handsUpPresenter != null) {
            handsUpPresenter.signNo = this.signo;
            handsUpPresenter.msgId = this.msgId;
        }
        isHandsUp = true;
        LiveLog.d("MultiPlayerPresenter-----hands up view show after initialized ");
        // The showAll/hideAll choice runs only when the member presenter is created here; an
        // existing presenter is only changed by the !suc branch below.
        if (micMemberPresenter == null) {
            initMicMemberView(activityRef.get());
            if (micMemberView != null) {
                micMemberView.isMicing = true;
            }
            if (suc) {
                micMemberPresenter.showAll();
            } else {
                micMemberPresenter.hideAll();
            }
        }
        if (micMemberPresenter != null && !suc) {
            micMemberPresenter.refreshView();
            micMemberPresenter.hideAll();
        }
    }

    /**
     * @param removeMembers 是否同时清空上麦成员
     */
    public void hideHandsUp(boolean removeMembers) {
        // Hides the view if it is visible and, when asked, clears the member list and presenter
        // state. The shared MicStateManager singleton is reset in both cases.
        if (PatchProxy.proxy(new Object[]{new Byte(removeMembers ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20699, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (handsUpView != null && handsUpView.getVisibility() == View.VISIBLE) {
            LiveLog.d("MultiPlayerPresenter-----remove hands up view hide and cancel");
            handsUpView.hideHandsUp();
        }
        if (micMemberPresenter != null && removeMembers) {
            LiveLog.d("MultiPlayerPresenter-----delete all users on mic");
            micMemberPresenter.removeAllMembers();
            micMemberPresenter.clearState();
        }
        MicStateManager.getInstance().clearMicList();
        MicStateManager.getInstance().resetState();

    }

    /**
     * The arguments are passed on in (uid, mute) order; with no member presenter the call is a
     * no-op.
     */
    private void setMemberMuted(int mute, long uid) {
        if (PatchProxy.proxy(new Object[]{new Integer(mute), new Long(uid)}, this, changeQuickRedirect, false, 20700, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (micMemberPresenter != null)
            micMemberPresenter.setMemberMuted(uid, mute);
    }

    private void addMicMember(MicMemberModel info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 20701, new Class[]{MicMemberModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (micMemberPresenter != null) {
            micMemberPresenter.addMember(info);
        }
    }

    /**
     * Builds a model with only uid set and hands it to removeMember.
     */
    private void removeMicMember(long uid) {
        if (PatchProxy.proxy(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 20702, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (micMemberPresenter == null) {
            return;
        }
        MicMemberModel memberInfo = new MicMemberModel();
        memberInfo.uid = uid;
        micMemberPresenter.removeMember(memberInfo);
    }

    private void removeAllMicMembers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20703, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (micMemberPresenter == null) {
            return;
        }
        micMemberPresenter.removeAllMembers();
    }

    /**
     * Reuses the existing dialog so only one connect dialog exists; returns without showing it if
     * the activity is gone.
     */
    private void showConnectDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20704, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (activityRef.get() == null) {
            return;
        }
        if (connectDialog == null) {
            LiveLog.d("init connecting dialog");
            connectDialog = new ConnectDialog(activityRef.get(), micParams);
        }
        LiveLog.d("show connect view ");
        connectDialog.show();
    }

    /**
     * Starts the speaking-time clock read by reportSpeakDuration and switches the dialog to its
     * success state.
     */
    public void onMicConnectSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20705, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        LiveErrorReporter.reportMicEvent(micParams, signo, msgId, "");
        micStartTime = System.currentTimeMillis();
        if (connectDialog != null) {
            LiveLog.d("show success view ");
            connectDialog.showSuccess();
        }
    }

    /**
     * Unlike showConnectDialog, this does not check the activity before creating the dialog, and
     * it also stops the mic animation on the hands-up view.
     */
    private void showFinishView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20706, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (connectDialog == null) {
            LiveLog.d("init connecting dialog");
            connectDialog = new ConnectDialog(activityRef.get(), micParams);
        }
        LiveLog.d("show finish view ");
        connectDialog.showFinish();
        // 结束连麦时停止连麦动画
        handsUpView.cacelMicingAnim();
    }

    /**
     * The hands-up presenter is refreshed only when the member presenter also exists.
     */
    public void resetHandsUp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20707, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LiveLog.d("");
        if (micMemberPresenter != null) {
            LiveLog.d("");
            if (handsUpPresenter != null) {
                handsUpPresenter.refresh();
            }
        }
    }

    private void dismissConnectDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20708, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (connectDialog != null) {
            connectDialog.dismiss();
        }
    }

    private boolean isConnectDialogShowing() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20709, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        return connectDialog != null && connectDialog.isShowing();
    }

    /**
     * Failures are only handled during a hands-up session. The error is reported first; with no
     * activity the method stops there. Otherwise it logs, shows a toast only if the player was
     * still connecting, closes the dialog and calls stopMic with isAutoRenew true, which puts the
     * user back into hands-up.
     */
    public void onMicConnectFailed(int errorNo, String errorDetail, MicPlayer.MicPlayerState micPlayerState) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorNo), errorDetail, micPlayerState}, this, changeQuickRedirect, false, 20710, new Class[]{Integer.TYPE, String.class, MicPlayer.MicPlayerState.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isHandsUp) {
            LiveErrorReporter.reportMicError(micParams, signo, msgId, errorDetail + "\t code=[" + errorNo + "]");
            LiveLog.d("MultiPlayerPresenter-----mic connect failed: " + errorDetail);
            LiveBaseActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            if (streamPlayer != null) {
                EventLogger.log("LIVE_PLAYER_CONNECT_FAIL", new String[]{"lesson_id", "" + lessonId,
                        "uid", "" + userId, "", micCallback.getStreamUrl()});
                MicSignLogger.log(micSessionId, errorNo, errorDetail, userId, lessonId);
                if (micPlayerState == MicPlayer.MicPlayerState.MicPlayerStateConnecting) {
                    ToastUtils.showToast((CharSequence) "");
                }
                if (connectDialog != null && connectDialog.isShowing()) {
                    connectDialog.dismiss();
                }
                stopMic("", "hangup", true);
                if (handsUpView != null) {
                    handsUpView.cancelHandsUpAnim();
                }
            }
        }
    }

    // 刷新麦序列表和举手按钮状态
    public void updateMicStatus(HashMap<String, String> status) {
        // A null map is ignored, and the update is applied only when both presenters exist, so the
        // list and the button stay in step.
        if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 20711, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (status != null) {
            if (micMemberPresenter != null && handsUpPresenter != null) {
                micMemberPresenter.updateStatus(status);
                handsUpPresenter.updateParams(status);
            }
        }
    }

    /**
     * The tip text itself is not shown; only whether it is empty decides if the finish view
     * appears after the dialogs are closed.
     */
    private void setInBackgroundEndMic(String tips) {
        if (PatchProxy.proxy(new Object[]{tips}, this, changeQuickRedirect, false, 20712, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        dismissConnectDialog();
        dialogHelper.dismissDialog();
        if (!TextUtils.isEmpty(tips)) {
            showFinishView();
        }
    }

    /**
     * 建立连麦
     *
     * @param sdp
     */
    private void startMicPlayback(String sdp) {
        // Connects using the teacher's offer: closes the shared dialog, shows the connecting
        // dialog and tells the host. If the player is not yet on mic, live playback is stopped and
        // the SDP is handed to the player. If it is already on mic, the dialogs are closed and the
        // refusal is reported.
        if (PatchProxy.proxy(new Object[]{sdp}, this, changeQuickRedirect, false, 20713, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activityRef.get() == null) {
            return;
        }
        LiveBaseActivity activity = activityRef.get();
        dialogHelper.dismissDialog();
        LiveLog.d("MultiPlayerPresenter-----mic connect view is going to show");
        showConnectDialog();
        micCallback.closeLowestLevel(true);
        if (streamPlayer != null && !streamPlayer.isOnMic()) {
            LiveLog.d("start play mic");
            LiveLog.d("MultiPlayerPresenter-----going to call start mic");
            MicSignLogger.log(micSessionId, 20004, "", userId, lessonId);
            // Live playback stops before the offer SDP is given to the player.
            streamPlayer.stopLive();
            streamPlayer.updateSdp(sdp);
        } else {
            LiveLog.d("MultiPlayerPresenter-----call mic off interface for teacher client");
            setInBackgroundEndMic("");
            micLogger.report("receive mic offer from teacher but student is on mic so hangup",
                    courseId, lessonId + "_" + micParams.sessionSuffix, classId, teacherUid);
        }
    }

    /**
     * Logs the refusal and sends a request with the lesson, user and reason; null callbacks mean
     * the response is not handled here.
     */
    private void endMic(String reason, String tag) {
        if (PatchProxy.proxy(new Object[]{reason, tag}, this, changeQuickRedirect, false, 20714, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (streamPlayer != null) {
            streamPlayer.logMicAction("mic_refuse", "[from=" + tag + "]");
        }
        EnterRoomRequester.request(AppVersion.getApplication(),
                StdudentRefuseHangUp.Input.buildWebSocketInput(lessonId,
                        userId, reason), null, null);
    }

    /**
     * Reports each refresh, but the presenter's status update is skipped while the app is in the
     * background.
     */
    public void refreshMicStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20716, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LiveLog.d("test mic status update view");
        LiveErrorReporter.reportStatusRefresh(micParams, signo, msgId);
        if (handsUpPresenter != null) {
            if (!inBackground) {
                handsUpPresenter.updateStatus();
            }
        }
    }

    /**
     * id must parse as a long, or parseLong throws. The report is only sent when the id is this
     * user's, but the connect dialog is closed for any id.
     */
    public void onNetworkBroken(String msg, String id) {
        if (PatchProxy.proxy(new Object[]{msg, id}, this, changeQuickRedirect, false, 20717, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (Long.valueOf(Long.parseLong(id)) == userId) {
            LiveErrorReporter.reportMicEvent(micParams, signo, msgId, "网络可能不好，连麦断掉了");
        }
        if (connectDialog != null && connectDialog.isShowing()) {
            connectDialog.dismiss();
        }
    }

    /**
     * 结束连麦
     *
     * @param tips        中止的tips
     * @param fromLogTag  log的tag
     * @param isAutoRenew 是否恢复举手状态
     */
    public void stopMic(String tips, String fromLogTag, boolean isAutoRenew) {
        // Does nothing outside hands-up. With isAutoRenew the hands-up view is shown again first.
        // This user is removed from the list. If the player is on mic, dialogs are closed and the
        // speaking time is reported; otherwise only the connect dialog is closed. finishMic then
        // hangs up.
        if (PatchProxy.proxy(new Object[]{tips, fromLogTag, new Byte(isAutoRenew ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20718, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!isHandsUp) {
            return;
        }
        if (isAutoRenew) { // 将状态改回继续举手
            showHandsUp(true);
        }
        LiveLog.d("MultiPlayerPresenter-----remove all the members and retry to get list of on mic");
        removeMicMember(userId);
        if (activityRef.get() != null && streamPlayer != null) {
            LiveLog.d("MultiPlayerPresenter-----stop mic after teacher remove hands");
            LiveBaseActivity activity = activityRef.get();
            LiveLog.d("MultiPlayerPresenter-----remove fragment from connect");
            // The speaking time is taken here, before finishMic stops the mic and clears the
            // on-mic state.
            if (streamPlayer.isOnMic()) {
                if (TextUtils.isEmpty(tips)) {
                    setInBackgroundEndMic("");
                } else {
                    setInBackgroundEndMic(tips);
                }
                reportSpeakDuration(System.currentTimeMillis() - micStartTime, false);
            } else {
                if (connectDialog != null && connectDialog.isShowing()) {
                    connectDialog.dismiss();
                }
            }
            MicSignLogger.log(micSessionId, 20023, "stop mic from: " + fromLogTag, userId, lessonId);
            LiveLog.d("MultiPlayerPresenter-----user stop mic and start live");
            finishMic(fromLogTag);
            // Live playback restarts only for the "hangup" tag (which every stopMic call in this
            // class passes), a live activity, a user still logged in, lesson status 1 and the app
            // in the foreground.
            if (fromLogTag.equals("hangup") && !activity.isFinishing() &&
                    !micCallback.judgeIsLogout() &&
                    micCallback.getLessonStatus() == 1 && !inBackground) {
                streamPlayer.startLive(micCallback.getStreamUrl());
            }
        }
    }

    /**
     * Example: micStartTime 1,000,000 and now 1,045,500 give 45,500 ms, which is logged as value
     * "45" (integer seconds). Durations of one hour (3,600,000 ms) or more, or a clock at 0, are
     * not logged unless realEnd is true and the clock is 0; every caller here passes false. The
     * clock is always reset to 0.
     */
    private void reportSpeakDuration(long duration, boolean realEnd) {
        if (PatchProxy.proxy(new Object[]{new Long(duration), new Byte(realEnd ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20719, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (micStartTime != 0L && duration < 3600000L) {
            EventLogger.log("LIVE_SPEAK_DURATION", new String[]{"value", "" + duration / 1000, "lesson_id", "" + lessonId});
            MicSignLogger.log(micSessionId, 20030, "connect mic time is: " + duration, userId, lessonId);
        } else if (micStartTime == 0L && realEnd) {
            EventLogger.log("LIVE_SPEAK_DURATION", new String[]{"value", "" + duration / 1000, "lesson_id", "" + lessonId});
        }
        micStartTime = 0;
    }

    /**
     * Plain setter with no side effects; the flag only takes effect at the next offer, stopMic or
     * refresh.
     */
    public void setInBackground(boolean inBackground) {
        this.inBackground = inBackground;
    }

    /**
     * Receives every SimpleEvent on the main thread at priority 25, whatever its content, and
     * closes the connect dialog only if it is showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 25)
    public void removeConnectFragment(SimpleEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 20720, new Class[]{SimpleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (connectDialog != null && connectDialog.isShowing()) {
            setInBackgroundEndMic("");
        }
    }

    public StreamPlayer getStreamPlayer() {
        return streamPlayer;
    }

    /**
     * synchronized applies to the setter only; getMicSessionId reads the field without locking.
     */
    public synchronized void setMicSessionId(String micSessionId) {
        this.micSessionId = micSessionId;
    }

    public String getMicSessionId() {
        return this.micSessionId;
    }

    /**
     * 挂断连麦并停止举手
     */
    public void finishMic(String from) {
        // Needs both the player and the logger. The hang-up is reported only if a hands-up session
        // is running and the player is on mic. Active hands-up is stopped with the same tag, and
        // the player's mic is stopped in all cases.
        if (PatchProxy.proxy(new Object[]{from}, this, changeQuickRedirect, false, 20721, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (streamPlayer == null || micLogger == null) {
            return;
        }
        if (isHandsUp && streamPlayer.isOnMic()) {
            micLogger.report(from, courseId, lessonId + "_" + micParams.sessionSuffix, classId, teacherUid);
        }
        if (handsUpPresenter != null && handsUpPresenter.isHandsUpActive()) {
            handsUpPresenter.stopHandsUp(from);
        }
        streamPlayer.stopMic();
        streamPlayer.logMicAction("", from);
    }

    /**
     * Server-adjusted time from ServerTimeUtils, not the device clock used for micStartTime.
     */
    public long getServerTime() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20722, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return (long) proxy.result;
        }
        return ServerTimeUtils.getServerTime();
    }
}
