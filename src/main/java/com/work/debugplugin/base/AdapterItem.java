package com.work.debugplugin.base;

/**
 * One row of a BaseAdapter list; its type picks the row's view (1 item, 2 footer, 3 header,
 * 4 empty placeholder).
 */
public class AdapterItem {

    protected int type = 1;

    public AdapterItem() {
    }

    public AdapterItem(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
