/*
 * Holds one recorded action: its name, the raw parameter JSON, those parameters parsed into a
 * string map, the response text, a time stamped at construction, and view flags such as expansion
 * that the list row reads and writes across rebinds.
 */
package com.work.debugplugin.core.message.webview.action.actionlist;

import android.graphics.Color;

import com.baidu.homework.common.utils.StringUtils;
import com.work.debugplugin.base.AdapterItem;
import com.work.debugplugin.util.TimeUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionItem extends AdapterItem {

	private String actionName;
	private String time;
	private String actionParams;// json
	private HashMap<String, String> requestParams = new HashMap<>();
	private String response;
	private boolean isExplend = false;
	private int color = Color.WHITE;
	private boolean showDel = false;
	private boolean showEdit = false;

	/**
	 * An empty params string is parsed as {} while actionParams keeps the original; entries whose
	 * key and value are both empty are skipped, and on a JSONException the map keeps whatever was
	 * parsed before the failure.
	 */
	public ActionItem(String name, String params) {
		this.actionName = name;
		this.actionParams = params;
		time = TimeUtil.formatTime(System.currentTimeMillis());

		if (StringUtils.isEmpty(params)) {
			params = "{}";
		}
		try {
			JSONObject json = new JSONObject(params);
			Iterator<String> keys = json.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				String value = json.getString(key);
				if (StringUtils.isEmpty(key) && StringUtils.isEmpty(value)) {
					continue;
				}
				requestParams.put(key, json.getString(key));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * This form neither stores nor parses params, leaving actionParams null and requestParams
	 * empty.
	 */
	public ActionItem(String name, String params, int type) {
		this.actionName = name;
		this.type = type;
		time = TimeUtil.formatTime(System.currentTimeMillis());
	}

	public HashMap<String, String> getRequestParams() {
		return requestParams;
	}

	/**
	 * Merges instead of replacing: null is ignored and incoming keys overwrite ones parsed from
	 * the JSON.
	 */
	public void setRequestParams(HashMap<String, String> params) {
		if (params != null) {
			requestParams.putAll(params);
		}
	}

	public String getResponse() {
		return response;
	}

	public void setResponse(String response) {
		this.response = response;
	}

	public boolean isExplend() {
		return isExplend;
	}

	public void setExplend(boolean explend) {
		isExplend = explend;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public String getActionName() {
		return actionName;
	}

	public String getTime() {
		return time;
	}

	public String getActionParams() {
		return actionParams;
	}

	public boolean isShowDel() {
		return showDel;
	}

	public void setShowDel(boolean showDel) {
		this.showDel = showDel;
	}

	public boolean isShowEdit() {
		return showEdit;
	}

	public void setShowEdit(boolean showEdit) {
		this.showEdit = showEdit;
	}

	/**
	 * Only the action name and the raw params string are compared, so two captures of the same
	 * call at different times or with different responses are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		} else if (!(obj instanceof ActionItem)) {
			return false;
		}

		return ((ActionItem) obj).actionName.equals(this.actionName) && Objects.equals(((ActionItem) obj).actionParams, this.actionParams);
	}

}
