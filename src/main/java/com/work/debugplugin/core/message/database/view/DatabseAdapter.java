/*
 * Adapter for the database list. It inflates one row layout per item and passes the DatabaseData
 * at each position to DatabaseHolder.bind, which fills or rebuilds that row's cells. Items come
 * from the inherited items list, and the base adapter's default footer is switched on at
 * construction.
 */
package com.work.debugplugin.core.message.database.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.work.debugplugin.R;
import com.work.debugplugin.base.BaseAdapter;

public class DatabseAdapter extends BaseAdapter<DatabaseData> {

    public DatabseAdapter(Context context) {
        super(context);
        showDefaultFooter();
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.debug_plugin_page_message_database_list_item, parent, false);
        DatabaseHolder holder = new DatabaseHolder(inflate, context);
        return holder;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        DatabaseData databaseData = items.get(position);
        DatabaseHolder databaseHolder = (DatabaseHolder) holder;
        databaseHolder.bind(databaseData);

    }

}
