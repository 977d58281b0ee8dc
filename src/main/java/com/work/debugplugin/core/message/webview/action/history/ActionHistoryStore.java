/*
 * Keeps a persisted action history: code 10 appends a new ActionItem, code 12 clears the list and
 * code 14 removes one item. After each change, the listener is notified and the list is written
 * under the "action_history" key of DebugStorage. The constructor reads that key back when the
 * singleton is first created.
 */
package com.work.debugplugin.core.message.webview.action.history;

import com.work.debugplugin.base.BaseDataPresenter;
import com.work.debugplugin.core.service.event.ActionEvent;
import com.work.debugplugin.core.service.event.record.ActionRequest;
import com.work.debugplugin.core.message.webview.action.actionlist.ActionItem;
import com.work.debugplugin.util.DebugStorage;

import java.util.ArrayList;

// action 仓库
public class ActionHistoryStore extends BaseDataPresenter<ActionItem> {

    public static class InstanceHolder {
        static ActionHistoryStore instance = new ActionHistoryStore();
    }

    private ActionHistoryStore() {
        items = new ArrayList<ActionItem>();
        messages = new ArrayList<ActionEvent>();
        // A missing entry leaves the list empty; a stored list has its items added in.
        ArrayList<ActionItem> data = (ArrayList<ActionItem>) DebugStorage.get("action_history");
        if (data != null) {
            items.addAll(data);
        }
    }

    public static ActionHistoryStore getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    protected void initEvents(ArrayList<Integer> events) {
        events.add(10);
        events.add(12);
        events.add(14);
    }

    private ArrayList<ActionItem> items;
    private ArrayList<ActionEvent> messages;

    public ArrayList<ActionItem> getItems() {
        // Returns the live list, so the caller sees later additions and removals.
        return items;
    }

    @Override
    public void onUnbind() {
        if (items != null) {
            // Only the in-memory list is cleared; the stored copy is not touched here.
            items.clear();
        }
    }

    // item 是否存在
    private boolean containsItem(ActionItem item) {
        for (ActionItem i : items) {
            // Duplicates are decided by ActionItem.equals, so a repeated action is not recorded
            // twice.
            if (i.equals(item)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onEvent(ActionEvent event) {
        switch (event.getType()) {
            // 新增一条 action 记录
            case 10:
                messages.add(event);
                ActionRequest item = (ActionRequest) event.getData();
                ActionItem actionItem = new ActionItem(item.getName(), item.getParams());
                actionItem.setShowDel(true);
                actionItem.setShowEdit(true);
                actionItem.setResponse("");
                if (!containsItem(actionItem)) {
                    //最大存储上限
                    if (items.size() > 50) {
                        items.remove(0);
                    }
                    items.add(actionItem);
                    notifyData(items);
                    DebugStorage.put("action_history", items);
                }
                break;
            // 清空记录
            case 12:
                // The history is cleared only while the listener is ready; otherwise the event
                // changes nothing.
                if (isListenerReady()) {
                    items.clear();
                    notifyData(items);
                    DebugStorage.put("action_history", items);
                }
                break;
            // 删除单条记录
            case 14:
                ActionItem item1 = (ActionItem) event.getData();
                // Removal also uses ActionItem.equals; if no item matches, the list is unchanged
                // but is still notified and saved.
                items.remove(item1);
                notifyData(items);
                DebugStorage.put("action_history", items);
                break;
        }
    }
}
