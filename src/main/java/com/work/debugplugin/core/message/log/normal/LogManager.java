/*
 * Singleton store of captured log entries that turns ActionEvents into list pushes for one
 * listener. New records are appended to allLogs. While a FilterBean is active, matching entries
 * also go into filteredLogs, and that list is pushed instead. Clear and reset events take effect
 * only when DebugSettings reports mode 1.
 */
package com.work.debugplugin.core.message.log.normal;

import android.text.TextUtils;
import android.util.Log;

import com.work.debugplugin.base.BaseDataPresenter;
import com.work.debugplugin.base.LogItem;
import com.work.debugplugin.core.popup.filter.FilterBean;
import com.work.debugplugin.core.service.event.ActionEvent;
import com.work.debugplugin.core.service.event.log.LogRecord;
import com.work.debugplugin.util.PageStateManager;

import java.util.ArrayList;

public class LogManager extends BaseDataPresenter<LogItem> {

    private ArrayList<LogItem> allLogs = new ArrayList<>();
    private ArrayList<LogItem> filteredLogs = new ArrayList<>();

    private static ArrayList<String> tagFilters = new ArrayList<>();

    private LogManager() {
    }

    public static LogManager getInstance() {
        return LogManager.InstanceHolder.INSTANCE;
    }

    private FilterBean filterConfig;

    @Override
    protected void initEvents(ArrayList<Integer> events) {
        // These are exactly the types handled by onEvent's switch.
        events.add(6);
        events.add(8);
        events.add(9);
        events.add(12);
    }

    /**
     * Returns the live list itself, which LogPanel hands to its adapter.
     */
    public ArrayList<LogItem> getAllLogs() {
        return allLogs;
    }

    private static void addTag(String tag) {
        tagFilters.add(tag);
    }

    private static void clearTags() {
        tagFilters.clear();
    }

    @Override
    protected void onUnbind() {
        if (this.allLogs != null) {
            this.allLogs.clear();
        }
    }

    @Override
    public void onEvent(ActionEvent event) {
        switch (event.getType()) {
            case 12:
                if (PageStateManager.getInstance().getCurrentPageId() == 1) {
                    this.allLogs.clear();
                    this.filteredLogs.clear();
                    notifyData(allLogs);
                }
                break;
            case 6:
                LogRecord record = (LogRecord) event.getData();
                LogItem logItem = new LogItem(record.getTag(), record.getContent(), record.getLogType() + "", record.getTime());
                // The removal happens before the add, so the list tops out at 501: at size 501 the
                // oldest entry goes, leaving 500, and the new one makes it 501 again.
                if (this.allLogs.size() > 500) {
                    LogItem evicted = this.allLogs.remove(0);
                    this.filteredLogs.remove(evicted);
                }
                this.allLogs.add(logItem);
                dispatch(logItem);
                break;
            case 8:
                // A filter is applied only while isListenerReady holds. Otherwise the event is
                // dropped and the previous filterConfig stays in force.
                if (isListenerReady()) {
                    this.filterConfig = (FilterBean) event.getData();
                    Log.e("debug_plugin_filter", "Log view 可见，bean "+filterConfig);
                    refilter();
                    notifyData(filteredLogs);
                }
                break;
            case 9:
                if (PageStateManager.getInstance().getCurrentPageId() == 1) {
                    this.filterConfig = null;
                    clearTags();
                    this.filteredLogs.clear();
                    notifyData(allLogs);
                }
                break;

        }

    }

    private void dispatch(LogItem log) {
        // Under a filter only the new entry is tested and appended, so older entries in
        // filteredLogs come from the last refilter.
        if (filterConfig == null) {
            //如果没有过滤器设置，直接将log items传递出去即可
            notifyData(allLogs);
        } else {
            if (matchesFilter(log)) {
                this.filteredLogs.add(log);
            }
            notifyData(filteredLogs);
        }
    }

    private void refilter() {
        this.filteredLogs.clear();
        for (LogItem log : allLogs) {
            if (matchesFilter(log)) {
                this.filteredLogs.add(log);
            }
        }
    }

    /**
     * An entry matches if any set criterion hits: a positive log type equal to getTag, content
     * containing the keywords, or a tag containing the custom tag. Example: with keywords "net"
     * and extra text "Http", a log tagged Http is rejected, while one tagged UI without "net"
     * passes. Callers reach this only after filterConfig is assigned.
     */
    private boolean matchesFilter(LogItem log) {
        boolean result = false;
        if (filterConfig.getTag() > 0 && log.getLogType() == filterConfig.getTag()) {
            result = true;
        }

        if (!TextUtils.isEmpty(filterConfig.getKeyWords()) && log.getContent().contains(filterConfig.getKeyWords())) {
            result = true;
        }

        if (!TextUtils.isEmpty(filterConfig.getCustomTag()) && log.getTag().contains(filterConfig.getCustomTag())) {
            result = true;
        }

        String extraText = filterConfig.getExtraText();
        if (!TextUtils.isEmpty(extraText)) {
            // Each call appends the text to the static tagFilters, so tags excluded by earlier
            // filter events stay excluded until a type 9 event clears the list.
            addTag(extraText);
            // 设置了排除 Tag 时，只要日志 Tag 不在排除列表中即通过
            for (String extra : tagFilters) {
                if (!TextUtils.isEmpty(extra) && log.getTag().equals(extra)) {
                    return false;
                }
            }
            return true;
        }

        return result;
    }


    /**
     * The instance is created on first access to this holder class, which is the first getInstance
     * call.
     */
    public static class InstanceHolder {
        static LogManager INSTANCE = new LogManager();
    }
}
