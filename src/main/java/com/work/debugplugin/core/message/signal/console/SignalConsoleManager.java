/*
 * Collects signals arriving on the plugin event bus into a bounded history and pushes either the
 * full list or a filtered view of it to one listener. It subscribes to event ids 7, 8, 9 and 12.
 * Event 7 delivers a new signal, 8 installs a FilterBean and rebuilds the filtered list, 9 drops
 * the filter and 12 empties the history. A filter is active while signView is non-null, and every
 * notification chooses which list to send based on that.
 */
package com.work.debugplugin.core.message.signal.console;

import android.text.TextUtils;
import android.util.Log;

import com.work.debugplugin.DebugPlugin;
import com.work.debugplugin.base.BaseDataPresenter;
import com.work.debugplugin.config.PluginConfig;
import com.work.debugplugin.core.service.event.ActionEvent;
import com.work.debugplugin.core.service.event.record.CodeRecord;
import com.work.debugplugin.core.popup.filter.FilterBean;

import java.util.ArrayList;

public class SignalConsoleManager extends BaseDataPresenter<SignalConsoleItem> {


    private ArrayList<SignalConsoleItem> messages = new ArrayList<>();
    /**
     * The subset of messages that match signView. It only has meaning while signView is set.
     */
    private ArrayList<SignalConsoleItem> filtered = new ArrayList<SignalConsoleItem>();
    private FilterBean signView;

    private SignalConsoleManager() {}

    public static SignalConsoleManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    protected void initEvents(ArrayList<Integer> events) {
        events.add(7);
        events.add(8);
        events.add(9);
        events.add(12);
    }

    @Override
    protected void onUnbind() {
        if (messages != null) {
            messages.clear();
        }
    }

    /**
     * Returns the live list, not a copy, so callers see later additions and clears.
     */
    public ArrayList<SignalConsoleItem> getMessages() {
        return messages;
    }


    @Override
    public void onEvent(ActionEvent event) {
        switch (event.getType()) {
            case 7:
                CodeRecord info = (CodeRecord) event.getData();
                boolean isKnow;
                PluginConfig config = DebugPlugin.getInstance().getPluginConfig();
                if (config != null) {
                    isKnow = config.isKnownSign(info.getSign());
                } else {
                    isKnow = false;
                }
                // Signs that the plugin config reports as known are not recorded. With no config,
                // every sign is recorded.
                if (!isKnow) {
                    SignalConsoleItem item = new SignalConsoleItem(info.getSign(), info.getContent(), info.getPackageId());
                    item.setShowSave(true);
                    // The oldest entry is dropped only once the list already holds more than 300,
                    // so it holds at most 301 entries. At 301 entries one is removed, and the new
                    // item brings the count back to 301.
                    if (messages.size() > 300) {
                        filtered.remove(messages.remove(0));
                    }
                    messages.add(item);
                    // While a filter is active only the new item is tested, and the filtered list
                    // is sent even when the item did not match.
                    if (signView != null) {
                        if (matches(item)) {
                            filtered.add(item);
                        }
                        notifyData(filtered);
                    } else {
                        notifyData(messages);
                    }
                }
                break;
            case 8:
                // Filter and clear events are applied only while the listener is ready. Otherwise
                // they are ignored and the state stays as it was.
                if (isListenerReady()) {
                    signView = (FilterBean) event.getData();
                    Log.e("debug_plugin_filter", "Sign view 可见，bean " + signView);
                    refreshFiltered();
                    notifyData(filtered);
                }
                break;
            case 9:
                if (isListenerReady()) {
                    signView = null;
                    filtered.clear();
                    notifyData(messages);
                }
                break;
            case 12:
                if (isListenerReady()) {
                    messages.clear();
                    filtered.clear();
                    notifyData(messages);
                }
                break;
        }
    }

    private void refreshFiltered() {
        filtered.clear();

        for (SignalConsoleItem md : messages) {
            if (matches(md)) {
                filtered.add(md);
            }
        }
    }


    private boolean matches(SignalConsoleItem keys) {
        // A filter sign of zero or below turns sign matching off. A match on either the sign or
        // the keyword is enough: with sign 5 and keyword "abc", an item with sign 5 matches, and
        // so does an item with sign 3 whose content contains "abc".
        boolean sign = signView.getSign() > 0 && keys.getSign() == signView.getSign();
        boolean keywords = (!TextUtils.isEmpty(signView.getKeyWords()) && keys.getContent().contains(signView.getKeyWords()));

        return sign || keywords;
    }

    public static class SingletonHolder {
        /**
         * Created when SingletonHolder is first loaded, which the first call to getInstance
         * triggers.
         */
        static SignalConsoleManager INSTANCE = new SignalConsoleManager();
    }

}
