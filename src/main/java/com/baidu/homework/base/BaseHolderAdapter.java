package com.baidu.homework.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A list adapter whose rows are one layout: a row's views are looked up once into its holder,
 * which the row keeps, and each showing binds the item to the holder.
 */
public abstract class BaseHolderAdapter extends BaseAdapter {

    /** The views of one row, looked up once. */
    public interface ViewHolder {
    }

    protected final Context context;
    private final int layoutId;

    public BaseHolderAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    public abstract ViewHolder onCreateViewHolder(View convertView, int position);

    public abstract void bindView(int position, ViewHolder viewHolder, Object data);

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, layoutId, null);
            convertView.setTag(onCreateViewHolder(convertView, position));
        }
        bindView(position, (ViewHolder) convertView.getTag(), getItem(position));
        return convertView;
    }
}
