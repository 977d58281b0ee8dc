/*
 * Renders one recorded action row: the header shows time and name, a tap toggles an expanded block
 * with the request parameters and the pretty-printed response, a long press publishes a filter
 * event for the action name, and the menu button opens an ActionListPopup. Expansion state lives
 * on the ActionItem, not on the holder, so recycled holders rebuild their views from it on every
 * bind.
 */
package com.work.debugplugin.core.message.webview.action.actionlist;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.work.debugplugin.R;
import com.work.debugplugin.core.service.ServiceLocator;
import com.work.debugplugin.core.service.manager.RequestManager;
import com.work.debugplugin.core.service.event.ActionEvent;
import com.work.debugplugin.core.popup.actionlist.ActionListPopup;
import com.work.debugplugin.core.popup.filter.FilterBean;
import com.work.debugplugin.util.JsonFormatter;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;

public class ActionViewHolder extends RecyclerView.ViewHolder {

	private View rootView;
	public TextView nameText;
	public TextView responseText;
	public View topView;
	public View paramsContent;
	public LinearLayout paramsList;
	private ImageView menuButton;
	/**
	 * Last popup opened from this holder, kept so the next one can remove it from the container
	 * first.
	 */
	private ActionListPopup panel;

	private Context context;
	private ActionAdapter adapter;

	private RequestManager eventBus = ServiceLocator.getInstance().get(RequestManager.class);

	public ActionViewHolder(View itemView, Context context, ActionAdapter adapter) {
		super(itemView);
		this.rootView = itemView;
		this.context = context;
		this.adapter = adapter;
		nameText = (TextView) itemView.findViewById(R.id.debug_plugin_message_web_list_item_name);
		paramsContent = itemView.findViewById(R.id.debug_plugin_message_web_list_item_params_content);

		menuButton = itemView.findViewById(R.id.debug_plugin_message_web_list_item_menu);
		paramsList = (LinearLayout) itemView.findViewById(R.id.debug_plugin_message_web_list_item_params_list);
		responseText = (TextView) itemView.findViewById(R.id.debug_plugin_message_web_list_item_response_content);
		topView = itemView.findViewById(R.id.debug_plugin_message_web_list_item_top);
	}

	/**
	 * Runs on every bind, including for recycled holders, so all listeners are replaced each time
	 * and capture the current item.
	 */
	public void bind(final ActionItem item, final int position) {
		nameText.setText(item.getTime() + "： " + item.getActionName());

		menuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopup(menuButton, item);
			}
		});

		// Tapping the response text collapses the visible block: it hides the parameters, resets
		// the background to white and empties the parameter list and the response.
		responseText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				paramsContent.setVisibility(View.GONE);
				rootView.setBackgroundColor(Color.WHITE);
				clearParams(paramsList);
				responseText.setText("");
				item.setExplend(false);
			}
		});

		// The FilterBean carries the action name as extra text; sent as event type 8,
		// ActionDataManager turns a non-empty extra text into an exclusion that hides rows with
		// exactly that name.
		topView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				Toast.makeText(topView.getContext(), "过滤 Action [ " + item.getActionName()+" ] ", Toast.LENGTH_LONG).show();
				RequestManager manager = ServiceLocator.getInstance().get(RequestManager.class);
				FilterBean bean = new FilterBean();
				bean.setExtraText(item.getActionName());
				if (manager != null) {
					manager.submit(new ActionEvent(bean, 8));
				}
				return true;
			}
		});

		topView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean b = item.isExplend();
				if (b) {
					paramsContent.setVisibility(View.GONE);
					rootView.setBackgroundColor(Color.WHITE);
					clearParams(paramsList);
					responseText.setText("");
				} else {
					paramsContent.setVisibility(View.VISIBLE);
					rootView.setBackgroundColor(0xfff7f7f7);
					fillParams(paramsList, item);

					try {
						responseText.setText(JsonFormatter.format(item.getResponse()));
					} catch (JSONException e) {
						e.printStackTrace();
						responseText.setText(item.getResponse());
					}
				}

				item.setExplend(!b);
			}
		});

		// Bind resets every view from the stored flag; without the collapsed branch a recycled row
		// would keep the previous item's parameters, tint and response.
		if (item.isExplend()) {
			paramsContent.setVisibility(View.VISIBLE);
			rootView.setBackgroundColor(0xfff7f7f7);
			fillParams(paramsList, item);

			try {
				responseText.setText(JsonFormatter.format(item.getResponse()));
			} catch (JSONException e) {
				e.printStackTrace();
				responseText.setText(item.getResponse());
			}
		} else {
			paramsContent.setVisibility(View.GONE);
			rootView.setBackgroundColor(Color.WHITE);
			clearParams(paramsList);
			responseText.setText("");
		}
	}

	/**
	 * Existing children are removed first so repeated expansion does not duplicate rows, then one
	 * key/value view is inflated per entry in HashMap iteration order, which is unspecified;
	 * values that are not JSON fall back to raw text.
	 */
	private void fillParams(ViewGroup layout, ActionItem item) {
		layout.removeAllViews();
		Iterator<Map.Entry<String, String>> iterator = item.getRequestParams().entrySet().iterator();

		while (iterator.hasNext()) {
			Map.Entry<String, String> next = iterator.next();
			View paramView = LayoutInflater.from(context).inflate(R.layout.debug_plugin_page_message_net_list_request_item, layout,
					false);

			TextView nameText = (TextView) paramView.findViewById(R.id.debug_plugin_message_net_list_rquest_item_key);
			TextView valueText = (TextView) paramView.findViewById(R.id.debug_plugin_message_net_list_rquest_item_value);
			nameText.setText("" + next.getKey());

			try {
				valueText.setText(JsonFormatter.format(next.getValue()));
			} catch (JSONException e) {
				e.printStackTrace();
				valueText.setText(next.getValue());
			}

			layout.addView(paramView);
		}

	}

	private void clearParams(ViewGroup layout) {
		layout.removeAllViews();
	}

	// Replaces any previously shown popup with a new one for this item
	private void showPopup(View anchorView, ActionItem item) {
		ViewGroup container = (ViewGroup) rootView.getParent().getParent();

		if (container != null) {

			// panel belongs to this holder, so only a popup opened from this same holder is
			// removed; one opened from another row stays in the row's grandparent container.
			if (panel != null) {
				container.removeView(panel.getView());
			}

			// The anchor's context is cast to Activity, so the list must be built with an Activity
			// context or this throws ClassCastException.
			panel = new ActionListPopup((Activity) anchorView.getContext(), item);
			container.addView(panel.getView());
		}
	}
}
