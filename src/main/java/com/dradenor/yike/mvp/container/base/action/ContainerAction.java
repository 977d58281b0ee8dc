package com.dradenor.yike.mvp.container.base.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.yike.mvp.container.base.AbsLifeCycleContainerView;

import org.json.JSONObject;

/**
 * A JS action that only a page inside a container may call: the container view hands itself in,
 * so the action can close or reset the container it came from.
 */
public abstract class ContainerAction extends WebAction {

    public abstract void onContainerAction(Activity activity, JSONObject params, AbsLifeCycleContainerView containerView);

    /** Called from a page outside any container, there is no container to act on. */
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo returnCallback) {
        android.util.Log.w("ContainerAction", getClass().getSimpleName() + " called outside a container");
    }
}
