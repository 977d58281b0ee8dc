/*
 * Keeps a persisted, de-duplicated list of signal records that bus events drive: 11 appends a
 * record built from a CodeRecord, 12 clears the list and 13 removes a given item. Each change
 * goes out through notifyData and is then written back under the "sign_history" key. The private
 * constructor reads that key once, when the holder first creates the singleton.
 */
package com.work.debugplugin.core.message.signal.history;

import com.work.debugplugin.base.BaseDataPresenter;
import com.work.debugplugin.core.service.event.ActionEvent;
import com.work.debugplugin.core.service.event.record.CodeRecord;
import com.work.debugplugin.core.message.signal.console.SignalConsoleItem;
import com.work.debugplugin.util.DebugStorage;

import java.util.ArrayList;

public class SignHistory extends BaseDataPresenter<SignalConsoleItem> {
    public static class Holder {
        static SignHistory INSTANCE = new SignHistory();
    }

    public static SignHistory getInstance() {
        return Holder.INSTANCE;
    }

    private SignHistory() {
        // records is already non-null here, because field initializers run before the constructor
        // body even though the field is declared below it.
        ArrayList<SignalConsoleItem> recordCache = (ArrayList) DebugStorage.get("sign_history");
        if (recordCache != null) {
            records.addAll(recordCache);
        }
    }

    private ArrayList<SignalConsoleItem> records = new ArrayList<>();

    @Override
    protected void initEvents(ArrayList<Integer> events) {
        events.add(11);
        events.add(12);
        events.add(13);
    }

    @Override
    protected void onUnbind() {
        // Only the in-memory list is emptied; the stored copy under "sign_history" is left as it
        // is.
        if (records != null) {
            records.clear();
        }
    }


    /**
     * Returns the live list, not a copy, so callers see later changes and share any change they
     * make.
     */
    public ArrayList<SignalConsoleItem> getRecords() {
        return records;
    }

    @Override
    public void onEvent(ActionEvent msg) {
        switch (msg.getType()) {
            case 11: {
                CodeRecord payload = (CodeRecord) msg.getData();
                SignalConsoleItem signRecord = new SignalConsoleItem(payload.getSign(), payload.getContent(), payload.getPackageId());
                signRecord.setShowDel(true);
                // A record that equals one already held is ignored, with no notify and no save.
                if (!containsRecord(signRecord)) {
                    // Trimming happens before the append, so at 301 entries the oldest is dropped
                    // and the new one brings the count back to 301; the list never grows past 301.
                    if (records.size() > 300) {
                        records.remove(0);
                    }
                    records.add(signRecord);
                    notifyData(records);
                    //  保存
                    DebugStorage.put("sign_history", records);
                }
            }
            break;
            case 12: {
                // With no ready listener the clear is skipped entirely, including the save.
                if (isListenerReady()) {
                    records.clear();
                    notifyData(records);
                    DebugStorage.put("sign_history", records);
                }
            }
            break;
            case 13: {
                SignalConsoleItem item = (SignalConsoleItem) msg.getData();
                // remove relies on SignalConsoleItem.equals and drops only the first matching
                // entry.
                records.remove(item);
                notifyData(records);
                DebugStorage.put("sign_history", records);
            }
            break;
        }
    }

    private boolean containsRecord(SignalConsoleItem newRecord) {
        for (SignalConsoleItem item : records) {
            if (item.equals(newRecord)) {
                return true;
            }
        }
        return false;
    }
}
