/*
 * Backs a list view with the given SchoolItem list, which it keeps by reference, so later changes
 * to that list show after notifyDataSetChanged.
 */
package com.baidu.homework.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.homework.common.net.model.v1.common.SchoolItem;

import java.util.List;

/** Shows the school chooser's current level (provinces, cities, districts or schools) by name. */
public class SchoolListAdapter extends BaseAdapter {

    private final Context context;
    private final List<SchoolItem> items;

    public SchoolListAdapter(Context context, List<SchoolItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SchoolItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from the items' own ids, not from their positions.
        return items.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row only when it is a plain TextView; a null convertView, or any other
        // kind, gets a fresh unstyled TextView.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        row.setText(getItem(position).name);
        return row;
    }
}
