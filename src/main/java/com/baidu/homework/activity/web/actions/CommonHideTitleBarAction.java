/*
 * Lets the page show or hide the host activity's title bar through the commonHideTitleBar call,
 * with no answer sent back.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.base.TitleActivity;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.dradenor.annotation.FeAction;
import com.syronix.page.HybridTitleBarControl;

import org.json.JSONObject;

@FeAction(name = "commonHideTitleBar")
public class CommonHideTitleBarAction extends WebAction {
	private static final String INPUT_IS_HIDE = "is_hide";

	@Override
	public void onAction(Activity activity, JSONObject param, HybridWebView.AdInfo returnCallback) {
		// An is_hide of 0, or no key (optInt gives 0), shows the title; any other value hides it,
		// so 1 hides and 2 hides too.
		int isHide = param.optInt(INPUT_IS_HIDE);

		// TitleActivity, LiveBaseActivity and hybrid page hosts are handled; on any other activity
		// the call has no effect.
		if (activity instanceof TitleActivity) {
			((TitleActivity) activity).setTitleVisible(isHide == 0);
		} else if(activity instanceof LiveBaseActivity){
			((LiveBaseActivity) activity).setTitleVisible(isHide == 0);
		} else if (activity instanceof HybridTitleBarControl) {
			((HybridTitleBarControl) activity).setTitleBarVisible(isHide == 0);
		}
	}
}
