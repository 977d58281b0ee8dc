/*
 * Singleton presenter that pairs action requests (event 3) with responses (event 4) by id,
 * whichever arrives first, records them as ActionItems in a bounded history and pushes either the
 * full or a filtered list to its listener through notifyData. Events 8, 12 and 9 set a filter,
 * clear the history and drop the filter, and act only in two DebugSettings modes.
 */
package com.work.debugplugin.core.message.webview.action.actionlist;

import android.text.TextUtils;
import android.util.Log;

import com.work.debugplugin.base.BaseDataPresenter;
import com.work.debugplugin.core.service.event.ActionEvent;
import com.work.debugplugin.core.service.event.record.ActionRequest;
import com.work.debugplugin.core.service.event.record.EntryRecord;
import com.work.debugplugin.core.popup.filter.FilterBean;
import com.work.debugplugin.util.PageStateManager;

import java.util.ArrayList;
import java.util.HashMap;

public class ActionDataManager extends BaseDataPresenter<ActionItem> {
	private ActionDataManager() {
	}

	/**
	 * Holder idiom: the instance is created when getInstance first loads Holder.
	 */
	public static class Holder {
		static ActionDataManager instance = new ActionDataManager();
	}

	public static ActionDataManager getInstance() {
		return Holder.instance;
	}

	private ArrayList<ActionItem> allItems = new ArrayList<>();
	private ArrayList<ActionItem> filteredItems = new ArrayList<>();

	/**
	 * Unmatched requests and responses wait here until the partner with the same id arrives, and
	 * are then removed.
	 */
	private ArrayList<ActionRequest> reqQueue = new ArrayList<>();
	private ArrayList<EntryRecord> resQueue = new ArrayList<>();
	/** The listed item of each waiting request, which its response fills in. */
	private HashMap<ActionRequest, ActionItem> reqItems = new HashMap<>();
	private FilterBean filter;

	/**
	 * Static and emptied only by clearFilter, so excluded names accumulate across filter events.
	 */
	private static ArrayList<String> excludedNames = new ArrayList<>();

	public ArrayList<ActionItem> getAllItems() {
		return allItems;
	}

	private static void addExcluded(String actionName) {
		excludedNames.add(actionName);
	}

	private static void clearExcluded() {
		excludedNames.clear();
	}

	@Override
	protected void initEvents(ArrayList<Integer> eventTypes) {
		eventTypes.add(3);
		eventTypes.add(4);
		eventTypes.add(8);
		eventTypes.add(9);
		eventTypes.add(12);
	}

	@Override
	public void onUnbind() {
		if (allItems != null) {
			allItems.clear();
		}
	}

	@Override
	public void onEvent(ActionEvent event) {
		int t = event.getType();
		if (t == 4) { // 响应
			EntryRecord res = (EntryRecord) event.getData();
			ActionRequest oresRequest = null;
			for (ActionRequest re : reqQueue) {
				if (re.getId().equals(res.getId())) {
					oresRequest = re;
					break;
				}
			}

			if (oresRequest != null) {
				ActionItem item = reqItems.remove(oresRequest);
				item.setResponse(res.getResponse());
				item.setRequestParams(oresRequest.getRequestParams());
				notifyData(filter != null ? filteredItems : allItems);
				reqQueue.remove(oresRequest);
			} else {
				// A response arriving before its request is parked until the request event comes.
				resQueue.add(res);
			}

		} else if (t == 3) { // 请求

			ActionRequest request = (ActionRequest) event.getData();
			// A request is listed at once with an empty response; if its response is not yet
			// parked, the later response event fills in this item.
			ActionItem item = new ActionItem(request.getActionName(), request.getActionParams());
			item.setResponse("");
			item.setRequestParams(request.getRequestParams());

			// 发现是否在resq中已经存在
			EntryRecord oreq = null;
			for (EntryRecord bean : resQueue) {
				if (bean.getId().equals(request.getId())) {
					oreq = bean;
					break;
				}
			}

			// 数据已存在，直接更新resonse
			if (oreq != null) {
				item.setResponse(oreq.getResponse());
				resQueue.remove(oreq);
			} else {
				// 数据不存在
				reqQueue.add(request);
				reqItems.put(request, item);
			}

			if (allItems.size() > 50) {
				filteredItems.remove(allItems.remove(0));
			}
			// 每来一个刷新一个？
			allItems.add(item);

			dispatchItem(item);

		} else if (t == 8) {
			// Filter, clear and clear-filter events are ignored unless the mode is 20 or 21.
			if (PageStateManager.getInstance().getCurrentPageId() != 21 &&
					PageStateManager.getInstance().getCurrentPageId() != 20) {
				return;
			}
			FilterBean tart = (FilterBean) event.getData();
			filter = tart;

			Log.e("debug_plugin_filter", "Log view 可见，bean " + filter);
			applyFilter();
			notifyData(filteredItems);

		} else if (t == 12) {
			if (PageStateManager.getInstance().getCurrentPageId() != 21 &&
					PageStateManager.getInstance().getCurrentPageId() != 20) {
				return;
			}
			clearData();
		} else if (t == 9) {
			if (PageStateManager.getInstance().getCurrentPageId() != 21 &&
					PageStateManager.getInstance().getCurrentPageId() != 20) {
				return;
			}
			clearFilter();
		}
	}

	/**
	 * With a filter active, only matching new items are appended to filteredItems and that list is
	 * published; otherwise the whole history is.
	 */
	private void dispatchItem(ActionItem item) {
		if (filter != null) {
			if (matches(item)) {
				filteredItems.add(item);
			}

			// 每来一个刷新一个？
			notifyData(filteredItems);
		} else {
			notifyData(allItems);
		}
	}

	private void clearData() {
		allItems.clear();
		filteredItems.clear();
		notifyData(allItems);
	}

	private void clearFilter() {
		filter = null;
		clearExcluded();
		filteredItems.clear();
		notifyData(allItems);
	}

	private void applyFilter() {
		filteredItems.clear();
		for (ActionItem item : allItems) {
			if (matches(item)) {
				filteredItems.add(item);
			}
		}
	}

	/**
	 * A non-empty extra text means exclusion: it is appended to excludedNames, an item whose name
	 * equals any excluded name fails and all others pass regardless of keywords, so extra login
	 * rejects login and accepts share. Otherwise an item matches only when the custom tag is
	 * non-empty and its name contains the keywords.
	 */
	private boolean matches(ActionItem item) {
		boolean match = !TextUtils.isEmpty(filter.getCustomTag()) &&
				item.getActionName().contains(filter.getKeyWords());
		String extra = filter.getExtraText();
		if (!TextUtils.isEmpty(extra)) {
			addExcluded(extra);

			for (String excludedName : excludedNames) {
				if (!TextUtils.isEmpty(excludedName) && item.getActionName().equals(excludedName)) {
					return false;
				}
			}
			return true;
		} else {
			return match;
		}
	}
}
