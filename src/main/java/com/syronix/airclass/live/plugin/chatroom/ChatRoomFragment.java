/*
 * Hosts the live-class chat room as a fragment. It reads a ChatRoomInfo from its arguments, builds
 * a ChatPanel for supported room types, and starts a ChatStrategy bound to that panel. Incoming
 * LCS signals arrive through onReceive: event signals are parsed as JSON and handed straight to
 * the panel, while message signals are queued into the ChatStrategy. Lifecycle callbacks are
 * forwarded to the panel, and onDestroy tears down the panel and strategy and drops the room data
 * and listener. Each method first asks PatchProxy whether a patch handles it and, if so, returns
 * without running its own body.
 */
package com.syronix.airclass.live.plugin.chatroom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.homework.livecommon.base.LiveBaseFragment;
import com.baidu.homework.livecommon.baseroom.model.Signalrestore;
import com.baidu.homework.livecommon.config.LcsModel;
import com.baidu.homework.livecommon.log.LiveLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.base.PluginType;
import com.syronix.airclass.live.plugin.chatroom.chat2.ChatPresenter;
import com.syronix.airclass.live.plugin.chatroom.panel.ChatPanel;
import com.syronix.airclass.live.plugin.chatroom.chat.ChatRoomInfo;
import com.syronix.airclass.live.plugin.chatroom.chat.ChatRoomView;
import com.syronix.airclass.live.plugin.chatroom.strategy.ChatStrategy;
import com.syronix.airclass.live.plugin.lcs.consumer.SignalReceiver;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatRoomFragment extends LiveBaseFragment implements SignalReceiver {

    /**
     * Static redirect handle passed to every PatchProxy.proxy call; each method's guard consults
     * it before running the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null when createPresenter does not handle the room type, or after onDestroy; every use
     * checks for null first.
     */
    private ChatPanel presenter;

    /**
     * Created on each content-view build so it is bound to the current panel; a previous
     * strategy is stopped and released before the new one is bound and started.
     */
    private ChatStrategy messageManager;

    /**
     * Read from the arguments in loadRoomData and cleared in onDestroy, which makes
     * notifyShutStatus return early afterwards.
     */
    private ChatRoomInfo roomData;
    /**
     * Must be set before the content view is built, because createPresenter captures it then;
     * notifyShutStatus also calls it directly for play-back rooms.
     */
    private ChatRoomView shutListener;

    /**
     * 创建房间
     */
    public static ChatRoomFragment newInstance(ChatRoomInfo data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 19683, new Class[]{ChatRoomInfo.class}, ChatRoomFragment.class);
        if (proxy.isSupported) {
            return (ChatRoomFragment) proxy.result;
        }
        ChatRoomFragment instance = new ChatRoomFragment();
        Bundle bundle = new Bundle();
        // The key input_data must match the one loadRoomData reads back.
        bundle.putSerializable("input_data", data);
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * 禁言状态监听
     */
    public void setShutListener(ChatRoomView shutListener) {
        this.shutListener = shutListener;
    }

    /** Where the chat panel lies in the window: left, top, width, height; zeros until it is laid out. */
    public int[] getChatRegion() {
        int[] region = new int[4];
        View view = getView();
        if (view != null) {
            view.getLocationInWindow(region);
            region[2] = view.getWidth();
            region[3] = view.getHeight();
        }
        return region;
    }

    @Override
    public View getFragmentContentView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19684, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Order matters: roomData must be loaded before createPresenter switches on its mType, and
        // the panel must exist before the strategy binds to it.
        loadRoomData();
        presenter = createPresenter(roomData, shutListener);

        if (messageManager != null) {
            messageManager.stop();
            messageManager.release();
        }
        messageManager = new ChatStrategy();
        messageManager.bind(presenter, roomData);
        messageManager.start();

        // Unsupported room types have no panel, so an empty RelativeLayout is returned and the
        // fragment still has a view.
        return presenter != null ? presenter.getContainer() : new RelativeLayout(getActivity());
    }

    private void loadRoomData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19685, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Relies on the arguments Bundle that newInstance attaches.
        roomData = (ChatRoomInfo) getArguments().get("input_data");
    }

    /**
     * Narrows the panel to ChatPresenter; returns null when there is no panel or it is another
     * ChatPanel type.
     */
    public ChatPresenter getChatPresenter() {
        if (presenter instanceof ChatPresenter) {
            return (ChatPresenter) presenter;
        }
        return null;
    }

    private ChatPanel createPresenter(ChatRoomInfo data, ChatRoomView listener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data, listener}, this, changeQuickRedirect, false, 19686, new Class[]{ChatRoomInfo.class, ChatRoomView.class}, ChatPanel.class);
        if (proxy.isSupported) {
            return (ChatPanel) proxy.result;
        }
        // LIVE_LESSON, PLAY_BACK and MATH_LIVE all get a ChatPresenter; any other type yields
        // null, which the rest of the class treats as having no chat panel.
        switch (data.mType) {
            case LIVE_LESSON:
            case PLAY_BACK:
            case MATH_LIVE:
                return new ChatPresenter(data, listener);
        }
        return null;
    }

    public void refreshChatStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19687, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the panel's messages are cleared; the strategy keeps running and can add more.
        if (presenter != null) {
            presenter.clearMessages();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19688, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19689, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19690, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        if (presenter != null) {
            // The panel is destroyed and the field nulled, so later signals and lifecycle calls
            // skip it through their null checks.
            presenter.onDestroy();
            presenter = null;
        }
        if (messageManager != null) {
            messageManager.stop();
            messageManager.release();
        }
        roomData = null;
        shutListener = null;
    }

    // 仅回放时通知禁言状态变化
    private void notifyShutStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19691, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (roomData == null) {
            return;
        }
        // Only play-back rooms report; the status is read from the ChatPresenter after the signal
        // has already been applied to the panel.
        if (roomData.mType == PluginType.PLAY_BACK) {
            shutListener.onShutStatusChange(roomData.liveRoomId, getChatPresenter().getShutUpStatus());
        }
    }

    @Override
    public void onReceive(LcsModel lcs, int code) {
        if (PatchProxy.proxy(new Object[]{lcs, new Integer(code)}, this, changeQuickRedirect, false, 19692, new Class[]{LcsModel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject json;
        try {
            LiveLog.log("test  聊天: " + lcs + " data " + null);
            // Example: sign_no 33003 parses lcs.data as JSON, passes it to onRoomEvent, then calls
            // notifyShutStatus; 33001 and 33999 skip parsing and hand the raw model to
            // messageManager.addData. Any other code is ignored.
            switch (lcs.sign_no) {
                case 31041:
                    json = new JSONObject(lcs.data);
                    LiveLog.log("小班到课提醒..." + json);
                    if (presenter != null) {
                        presenter.onJsonMessage(json);
                    }
                    break;
                case 33002:
                    json = new JSONObject(lcs.data);
                    LiveLog.log("被禁言... " + json);
                    if (presenter != null) {
                        presenter.onSpeakEvent(json);
                    }
                    notifyShutStatus();
                    break;
                case 33003:
                    json = new JSONObject(lcs.data);
                    LiveLog.log("解禁..." + json);
                    if (presenter != null) {
                        presenter.onRoomEvent(json);
                    }
                    notifyShutStatus();
                    break;
                case 33001:
                    LiveLog.log("来了一条message..." + lcs);
                    if (messageManager != null) {
                        messageManager.addData(lcs);
                    }
                    break;
                case 33999: {
                    LiveLog.log("来了多条message..." + lcs);
                    if (messageManager != null) {
                        messageManager.addData(lcs);
                    }
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onMuteStatusChanged(int mode) {
        if (PatchProxy.proxy(new Object[]{new Integer(mode)}, this, changeQuickRedirect, false, 19693, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LiveLog.log("ChatRoom 更新禁言状态: " + mode);
        if (presenter != null) {
            // The mode value is forwarded unchanged; with no panel the call has no effect.
            presenter.onModeChanged(mode);
        }
    }

    public void onChatStatusChanged(Signalrestore.FeatureStatus.Chat chat) {
        if (PatchProxy.proxy(new Object[]{chat}, this, changeQuickRedirect, false, 19694, new Class[]{Signalrestore.FeatureStatus.Chat.class}, Void.TYPE).isSupported) {
            return;
        }
        LiveLog.log("ChatRoom 更新禁言状态: " + chat);
        if (presenter != null) {
            // Passes the restored chat feature status to the panel; ignored when there is no
            // panel.
            presenter.updateChatStatus(chat);
        }
    }


    /**
     * Lists exactly the sign_no values the switch in onReceive handles; a code added to one place
     * and not the other will not be processed.
     */
    private static final int[] signalCodes = new int[]{33002, 33003, 33001, 33999, 31041};

    public int[] getSignalCodes() {
        return signalCodes;
    }

    @Override
    public int getFragmentLayoutId() {
        // Returns 0; the view is built in code by getFragmentContentView instead.
        return 0;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup view, Bundle savedInstanceState) {

    }
}
