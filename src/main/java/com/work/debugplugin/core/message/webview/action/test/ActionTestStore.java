/*
 * Keeps at most one ActionItem, built from events with code 15, and hands it to whichever listener
 * is set, so the debug page can fill its form. The store is a process-wide singleton;
 * DebugPage.createView attaches the listener and its onRefresh removes it.
 */
package com.work.debugplugin.core.message.webview.action.test;

import com.work.debugplugin.base.BaseDataPresenter;
import com.work.debugplugin.core.service.event.ActionEvent;
import com.work.debugplugin.core.service.event.record.ActionRequest;
import com.work.debugplugin.core.message.webview.action.actionlist.ActionItem;

import java.util.ArrayList;

public class ActionTestStore extends BaseDataPresenter<ActionItem> {

    public static class InstanceHolder {
        /**
         * The instance is created when InstanceHolder is first initialized, which getInstance
         * triggers.
         */
        static ActionTestStore instance = new ActionTestStore();
    }

    private ActionTestStore() {
        items = new ArrayList<ActionItem>();
    }

    public static ActionTestStore getInstance() {
        return InstanceHolder.instance;
    }

    private ArrayList<ActionItem> items;


    @Override
    protected void initEvents(ArrayList<Integer> events) {
        events.add(15);
    }

    @Override
    public void onUnbind() {
        if (items != null) {
            items.clear();
        }
    }

    // 只保留最新的一条 action，用于回填测试页
    @Override
    public void onEvent(ActionEvent event) {
        if (event.getType() == 15) {
            // The list is cleared and refilled only while isListenerReady() returns false; when it
            // returns true the event is dropped.
            if (!isListenerReady()) {
                items.clear();
                ActionRequest item = (ActionRequest) event.getData();
                ActionItem actionItem = new ActionItem(item.getName(), item.getParams());
                items.add(actionItem);
                notifyData(items);
            }
        }
    }

}
