/*
 * Feeds ActionItem rows to a RecyclerView: each row view is inflated from the web action list item
 * layout and wrapped in an ActionViewHolder, and binding only looks the item up by position and
 * hands it to the holder, which sets up every view and listener.
 */
package com.work.debugplugin.core.message.webview.action.actionlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.work.debugplugin.R;
import com.work.debugplugin.base.BaseAdapter;

public class ActionAdapter extends BaseAdapter<ActionItem> {

	public ActionAdapter(Context context) {
		super(context);
		showDefaultFooter();
	}

	@Override
	public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
		// attachToRoot is false so RecyclerView attaches the row itself while parent still
		// supplies the layout params.
		View itemView = LayoutInflater.from(context).inflate(
				R.layout.debug_plugin_page_message_web_action_list_item, parent, false);
		return new ActionViewHolder(itemView, context, this);
	}

	@Override
	public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
		ActionItem item = items.get(position);
		((ActionViewHolder) holder).bind(item, position);
	}

}
