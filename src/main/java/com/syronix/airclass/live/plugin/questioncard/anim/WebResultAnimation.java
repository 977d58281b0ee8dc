/*
 * Shows the wrong-answer result as a web page, loaded from a URL the caller supplies, in an
 * inflated layout added over the given container. Each showWrong first tears down any page still
 * showing, registers with the EventBus and rebuilds the views when the previous ones were
 * discarded. It then attaches a listener that runs page actions through HybridActionManager. hide
 * releases the web view, detaches and discards the root view and unregisters, so the EventBus
 * subscription lasts only while a page is shown.
 */
package com.syronix.airclass.live.plugin.questioncard.anim;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.eventbus.Subscribe;
import com.baidu.homework.eventbus.ThreadMode;
import com.baidu.homework.eventbus.core.EventBus;
import com.baidu.homework.eventbus.core.SimpleEvent;
import com.baidu.homework.livecommon.log.LiveLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.action.HybridActionManager;
import com.syronix.airclass.lib_teaching_plugin.R;
import com.syronix.export.WebViewSetup;
import com.syronix.url.UrlHelper;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class WebResultAnimation extends ResultAnimation {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity activity;
    private ViewGroup container;
    private View rootView;
    private CacheHybridWebView webView;

    public WebResultAnimation(Activity activity, ViewGroup viewGroup) {
        this.activity = activity;
        this.container = viewGroup;
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20965, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated without a parent so showWrong can attach the root later with full-size params.
        this.rootView = LayoutInflater.from(this.activity).inflate(R.layout.teaching_plugin_question_result_webview, (ViewGroup) null);
        this.webView = (CacheHybridWebView) this.rootView.findViewById(R.id.right_anim_webview);
        // The transparent colour plus zero alpha let the content behind the container show through
        // the page.
        this.webView.setBackgroundColor(Color.TRANSPARENT);
        this.webView.getBackground().setAlpha(0);
        WebViewSetup.setup(this.webView, 1);
        this.webView.setOpenWindowClassName(LiveCacheHybridActivity.class.getCanonicalName());
    }

    /**
     * errorPrompt is only logged; what the page shows comes entirely from url.
     */
    @Override // com.syronix.airclass.live.plugin.questioncard.anim.ResultAnimation
    public void showWrong(String url, int errorPrompt) {
        if (PatchProxy.proxy(new Object[]{url, new Integer(errorPrompt)}, this, changeQuickRedirect, false, 20966, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A page still showing is closed first, so a second call shows only the new one.
        hide();
        // Registered after hide, because hide unregisters; swapping the two steps would leave this
        // object unsubscribed while the page is showing.
        EventBus.register(this);
        LiveLog.log("CardWrongAnimation , show url=[" + url + "] errorPrompt=[" + errorPrompt + "]");
        // rootView is null on the first call and after a hide that detached it, so a new web view
        // is built instead of reusing the one hide released.
        if (this.rootView == null) {
            initViews();
        }
        this.container.addView(this.rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.webView.loadUrl(UrlHelper.buildUrl(url));
        this.webView.addActionListener(new HybridWebView.ActionListener() { // from class: com.syronix.airclass.live.plugin.questioncard.anim.WebResultAnimation.1
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.baidu.homework.common.ui.widget.HybridWebView.ActionListener
            public void onAction(String action, JSONObject params, HybridWebView.AdInfo adInfo) {
                if (PatchProxy.proxy(new Object[]{action, params, adInfo}, this, changeQuickRedirect, false, 20970, new Class[]{String.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // An action with a registered WebAction runs against this activity. putAction
                // comes first so the web view holds the action while it runs, and a JSONException
                // from the action removes it again.
                WebAction webAction = HybridActionManager.getInstance().getWebAction(WebResultAnimation.this.webView, action);
                if (webAction != null) {
                    WebResultAnimation.this.webView.putAction(webAction);
                    try {
                        webAction.onAction(WebResultAnimation.this.activity, params, adInfo);
                    } catch (JSONException e) {
                        WebResultAnimation.this.webView.removeAction(webAction);
                    }
                }
                // Checked separately from the lookup, so the close action both runs any matching
                // WebAction and hides the page.
                if (action.equals("liveMathsCloseAnswerResult")) {
                    LiveLog.log("CardWrongAnimation , show clear");
                    WebResultAnimation.this.hide();
                }
            }
        });
    }

    /**
     * Subscribed for main-thread delivery, so it only receives events posted between showWrong's
     * register and hide's unregister.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 47)
    public void stopOpenPkProgress(SimpleEvent loadMoreEvent) {
        // Sends the page a stop_open_pk_progress callback for each event that arrives, as long as
        // a web view exists; the event's contents are never read.
        if (!PatchProxy.proxy(new Object[]{loadMoreEvent}, this, changeQuickRedirect, false, 20967, new Class[]{SimpleEvent.class}, Void.TYPE).isSupported && this.webView != null) {
            LiveLog.log("action_type , stop_open_pk_progress");
            this.webView.callNativeCallback("{\"action_type\":\"stop_open_pk_progress\",\"data\":{}}");
        }
    }

    @Override // com.syronix.airclass.live.plugin.questioncard.anim.ResultAnimation
    public void hide() {
        // Returning early on a null rootView makes a second hide harmless and keeps unregister
        // from running when nothing is shown.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20968, new Class[0], Void.TYPE).isSupported || this.rootView == null) {
            return;
        }
        // Released before it leaves the hierarchy; this web view is not used again, since rootView
        // is cleared below and showWrong then inflates a new one.
        this.webView.release();
        ViewGroup viewGroup = this.container;
        if (viewGroup != null && this.rootView != null) {
            viewGroup.removeView(this.rootView);
            this.rootView = null;
        }
        EventBus.unregister(this);
    }

    @Override // com.syronix.airclass.live.plugin.questioncard.anim.ResultAnimation
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20969, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // hide runs first because it needs container to detach the view; clearing the references
        // afterwards leaves nothing attached to the activity.
        hide();
        this.activity = null;
        this.container = null;
        this.rootView = null;
    }

    /**
     * No event playback: the callback passed in is never invoked.
     */
    @Override // com.syronix.airclass.live.plugin.questioncard.anim.ResultAnimation
    public void onPlayEvent(ResultCallback resultCallback) {
    }
}
