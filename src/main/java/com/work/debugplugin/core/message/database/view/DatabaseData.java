package com.work.debugplugin.core.message.database.view;

import com.work.debugplugin.base.AdapterItem;

import java.util.List;

/**
 * One row of a database table on the debug panel: the text of each of its columns, in order.
 */
public class DatabaseData extends AdapterItem {
    private final List<String> data;

    public DatabaseData(List<String> data) {
        this.data = data;
    }

    public List<String> getData() {
        return data;
    }
}
