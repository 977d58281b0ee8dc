/*
 * Holds the process-wide log buffer for the web console and pushes list snapshots to whichever
 * listener is attached. Type 5 events become LogItems appended to allMessages; type 8 stores a
 * FilterBean and rebuilds filteredMessages; type 9 drops the filter and shows everything; type 12
 * empties the buffer. While a filter is set, each new item is tested by matches and the filtered
 * list is sent instead of the full one.
 */
package com.work.debugplugin.core.message.webview.console;

import android.text.TextUtils;
import android.util.Log;

import com.work.debugplugin.base.BaseDataPresenter;
import com.work.debugplugin.base.LogItem;
import com.work.debugplugin.core.popup.filter.FilterBean;
import com.work.debugplugin.core.service.event.ActionEvent;
import com.work.debugplugin.core.service.event.record.ConsoleRecord;

import java.util.ArrayList;

/**
 * console 消息
 */
public class ConsoleManager extends BaseDataPresenter<LogItem> {
    private ArrayList<LogItem> allMessages = new ArrayList<>();
    private ArrayList<LogItem> filteredMessages = new ArrayList<>();
    private FilterBean filter;

    /**
     * Static, so tags gathered from extraText outlive a single filter and are emptied only on a
     * type 9 reset.
     */
    private static ArrayList<String> tagFilters = new ArrayList<>();

    /**
     * The holder class defers creating the single instance until getInstance first touches it.
     */
    public static class InstanceHolder {
        static ConsoleManager instance = new ConsoleManager();
    }

    private ConsoleManager() {
    }

    public static ConsoleManager getInstance() {
        return ConsoleManager.InstanceHolder.instance;
    }

    @Override
    protected void initEvents(ArrayList<Integer> events) {
        //log 消息过过滤  筛选
        events.add(5);
        events.add(8);
        events.add(9);
        //清除
        events.add(12);
    }

    /**
     * Returns the live list itself, so callers see later appends and clears.
     */
    public ArrayList<LogItem> getAllMessages() {
        return allMessages;
    }

    private static void addTagFilter(String tag){
        tagFilters.add(tag);
    }

    private static void clearTagFilters(){
        tagFilters.clear();
    }


    @Override
    public void onUnbind() {
        if (allMessages != null) {
            allMessages.clear();
        }
    }

    @Override
    public void onEvent(ActionEvent event) {
        switch (event.getType()) {
            // 新 log 消息
            case 5: {
                // Type 5 is handled even without a ready listener, so the buffer keeps filling
                // while the page is hidden.
                ConsoleRecord record =  (ConsoleRecord)event.getData();
                String content = record.getMessage();
                LogItem logItem = new LogItem(record.getLevel().ordinal(),record.getLevel().name(),content);
                if (!TextUtils.isEmpty(content) && content.contains(":")) {
                    // The tag is the text before the first colon: content "net: timeout" gets tag
                    // "net"; content with no colon gets no tag set.
                    String tag = content.substring(0, content.indexOf(":"));
                    logItem.setTag(tag);
                }
                // 限制消息数量
                if (allMessages.size() > 100) {
                    filteredMessages.remove(allMessages.remove(0));
                }
                allMessages.add(logItem);
                dispatchMessage(logItem);
                break;
            }
            // 设置过滤
            case 8: {
                // Ignored unless isListenerReady holds; the listener WebConsolePage registers
                // reports ready only while that page is visible on screen.
                if (isListenerReady()) {
                    filter  = (FilterBean)event.getData();
                    Log.e("debug_plugin_filter","webConsole view 可见 bean "+filter);
                    //刷新列表
                    refilter();
                    notifyData(filteredMessages);
                }
                break;
            }
            // 重置过滤
            case 9: {
                if (isListenerReady()) {
                    filter = null;
                    filteredMessages.clear();
                    clearTagFilters();
                    notifyData(allMessages);
                }
                break;
            }
            // 清除
            case 12: {
                if (isListenerReady()) {
                    allMessages.clear();
                    filteredMessages.clear();
                    notifyData(allMessages);
                }
                break;
            }
        }
    }

    private void dispatchMessage(LogItem message) {
        //过滤 可见
        if (filter != null) {
            if (matches(message)) {
                filteredMessages.add(message);
            }
            // The filtered list is re-sent even when the new item fails to match.
            notifyData(filteredMessages);
        } else {
            // 实时更新显示
            notifyData(allMessages);
        }
    }

    private void refilter() {
        filteredMessages.clear();
        for (LogItem item : allMessages) {
            if (matches(item)) {
                filteredMessages.add(item);
            }
        }
    }

    /**
     * Criteria combine by OR: a matching log type, the keyword inside the content, or the custom
     * tag inside the item's tag each accept the item. A non-empty extraText overrides them all:
     * the item is rejected if its tag equals any collected tag and accepted otherwise.
     */
    private boolean matches(LogItem logItem) {

        boolean result = false;
        // 日志类型
        if (filter.getTag() > 0) {
            if (logItem.getLogType() == filter.getTag()) {
                result = true;
            }
        }
        // keyWorks
        if (!TextUtils.isEmpty(filter.getKeyWords())) {
            if (logItem.getContent().contains(filter.getKeyWords())) {
                result = true;
            }
        }
        // customTag
        if (!TextUtils.isEmpty(filter.getCustomTag())) {
            if (logItem.getTag().contains(filter.getCustomTag())) {
                result = true;
            }
        }
        // 自定义过滤
        String extraText = filter.getExtraText();
        if (!TextUtils.isEmpty(extraText)) {
            // 添加此tag
            addTagFilter(extraText);
            for (String tag : tagFilters) {
                if (!TextUtils.isEmpty(tag) && logItem.getTag().equals(tag)){
                    return false;
                }
            }
            result = true;
        }
        return result;
    }
}
