/*
 * Binds a list of signal console items to the rows of a RecyclerView. Each row is inflated from
 * the signal console list item layout and wrapped in a SignalConsoleViewHolder, which then fills
 * it from the item at that position.
 */
package com.work.debugplugin.core.message.signal.console;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.work.debugplugin.R;
import com.work.debugplugin.base.BaseAdapter;

public class SignalConsoleAdapter extends BaseAdapter<SignalConsoleItem> {

    public SignalConsoleAdapter(Context context) {
        super(context);
        showDefaultFooter();
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.debug_plugin_page_message_signal_console_list_item, parent, false);
        return new SignalConsoleViewHolder(v, context);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder is cast without a check, so it must have been created by
        // createItemViewHolder.
        SignalConsoleItem d = items.get(position);
        ((SignalConsoleViewHolder) holder).bind(d);
    }
}
