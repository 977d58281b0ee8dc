/*
 * Loads, sends and tracks chat messages for one live classroom on behalf of a ChatPresenter, which
 * supplies the room info and the displayed message list and receives the refresh and submit
 * callbacks. loadRoomInfo caches the student's profile, loadData pulls history pages into the
 * presenter's list, dropping duplicates and sorting by creation time, and submitMessage routes
 * text to a legacy or V2 endpoint behind a shared five-second throttle. The latest pull and submit
 * requests are kept so release can cancel them. release also drops the presenter, after which
 * every callback that checks for a null presenter does nothing. Each method first calls
 * PatchProxy.proxy and, when that reports isSupported, returns its result instead of running the
 * body.
 */
package com.syronix.airclass.live.plugin.chatroom.data;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.Pullmessage;
import com.baidu.homework.common.net.model.v1.Submitmessage;
import com.baidu.homework.common.net.model.v1.SubmitmessageV2;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.ServerTimeUtils;
import com.baidu.homework.live.model.chat.ChatUserInfo;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.logreport.LogReporter;
import com.baidu.homework.livecommon.request.EnterRoomRequester;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.chatroom.chat2.ChatPresenter;
import com.syronix.airclass.live.plugin.chatroom.chat.ChatRoomInfo;
import com.syronix.airclass.live.plugin.questioncard.data.MultiCorrectData;
import com.syronix.common.logger.LogcatHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * One instance serves one room: the room info, user id, user name and scene are read once in the
 * constructor and never refreshed afterwards.
 */
public class ChatRoomDataModule {
    /**
     * Passed to every PatchProxy.proxy call in this class; the method bodies run only when that
     * call does not report isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // Status code on which a sent message is only shown locally
    private static final int HTTP_CODE_BAN = 596;
    /**
     * Cleared by release; the response and error callbacks test it so late answers are ignored.
     */
    private ChatPresenter view;
    private long uid;
    private String uname;
    /**
     * Only the latest pull is kept; loadData cancels it before starting another, so at most one
     * pull is in flight.
     */
    private Request pullRequest;
    /**
     * Overwritten by each send and cancelled only by release, not by a newer send.
     */
    private Request submitRequest;
    private MessageComparator comparator;
    /**
     * Null until loadRoomInfo gets a response; addLocalMessage falls back to the plain user name
     * while it is null.
     */
    private ChatUserInfo studentInfo;
    /**
     * Id of the oldest displayed message, sent as the paging cursor; set to 0 whenever a full
     * reload is requested.
     */
    private long endIndex = 0;
    private ChatRoomInfo roomInfo;
    /**
     * Wall-clock milliseconds of the last accepted send; 0 lets the next send through at once.
     */
    private long lastSubmitTime;
    /**
     * Rebuilt on each send; the legacy error callback reads it again to rebuild the request text
     * for its report.
     */
    private String extDataJson = "";
    /**
     * Copied from the room info and passed as the last argument of the V2 submit input.
     */
    private final int scene;

    /**
     * The presenter's container must be a ChatRoomInfo, otherwise the cast throws; user id and
     * name are taken from the logged-in user at this point.
     */
    public ChatRoomDataModule(ChatPresenter view) {
        this.view = view;
        this.roomInfo = view.getRoomInfo();
        comparator = new MessageComparator();
        uid = AppVersion.getInstance().getUserInfo().getUid();
        uname = AppVersion.getInstance().getUserInfo().getUname();
        scene = roomInfo.scene;
    }

    /**
     * Errors are ignored, so after a failed call studentInfo keeps its previous value, possibly
     * null.
     */
    public void loadRoomInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19822, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EnterRoomRequester.request(AppVersion.getApplication(), ChatUserInfo.Input.buildInput(roomInfo.mCourseId, roomInfo.mLessonId, roomInfo.mClassId), new NetRequest.ResponseListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 19836, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onStudentInfo((ChatUserInfo) obj);
            }

