/*
 * Row holder for the database list. Each row is a container with one TextView per string in a
 * DatabaseData, and DatabseAdapter creates it with a context. bind reuses the existing cells when
 * the count matches and otherwise hands off to rebuildItems, which inflates new cells.
 */
package com.work.debugplugin.core.message.database.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.work.debugplugin.R;

import java.util.List;

public class DatabaseHolder extends RecyclerView.ViewHolder {

    public ViewGroup itemParent;
    private Context context;

    public DatabaseHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        itemParent = itemView.findViewById(R.id.debug_plugin_message_database_list_item_parent);
    }

    /**
     * Example: a 3-entry row bound to a holder already showing 3 cells only updates their text,
     * while a 4-entry row clears it and inflates 4. The child layout's root must itself be the
     * TextView, because rebuildItems adds that root and bind casts each child back to TextView.
     */
    public void bind(DatabaseData item) {
        int childCount = itemParent.getChildCount();
        if (childCount != item.getData().size()){
            rebuildItems(itemParent, item);
        }else{
            for (int i = 0; i < childCount; i++) {
                TextView textView = (TextView) itemParent.getChildAt(i);
                String text = (String) item.getData().get(i);
                textView.setText(text);
            }
        }
    }

    private void rebuildItems(ViewGroup parent, DatabaseData item) {
        parent.removeAllViews();
        List<String> data = item.getData();
        for (int i = 0; i < data.size(); i++) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.debug_plugin_page_message_database_list_item_child, parent, false);
            TextView textView = inflate.findViewById(R.id.debug_plugin_message_database_list_item1);
            // Concatenating with an empty string shows a null entry as "null".
            textView.setText("" + data.get(i));
            parent.addView(inflate);
        }

    }

}
