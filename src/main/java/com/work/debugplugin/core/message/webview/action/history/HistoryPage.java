/*
 * Shows ActionHistoryStore's history in a vertical RecyclerView, scrolled to the newest entry when
 * created. On each store update, the adapter's data is replaced and a new-message hint is shown.
 * Tapping the hint hides it and scrolls to the last item. onRefresh detaches the listener so the
 * store stops touching these views.
 */
package com.work.debugplugin.core.message.webview.action.history;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.work.debugplugin.R;
import com.work.debugplugin.base.BaseDataPresenter;
import com.work.debugplugin.base.BasePage;
import com.work.debugplugin.core.message.webview.action.actionlist.ActionAdapter;
import com.work.debugplugin.core.message.webview.action.actionlist.ActionItem;

import java.util.ArrayList;

public class HistoryPage extends BasePage {

    private RecyclerView recyclerView;
    private ActionAdapter adapter;
    private TextView newMessageView;

    public HistoryPage(Activity activity) {
        super(activity);
    }

    @Override
    public void createView() {
        rootView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.debug_plugin_page_message_web_history_action, null);
        recyclerView = rootView.findViewById(R.id.debug_plugin_message_web_history_action);
        newMessageView = rootView.findViewById(R.id.debug_plugin_message_web_action_history_new_msg);
        // The layout manager is final so the hint's click handler can scroll with it.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ActionAdapter(activity);
        ActionHistoryStore.getInstance().setListener(new BaseDataPresenter.EmptyListener<ActionItem>() {
            @Override
            public void onData(ArrayList<ActionItem> items) {
                //有新数据时显示新消息提示
                adapter.setItems(items);
                // The hint stays visible until it is tapped, even if the list is already at the
                // bottom.
                newMessageView.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean isReady() {
                return isVisibleOnScreen();
            }
        });
        newMessageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newMessageView.setVisibility(View.GONE);
                // The target is itemCount - 1, so with 5 items it scrolls to position 4.
                layoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, Integer.MIN_VALUE);
            }
        });
        // Loading the current list before attaching the adapter shows the stored history without
        // waiting for a new event.
        adapter.setItems(ActionHistoryStore.getInstance().getItems());
        recyclerView.setAdapter(adapter);
        layoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, Integer.MIN_VALUE);
    }

    @Override
    public void onRefresh() {
        ActionHistoryStore.getInstance().setListener(null);
    }
}
