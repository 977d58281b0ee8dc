/*
 * Shows the action history in a vertical RecyclerView and subscribes to ActionDataManager for
 * updates. Each pushed list replaces the adapter's items and reveals a new-message prompt; tapping
 * the prompt hides it and scrolls to the newest row. onRefresh detaches the listener, and only
 * createView installs it again.
 */
package com.work.debugplugin.core.message.webview.action.actionlist;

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

import java.util.ArrayList;

public class ActionListPage extends BasePage {
    private RecyclerView recyclerView;
    private TextView newMsgText;
    private ActionAdapter adapter;

    public ActionListPage(Activity activity) {
        super(activity);
    }

    @Override
    public void createView() {
        rootView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.debug_plugin_page_message_web_action, null);
        recyclerView = rootView.findViewById(R.id.debug_plugin_message_web_action);
        newMsgText = rootView.findViewById(R.id.debug_plugin_message_web_action_new_msg);
        final LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);

        adapter = new ActionAdapter(activity);
        // isReady reports whether this page is currently visible on screen.
        ActionDataManager.getInstance().setListener(new BaseDataPresenter.EmptyListener<ActionItem>() {
            @Override
            public void onData(ArrayList<ActionItem> items) {
                adapter.setItems(items);
                newMsgText.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean isReady() {
                return isVisibleOnScreen();
            }
        });

        newMsgText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newMsgText.setVisibility(View.GONE);
                // Integer.MIN_VALUE is LinearLayoutManager's invalid offset, so the last row is
                // scrolled into view with default alignment.
                manager.scrollToPositionWithOffset(adapter.getItemCount() - 1, Integer.MIN_VALUE);
            }
        });

        // Seeded with the manager's current history before the adapter is attached, so rows
        // captured before the page opened appear.
        adapter.setItems(ActionDataManager.getInstance().getAllItems());
        recyclerView.setAdapter(adapter);
        // After 3000 ms the list jumps to its last row once, whether or not the prompt was tapped.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                manager.scrollToPositionWithOffset(adapter.getItemCount() - 1, Integer.MIN_VALUE);
            }
        }, 3000);
    }

    @Override
    public void onRefresh() {
        ActionDataManager.getInstance().setListener(null);
    }
}
