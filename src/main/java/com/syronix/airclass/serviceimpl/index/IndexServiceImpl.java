/*
 * Adapts IndexActivity to the LiveNavigator interface through its static members. openLiveUrl
 * leaves a URL in IndexActivity.pendingRouteUrl, isLiveRunning reads IndexActivity.isActive, and
 * the intent methods pass intent building on to IndexActivity's factory methods.
 */
package com.syronix.airclass.serviceimpl.index;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.baidu.homework.activity.index.IndexActivity;
import com.syronix.services.api.live.LiveNavigator;

public class IndexServiceImpl implements LiveNavigator {
	@Override
	public void openLiveUrl(String url) {
		Log.w("IndexService", "setIndexSchemeUrl: " + url);
		// The URL is only stored, not opened here, and a later call overwrites any pending URL
		// that has not been used yet.
		IndexActivity.pendingRouteUrl = url;
	}

	@Override
	public String getLiveId() {

		Log.w("IndexService", "getIndexClassName: " + IndexActivity.class.getCanonicalName());
		// Returns IndexActivity's fully qualified class name, the same string that is logged just
		// above.
		return IndexActivity.class.getCanonicalName();

	}

	@Override
	public boolean isLiveRunning() {

		Log.w("IndexService", "isIndexCreated: ");
		// Reads whatever value IndexActivity last gave its static isActive flag.
		return IndexActivity.isActive;

	}

	@Override
	public void openLive(Activity fromActivity) {
	}

	@Override
	public void openLiveAt(Activity showFragmentAt, int displayMode) {
	}

	@Override
	public void openLiveWithFlag(Activity fromActivity, boolean snatchSuccess, int count) {
		if (fromActivity instanceof IndexActivity) {
		}
	}


	@Override
	public void openLiveUrlIn(String s, Activity activity) {

	}

	@Override
	public Intent createIntent(Activity fromActivity) {
		// The Activity passed in is handed straight to IndexActivity's factory; this class adds no
		// extras or flags.
		return IndexActivity.createIntent(fromActivity);
	}

	@Override
	public Intent createLiveIntent(Activity fromActivity) {
		return IndexActivity.createLiveIntent(fromActivity);
	}
}
