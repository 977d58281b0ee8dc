package com.baidu.homework.livecommon.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.homework.common.ui.list.core.BaseListView;
import com.baidu.homework_livecommon.R;

/**
 * The loading and error views of a web page that closes its loading itself (loading types 1 to
 * 3): the loading stays until the page says it is ready. Type 1 shows the animated class loading,
 * the others the plain one. A page without a title bar gets a back button on these views, so that
 * it can be left while it loads or after it failed.
 */
public class TypedSwitchView extends SimpleSwitchView {
    private boolean loadingShown;

    public TypedSwitchView(Activity activity, int loadingType, View mainView, View.OnClickListener retryListener) {
        super(activity, mainView, retryListener, loadingType == 1 ? R.layout.pre_class_common_loading_layout : R.layout.deer_common_loading_view);
    }

    /** With the title bar hidden, adds a back button to the loading and error views. */
    public void setTitleBarHidden(boolean hidden, View.OnClickListener backListener) {
        if (!hidden) {
            return;
        }
        addBackButton(loadingView, backListener);
        addBackButton(errorView, backListener);
    }

    private void addBackButton(View stateView, View.OnClickListener backListener) {
        if (!(stateView instanceof ViewGroup)) {
            return;
        }
        TextView back = new TextView(activity);
        back.setText("<");
        back.setTextSize(20);
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        back.setPadding(padding, padding, padding, padding);
        back.setOnClickListener(backListener);
        ((ViewGroup) stateView).addView(back, 0);
    }

    @Override
    public void showView(ListViewType type) {
        loadingShown = type == ListViewType.LOADING_VIEW;
        super.showView(type);
    }

    /** Takes the loading view away, when it is shown, and shows the page. */
    public void hideLoading() {
        if (loadingShown) {
            showView(ListViewType.MAIN_VIEW);
        }
    }

    /** Takes every state view away and shows the page. */
    public void hideAll() {
        showView(BaseListView.ListViewType.MAIN_VIEW);
    }
}
