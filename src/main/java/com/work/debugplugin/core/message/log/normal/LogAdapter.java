/*
 * Adapter for the log list. Each row is inflated from the log item layout and bound by
 * LogViewHolder, which draws the entry and handles the expand and tag-filter gestures. LogPanel
 * sets the items from LogManager's lists, and the base adapter's default footer is enabled at
 * construction.
 */
package com.work.debugplugin.core.message.log.normal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.work.debugplugin.R;
import com.work.debugplugin.base.BaseAdapter;
import com.work.debugplugin.base.LogItem;

public class LogAdapter extends BaseAdapter<LogItem> {

    public LogAdapter(Context context) {
        super(context);
        showDefaultFooter();
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.debug_plugin_page_message_log_list_item, parent, false);
        LogViewHolder holder = new LogViewHolder(inflate, context);
        return holder;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        LogItem log= items.get(position);
        LogViewHolder logViewHolder = (LogViewHolder) holder;
        logViewHolder.bind(log);

    }

}
