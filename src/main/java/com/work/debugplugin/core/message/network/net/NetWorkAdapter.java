/*
 * Adapts NetMessage items to the RecyclerView. Each row inflates the network list item layout into
 * a NetViewHolder and binds the item at its position, while the base adapter is given a default
 * footer and a header layout.
 */
package com.work.debugplugin.core.message.network.net;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.work.debugplugin.R;
import com.work.debugplugin.base.BaseAdapter;

public class NetWorkAdapter extends BaseAdapter<NetMessage> {
    public NetWorkAdapter(Context context) {
        super(context);
        showDefaultFooter();
        setHeaderLayout(R.layout.debug_plugin_page_message_network_header_item);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.debug_plugin_page_message_network_list_item, parent, false);
        return new NetViewHolder(view, context);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        NetMessage item = items.get(position);
        // The cast relies on createItemViewHolder, which returns only NetViewHolder.
        NetViewHolder netViewHolder = (NetViewHolder) viewHolder;
        netViewHolder.bind(item);
    }
}
