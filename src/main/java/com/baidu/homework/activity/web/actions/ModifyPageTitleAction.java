package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.dradenor.annotation.FeAction;
import com.syronix.page.HybridTitleBarControl;

import org.json.JSONObject;

/**
 * Sets the title of the screen that shows the page to the page's "title"; a hybrid page keeps a
 * static title that its link gave. No answer is sent back.
 */
@FeAction(name = "modifyTitleText")
public class ModifyPageTitleAction extends WebAction {
    private static final String INPUT_TITLE = "title";

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo returnCallback) {
        if (params == null || !params.has(INPUT_TITLE)) {
            return;
        }
        String title = params.optString(INPUT_TITLE);
        if (activity instanceof HybridTitleBarControl) {
            ((HybridTitleBarControl) activity).setTitleText(title);
        } else if (activity instanceof LiveBaseActivity) {
            ((LiveBaseActivity) activity).setTitleText(title);
        }
    }
}
