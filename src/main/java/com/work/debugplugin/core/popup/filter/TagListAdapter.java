/*
 * Adapts a linked list of items to list rows, each a single TextView showing the item as a String,
 * and forwards clicks on that text to one optional ItemClickListener. Rows are recycled through a
 * ViewHolder kept in the view's tag.
 */
package com.work.debugplugin.core.popup.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.work.debugplugin.R;

import java.util.LinkedList;

public class TagListAdapter<T> extends BaseAdapter {

    private Context              context;
    private LinkedList<T>        items;

    /**
     * Package-visible and read at click time, so a listener set after rows exist still receives
     * their clicks.
     */
    ItemClickListener listener;

    public TagListAdapter(Context context, LinkedList<T> items) {
        this.context = context;
        this.items = items;
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public Object getItem(int position) {
        return items == null ? 0 : items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses convertview when one is given, otherwise inflates a row and stores its holder in the
     * tag; the click listener is set again on every call because the TextView may belong to a
     * recycled row.
     */
    public View getView(int position, View convertview, ViewGroup arg2) {
        ViewHolder holder = null;
        if (convertview == null) {
            holder = new ViewHolder();
            convertview = LayoutInflater.from(context).inflate(R.layout.debug_plugin_filter_tag_list_popwindow_item,
                    null);

            holder.textView = (TextView)convertview.findViewById(R.id.hotword_tv);
            convertview.setTag(holder);
        } else {
            holder = (ViewHolder) convertview.getTag();
        }
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    // The listener receives the clicked TextView, not the position or the item.
                    listener.onItemClick(v);
                }
            }
        });

        // Items are cast to String here, so in practice T must be String.
        if(items != null && holder.textView != null)
            holder.textView.setText((String) items.get(position));
        return convertview;
    }

    public void setItemClickListener(ItemClickListener listener){
        this.listener = listener;
    }

    public interface ItemClickListener{
        void onItemClick(View view);
    }

    public static class ViewHolder {
        TextView        textView;
    }

}
