/*
 * Keeps one process-wide list of completed network calls for the debug panel. Request events wait
 * in pendingRequests. A response event is paired with the first pending request that has an equal
 * url, turned into a NetMessage, appended to messages and pushed out through notifyData. One other
 * event type only logs and another empties the list, both only while the current page id is 3.
 */
package com.work.debugplugin.core.message.network.net;

import android.util.Log;

import com.work.debugplugin.base.BaseDataPresenter;
import com.work.debugplugin.core.service.event.ActionEvent;
import com.work.debugplugin.core.service.event.record.RequestRecord;
import com.work.debugplugin.core.service.event.record.ResponseRecord;
import com.work.debugplugin.util.PageStateManager;

import java.util.ArrayList;

public class NetDataManager extends BaseDataPresenter<NetMessage> {

    /**
     * Holder idiom: INSTANCE is created when Holder is first loaded, which getInstance triggers.
     */
    public static class Holder {
        static NetDataManager INSTANCE = new NetDataManager();
    }

    public static NetDataManager getInstance() {
        return Holder.INSTANCE;
    }

    private ArrayList<NetMessage> messages;
    // 已发出、尚未收到响应的请求
    private ArrayList<ActionEvent> pendingRequests;

    private NetDataManager() {
        messages = new ArrayList<>();
        pendingRequests = new ArrayList<>();
    }

    @Override
    protected void initEvents(ArrayList<Integer> events) {
        events.add(1);
        events.add(2);
        events.add(8);
        events.add(12);
    }

    public ArrayList<NetMessage> getMessages() {
        return messages;
    }

    @Override
    public void onUnbind() {
        // Only the finished messages are dropped; pendingRequests keeps any unmatched requests
        // across unbind.
        if (messages != null) {
            messages.clear();
        }
    }

    @Override
    public void onEvent(ActionEvent event) {
        switch (event.getType()) {
            // 请求发出
            case 1:
                pendingRequests.add(event);
                break;
            // 收到响应，按 url 匹配对应的请求
            case 2:
                ResponseRecord callback = (ResponseRecord) event.getData();
                ActionEvent mEvent = null;
                // Pairing is by url alone, so with two pending requests to one url the
                // earlier-added one takes the first response.
                for (ActionEvent e : pendingRequests) {
                    RequestRecord request = (RequestRecord) e.getData();
                    if (request.getUrl().equals(callback.getUrl())) {
                        mEvent = e;
                        break;
                    }
                }
                if (mEvent != null) {
                    RequestRecord request = (RequestRecord) mEvent.getData();
                    NetMessage message = new NetMessage(request.getUrl(), "post");
                    message.setResponse(callback.getResponse());
                    message.setParamsMap(request.getParams());
                    // The check runs before add, so the list grows to 51 entries; after that each
                    // new message evicts the oldest and the size stays at 51.
                    if (messages.size() > 50) {
                        messages.remove(0);
                    }
                    message.setStatus(callback.getStatus());
                    // Duration is the current time in milliseconds minus the request's start time,
                    // kept as a string.
                    message.setTime(""+(System.currentTimeMillis() - request.getStartTime()));
                    messages.add(message);
                    notifyData(messages);
                    // Removing the matched request keeps it from pairing with a later response to
                    // the same url.
                    pendingRequests.remove(mEvent);
                }
                break;
            case 8: {
                if (PageStateManager.getInstance().getCurrentPageId() == 3) {
                    Log.e("debug_plugin_filter", "Net view 可见，过滤");
                }
            }
            break;
            case 12: {
                if (PageStateManager.getInstance().getCurrentPageId() == 3) {
                    messages.clear();
                    notifyData(messages);
                }
            }
            break;
            default:
                break;
        }
    }
}
