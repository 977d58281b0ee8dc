/*
 * A RecyclerView adapter base whose rows take their view type from AdapterItem.getType(): 1 item,
 * 2 footer, 3 header, 4 empty placeholder. setItems rebuilds the list as header markers, then the
 * data, then footer markers. When the data is empty it uses a single placeholder and the footer
 * markers instead. Subclasses only create and bind type-1 holders; header, footer and placeholder
 * views are inflated here and skipped when binding. Headers and footers must be set before
 * setItems for them to show up.
 */
package com.work.debugplugin.base;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.work.debugplugin.R;
import com.work.debugplugin.config.PluginConfig;

import java.util.ArrayList;

public abstract class BaseAdapter<T extends AdapterItem> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each list holds at most one marker, because the setters add one only while the matching
     * layout is unset.
     */
    private ArrayList<T> footerItems = new ArrayList();
    private ArrayList<T> headerItems = new ArrayList();

    public ArrayList<T> items;
    public Context context;

    /**
     * -1 means no layout; only the first layout passed to each setter is kept.
     */
    private int headerLayoutRes = -1;
    private int footerLayoutRes = -1;

    public BaseAdapter(Context context) {
        this.context = context;
    }

    /**
     * 此方法可在子类重写
     *
     * @param data
     */
    public void setItems(ArrayList<T> data) {
        // The same items list is reused and cleared on each call. With a header and three data
        // items the list is [header, a, b, c, footer], 5 rows. With empty or null data it is
        // [placeholder, footer], so the header is left out.
        if (items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
        }
        if (data != null && data.size() > 0) {
            if (headerItems.size() > 0) {
                items.addAll(0, headerItems);
            }
            items.addAll(data);
        } else {
            items.add((T) new AdapterItem(4));
        }
        if (footerItems.size() > 0) {
            items.addAll(footerItems);
        }
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        // Returns 0 until setItems has run.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the end, or null entries, are shown as the empty placeholder.
        if (position < items.size()) {
            T model = items.get(position);
            if (model != null) {
                return model.getType();
            }
        }
        return 4;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        // There is no default branch, so a view type outside 1 to 4 yields a null holder.
        switch (viewType) {
            case 1:
                holder = createItemViewHolder(parent);
                break;
            case 2:
                // Without a footer layout a normal item holder is made, which onBindViewHolder
                // then binds like an item at the footer's position.
                if (footerLayoutRes > 0) {
                    view = LayoutInflater.from(context).inflate(footerLayoutRes, parent, false);
                    holder = new FooterViewHolder(view);
                } else {
                    Log.e("debug_plugin","FOOTER_TYPE is null");
                    // no footer layout: fall back to a normal item holder
                    holder = createItemViewHolder(parent);
                }
                break;
            case 3:
                if (headerLayoutRes > 0) {
                    view = LayoutInflater.from(context).inflate(headerLayoutRes, parent, false);
                    holder = new HeaderViewHolder(view);
                } else {
                    Log.e("debug_plugin","HEADER_TYPE is null");
                    // no header layout: fall back to the empty view
                    view = LayoutInflater.from(context).inflate(R.layout.debug_plugin_page_message_empty_list_item, parent, false);
                    holder = new EmptyViewHolder(view);
                }
                break;
            case 4:
                view = LayoutInflater.from(context).inflate(R.layout.debug_plugin_page_message_empty_list_item, parent, false);
                holder = new EmptyViewHolder(view);
                break;
        }
        return holder;
    }

    /**
     * create the holder for item,don't do other's work,just create
     *
     * @param parent
     * @return
     */
    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent);

    /**
     * bind the data and the widget
     *
     * @param viewHolder
     * @param position
     */
    public abstract void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position);


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Only holders made by createItemViewHolder reach the subclass; marker rows never get
        // bound.
        if ((viewHolder instanceof HeaderViewHolder) || (viewHolder instanceof FooterViewHolder) || (viewHolder instanceof EmptyViewHolder)) {
            return;
        } else {
            bindItemViewHolder(viewHolder,position);
        }
    }


    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }


    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
            // The footer layout must contain debug_plugin_page_message_tips, which shows
            // PluginConfig.getVersionText().
            TextView footText = itemView.findViewById(R.id.debug_plugin_page_message_tips);
            footText.setText(PluginConfig.getVersionText());

        }
    }


    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Takes effect on the next setItems; a second call with another layout is ignored.
     */
    public void setHeaderLayout(int res) {
        if (this.headerLayoutRes < 0) {
            this.headerLayoutRes = res;
            headerItems.add(0, (T) new AdapterItem(3));
        }
    }

    /**
     * Only showDefaultFooter calls this, with the common footer layout.
     */
    private void setFooterLayout(int res) {
        if (this.footerLayoutRes < 0) {
            this.footerLayoutRes = res;
            footerItems.add((T) new AdapterItem(2));
        }
    }

    public void showDefaultFooter() {
        setFooterLayout(R.layout.debug_plugin_page_message_common_foot);
    }

}
