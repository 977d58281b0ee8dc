/*
 * newInstance stores the page URL and tab name as arguments. onCreateView builds a
 * LiveHomeCacheWebView, routes each JS action through HybridActionManager to its WebAction, and
 * loads the URL. release destroys the web view and clears the field, so a second call does
 * nothing; onDestroyView calls it as well.
 */
package com.baidu.homework.activity.live.main.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.LiveHomeCacheWebView;
import com.syronix.action.HybridActionManager;

import org.json.JSONException;
import org.json.JSONObject;

/** One page of the discover tab: the web page of its tab, whose JS actions the app answers. */
public class FindTabFragment extends Fragment {
    private static final String PAGE_URL = "pageUrl";
    private static final String NAME = "name";

    public LiveHomeCacheWebView webView;

    public static FindTabFragment newInstance(String pageUrl, String name) {
        Bundle args = new Bundle();
        args.putString(PAGE_URL, pageUrl);
        args.putString(NAME, name);
        FindTabFragment fragment = new FindTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new LiveHomeCacheWebView(requireContext());
        webView.addActionListener((action, params, returnCallback) -> {
            // Actions with no matching WebAction are dropped without notice.
            WebAction webAction = HybridActionManager.getInstance().getWebAction(webView, action);
            if (webAction != null) {
                try {
                    // A page that sends no parameters gets an empty JSONObject, so actions can use
                    // the opt methods without a null check. getActivity() can be null once the
                    // fragment is detached. A JSONException from the action is printed and
                    // swallowed.
                    webAction.onAction(getActivity(), params == null ? new JSONObject() : params, returnCallback);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // requireArguments throws if the fragment was created without newInstance.
        webView.loadUrl(requireArguments().getString(PAGE_URL));
        return webView;
    }

    /** Lets go of the page; the pager calls it before it puts a new page in this one's place. */
    public void release() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        release();
    }
}