            public void onStudentInfo(ChatUserInfo info) {
                if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 19835, new Class[]{ChatUserInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                studentInfo = info;
            }
        }, new NetRequest.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError2 netError2) {
            }
        });
    }

    /**
     * isLatest true fetches messages beyond endIndex and merges them; false resets the cursor and,
     * on success, replaces the whole list.
     */
    public void loadData(final boolean isLatest, int pageSize) {
        if (PatchProxy.proxy(new Object[]{new Byte(isLatest ? (byte) 1 : 0), Integer.valueOf(pageSize)}, this, changeQuickRedirect, false, 19823, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Rooms on the new chat system never pull history, so nothing is requested or refreshed.
        if (roomInfo.isNewChat()) {
            ChatRoomInfo.L.e("chat_info", "新系统不拉取历史消息");
            return;
        }
        // Cancelling first keeps an older page from arriving after a newer request and overwriting
        // the cursor.
        Request request = pullRequest;
        if (request != null) {
            request.cancel();
        }
        // The server flag is the inverse of the parameter: isLatest true sends 0, false sends 1.
        final int finalIsLatest;
        if (isLatest) {
            finalIsLatest = 0;
        } else {
            finalIsLatest = 1;
            endIndex = 0;
        }
        final ArrayList displayList = view.getDisplayMessages();
        // An incremental load needs existing messages to page from, so it stops when the list is
        // empty; a full reload still runs. endIndex has already been reset here even when this
        // returns.
        if (displayList == null || (view.getDisplayMessages().isEmpty() && isLatest)) {
            return;
        }
        LogcatHelper.e("ChatRoomDataModule.loadData, endIndex=[" + endIndex + "], isLatest = [" + finalIsLatest + "], rn=[" + pageSize + "]");
        final InputBase input = Pullmessage.Input.buildInput(roomInfo.mCourseId, roomInfo.mLessonId, roomInfo.mClassId, 1, 1, endIndex, finalIsLatest, 0L, pageSize);
        // Server time at send, kept only for the error report.
        final long requestTime = ServerTimeUtils.getServerTime();
        pullRequest = EnterRoomRequester.request(AppVersion.getApplication(), input, new NetRequest.ResponseListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 19838, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onPullSuccess((Pullmessage) obj);
            }

            public void onPullSuccess(Pullmessage pullmessage) {
                if (PatchProxy.proxy(new Object[]{pullmessage}, this, changeQuickRedirect, false, 19837, new Class[]{Pullmessage.class}, Void.TYPE).isSupported || view == null) {
                    return;
                }
                // A full reload clears the list inside the callback, so the old messages stay
                // visible until the new page arrives.
                if (!isLatest) {
                    displayList.clear();
                }
                // Filters the response in place: an item is dropped if the list already contains
                // it (by the item's own equality), if its id is 0, or, in assistant-only mode,
                // unless its utype is 2 or 3 or it comes from the current user; survivors are
                // appended.
                Iterator<Pullmessage.ListItem> iterator = pullmessage.list.iterator();
                while (iterator.hasNext()) {
                    Pullmessage.ListItem item = iterator.next();
                    if (displayList.contains(item)) {
                        iterator.remove();
                    } else if (item.id == 0) {
                        iterator.remove();
                    } else if (view.isOnlyAssistantMode()) {
                        if (!(item.utype == 2 || item.utype == 3 || item.uid == AppVersion.getInstance().getUserInfo().getUid())) {
                            iterator.remove();
                        } else {
                            displayList.add(item);
                        }
                    } else if (!displayList.contains(item)) {
                        displayList.add(item);
                    }
                }
                // Sorts ascending by createTime, e.g. items created at 300, 100, 200 end up as
                // 100, 200, 300, so index 0 is the oldest.
                Collections.sort(displayList, comparator);
                if (!displayList.isEmpty()) {
                    // The oldest message's id becomes the cursor for the next incremental pull.
                    endIndex = (long) (int) ((Pullmessage.ListItem) displayList.get(0)).id;
                }
                view.refreshList(isLatest);
            }
        }, new NetRequest.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError2 netError2) {
                if (PatchProxy.proxy(new Object[]{netError2}, this, changeQuickRedirect, false, 19839, new Class[]{NetError2.class}, Void.TYPE).isSupported || view == null) {
                    return;
                }
                // Reports the original request text with the time captured before sending, then
                // lets the presenter end its loading state.
                LogReporter.report(input.toString(), netError2, requestTime);
                view.refreshOnError();
            }
        });
    }

    /**
     * Returns true once a request has been issued and false when the text is empty or the throttle
     * rejects it; the outcome of the request arrives later through the presenter.
     */
    public boolean submitMessage(String content) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 19824, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        LogcatHelper.e("submit", "触发提交: " + content + " , 是否使用新接口：" + view.isNewChat2());
        // Both paths share lastSubmitTime, so switching endpoints does not bypass the throttle.
        return view.isNewChat2() ? sendMessageV2(content) : sendMessageLegacy(content);
    }

    public boolean sendMessageLegacy(final String content) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 19825, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        // A send within 5000 ms of the last one is refused: with lastSubmitTime 10000, a call at
        // 15000 gives 5000 and is rejected, while one at 15001 goes through.
        if (System.currentTimeMillis() - lastSubmitTime <= 5000) {
            ToastUtils.showToast("不要说的太快哟~");
            return false;
        }
        // Stamped before the request so that taps while it is still in flight are throttled too.
        lastSubmitTime = System.currentTimeMillis();
        final long requestTime = ServerTimeUtils.getServerTime();
        // Any JSON failure is swallowed and the previous extDataJson is sent.
        try {
            JSONObject object = new JSONObject();
            object.put("isNewStudent", roomInfo.isNewStudent);
            object.put("isFocusStudent", roomInfo.isFoucusStudent);
            extDataJson = object.toString();
        } catch (Exception e) {
        }
        // The multi-correct count is read from shared static state at send time.
        final InputBase input = Submitmessage.Input.buildInput(roomInfo.mCourseId, roomInfo.mLessonId, 1, 1, content, roomInfo.mClassId, 0L, extDataJson, roomInfo.newExtData, MultiCorrectData.multiCorrectNum);
        submitRequest = EnterRoomRequester.request(AppVersion.getApplication(), input, new NetRequest.ResponseListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 19841, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onSubmitSuccess((Submitmessage) obj);
            }

            public void onSubmitSuccess(Submitmessage submitmessage) {
                if (PatchProxy.proxy(new Object[]{submitmessage}, this, changeQuickRedirect, false, 19840, new Class[]{Submitmessage.class}, Void.TYPE).isSupported || view == null) {
                    return;
                }
                view.showSubmitMessage(submitmessage);
            }
        }, new NetRequest.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError2 netError2) {
                if (PatchProxy.proxy(new Object[]{netError2}, this, changeQuickRedirect, false, 19842, new Class[]{NetError2.class}, Void.TYPE).isSupported || view == null) {
                    return;
                }
                // A failed send clears the throttle so the user can retry immediately.
                lastSubmitTime = 0;
                // The report input is rebuilt from current room values, which may differ from the
                // ones sent if the room info changed in between.
                LogReporter.report(Submitmessage.Input.buildInput(roomInfo.mCourseId, roomInfo.mLessonId, 1, 1, content, roomInfo.mClassId, 0L, extDataJson, roomInfo.newExtData, MultiCorrectData.multiCorrectNum).toString(), netError2, requestTime);
                // On the ban status the text is shown only locally and neither the failure
                // callback nor the failure toast runs.
                if (hasResponseCode(netError2, ChatRoomDataModule.HTTP_CODE_BAN)) {
                    addLocalMessage(content);
                    return;
                }
                view.onSubmitFailed(content);
                ToastUtils.showToast("发送失败，稍后重试");
            }
        });
        return true;
    }

    /**
     * Same validation and throttle as the legacy path; role, policy and multi-correct data travel
     * as separate JSON strings.
     */
    public boolean sendMessageV2(final String content) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 19826, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        if (System.currentTimeMillis() - lastSubmitTime <= 5000) {
            ToastUtils.showToast("不要说的太快哟~");
            return false;
        }
        lastSubmitTime = System.currentTimeMillis();
        final long requestTime = ServerTimeUtils.getServerTime();
        try {
            JSONObject object = new JSONObject();
            object.put("isNewStudent", roomInfo.isNewStudent);
            object.put("isFocusStudent", roomInfo.isFoucusStudent);
            extDataJson = object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed put leaves the object partly filled and the request is still built from it.
        JSONObject role = new JSONObject();
        JSONObject policyId = new JSONObject();
        JSONObject multi = new JSONObject();
        try {
            role.put("role", "0");
            policyId.put("policyId", roomInfo.policyId);
            policyId.put("liveStage", roomInfo.liveStage);
            multi.put("multiCorrectNum", MultiCorrectData.multiCorrectNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final SubmitmessageV2.Input input = SubmitmessageV2.Input.buildInput(roomInfo.mCourseId, roomInfo.mLessonId, roomInfo.liveRoomId, role.toString(), content, "", 0L, "", "", roomInfo.newExtData, policyId.toString(), "", -1L, multi.toString(), 0, scene);
        submitRequest = EnterRoomRequester.request(AppVersion.getApplication(), input, new NetRequest.ResponseListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 19844, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onSubmitV2Success((SubmitmessageV2) obj);
            }

            public void onSubmitV2Success(SubmitmessageV2 submitmessageV2) {
                if (PatchProxy.proxy(new Object[]{submitmessageV2}, this, changeQuickRedirect, false, 19843, new Class[]{SubmitmessageV2.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Unlike the other callbacks, a null response is also guarded here and only
                // logged.
                if (view != null && submitmessageV2 != null) {
                    view.addSubmitMessageV2(submitmessageV2);
                } else {
                    LogcatHelper.e("数据空异常，直接返回");
                }
            }
        }, new NetRequest.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError2 netError2) {
                if (PatchProxy.proxy(new Object[]{netError2}, this, changeQuickRedirect, false, 19845, new Class[]{NetError2.class}, Void.TYPE).isSupported || view == null) {
                    return;
                }
                // Clears the throttle and reports before choosing how to surface the error.
                lastSubmitTime = 0;
                LogReporter.report(input.toString(), netError2, requestTime);
                handleSendError(netError2, content);
            }
        });
        // Logged after the request is queued, so it appears whether or not the send later
        // succeeds.
        ChatRoomInfo.L.e("chat_info", "新接口发送消息 [ " + input.toString() + " ]");
        return true;
    }

    /**
     * Checks in a fixed order: the ban status first shows a local echo; otherwise error number
     * 80109 shows the server's own error text without calling onSubmitFailed; anything else calls
     * onSubmitFailed and shows the generic failure toast.
     */
    private void handleSendError(NetError2 netError2, String content) {
        if (PatchProxy.proxy(new Object[]{netError2, content}, this, changeQuickRedirect, false, 19827, new Class[]{NetError2.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ChatRoomInfo.L.e("chat_info", "sendMessageError  [ " + netError2.getErrorCode().toString() + " ] ");
        if (hasResponseCode(netError2, HTTP_CODE_BAN)) {
            addLocalMessage(content);
        } else if (netError2.getErrorCode().getErrorNo() == 80109) {
            ToastUtils.showToast("" + netError2.getErrorCode().getErrorInfo());
        } else {
            view.onSubmitFailed(content);
            ToastUtils.showToast("发送失败，稍后重试");
        }
    }

    /**
     * Returns true only when the error's cause is a VolleyError carrying a network response whose
     * HTTP status equals statusCode; a null error, another cause type or a missing response all
     * give false.
     */
    private boolean hasResponseCode(NetError2 error, int statusCode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{error, new Integer(statusCode)}, this, changeQuickRedirect, false, 19828, new Class[]{NetError2.class, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (error == null) {
            return false;
        }
        if (!(error.getCause() instanceof VolleyError)) {
            return false;
        }
        NetworkResponse response = ((VolleyError) error.getCause()).networkResponse;
        if (response == null) {
            return false;
        }
        if (response.statusCode == statusCode) {
            return true;
        }
        return false;
    }

    // Shows the message in the list as if it had been sent
    private void addLocalMessage(String content) {
        // Builds a Submitmessage locally from the current user and time and hands it to the same
        // presenter method used for server confirmations of legacy sends.
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 19829, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Submitmessage message = new Submitmessage();
        message.content = content;
        message.uid = uid;
        message.createTime = System.currentTimeMillis();
        // Every local echo gets this same fixed id instead of a server id.
        message.id = Integer.MAX_VALUE;
        message.type = 1;
        message.utype = 1;
        message.uname = uname;
        // With the profile loaded, its name replaces the user name from the constructor and the
        // display extras are copied; without it those fields keep their defaults.
        if (studentInfo != null) {
            message.hasChatColorPrivilege = studentInfo.hasChatColorPrivilege;
            message.uname = studentInfo.uname;
            message.avatar = studentInfo.avatar;
            message.multiCorrectUrl = getMultiCorrectUrl(studentInfo.multiCorrectIconList);
            message.privilegeSubtype = studentInfo.privilegeSubtype;
            message.nickPendantUrl = studentInfo.nickPendantUrl;
            message.privilegeType = studentInfo.privilegeType;
        }
        if (view != null) {
            view.showSubmitMessage(message);
        }
    }

    /**
     * Picks the icon at the static multi-correct count: with count 2 and three icons it returns
     * the third; with count 2 and two icons, or an empty or null list, it returns "".
     */
    private String getMultiCorrectUrl(List<String> iconList) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{iconList}, this, changeQuickRedirect, false, 19830, new Class[]{List.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (iconList == null || iconList.size() == 0) {
            return "";
        }
        if (MultiCorrectData.multiCorrectNum >= iconList.size()) {
            return "";
        }
        return iconList.get(MultiCorrectData.multiCorrectNum);
    }

    /**
     * Cancels both outstanding requests and drops the presenter; afterwards only callbacks that
     * skip the null check still act, such as the student info one.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19831, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Request pull = pullRequest;
        if (pull != null) {
            pull.cancel();
        }
        Request submit = submitRequest;
        if (submit != null) {
            submit.cancel();
        }
        view = null;
    }

    /**
     * Raw Comparator whose arguments are cast to Pullmessage.ListItem, so the compared list must
     * hold only those items.
     */
    public static class MessageComparator implements Comparator {
        public static ChangeQuickRedirect changeQuickRedirect;

        MessageComparator() {
        }

        @Override
        public int compare(Object obj, Object obj2) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj, obj2}, this, changeQuickRedirect, false, 19846, new Class[]{Object.class, Object.class}, Integer.TYPE);
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : compareByCreateTime((Pullmessage.ListItem) obj, (Pullmessage.ListItem) obj2);
        }

        // Orders messages by creation time, oldest first.
        public int compareByCreateTime(Pullmessage.ListItem item1, Pullmessage.ListItem item2) {
            // Equal times return 0, and because Collections.sort is stable such messages keep
            // their existing relative order.
            if (item1.createTime == item2.createTime) {
                return 0;
            }
            return item1.createTime > item2.createTime ? 1 : -1;
        }
    }

}
