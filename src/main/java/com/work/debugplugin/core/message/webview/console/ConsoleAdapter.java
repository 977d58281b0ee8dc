/*
 * Supplies RecyclerView rows for console log entries: each row inflates the console item layout
 * into a ConsoleViewHolder, and binding hands the LogItem at that position to the holder, which
 * draws it and handles its expand and filter gestures. The constructor turns on the base adapter's
 * default footer.
 */
package com.work.debugplugin.core.message.webview.console;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.work.debugplugin.R;
import com.work.debugplugin.base.BaseAdapter;
import com.work.debugplugin.base.LogItem;

public class ConsoleAdapter extends BaseAdapter<LogItem> {
    public ConsoleAdapter(Context context) {
        super(context);
        showDefaultFooter();
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.debug_plugin_page_message_web_console_list_item, parent, false);
        return new ConsoleViewHolder(view,context);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder itemHolder, int position) {
        LogItem item = items.get(position);
        ConsoleViewHolder holder = (ConsoleViewHolder) itemHolder;
        holder.bind(item);
    }
}
