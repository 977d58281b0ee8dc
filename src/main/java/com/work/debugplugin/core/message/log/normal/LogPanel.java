/*
 * Log tab view: a RecyclerView of LogAdapter rows fed by LogManager. On creation it shows the
 * manager's current allLogs and registers a listener that swaps in each pushed list and reveals a
 * new-message view. It also scrolls to the end once after a delay. Tapping the new-message view
 * hides it and jumps to the last row.
 */
package com.work.debugplugin.core.message.log.normal;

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
import com.work.debugplugin.base.LogItem;

import java.util.ArrayList;

public class LogPanel extends BasePage {
    public LogPanel(Activity activity) {
        super(activity);
    }

    private LogAdapter adapter;
    private TextView newMsgView;
    private RecyclerView recyclerView;

    @Override
    public void createView() {
        rootView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.debug_plugin_page_message_log_item, null);
        recyclerView = rootView.findViewById(R.id.debug_plugin_message_log_list);
        newMsgView = rootView.findViewById(R.id.debug_plugin_message_log_list_new_msg);
        final LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new LogAdapter(activity);
        // Readiness follows whether this panel is visible on screen.
        LogManager.getInstance().setListener(new BaseDataPresenter.EmptyListener<LogItem>() {
            @Override
            public void onData(ArrayList<LogItem> data) {
                // data is whichever list LogManager pushed, allLogs or filteredLogs, and the
                // new-message view is shown on every push.
                adapter.setItems(data);
                newMsgView.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean isReady() {
                return isVisibleOnScreen();
            }

        });

        newMsgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newMsgView.setVisibility(View.GONE);
                manager.scrollToPositionWithOffset(adapter.getItemCount() - 1, Integer.MIN_VALUE);
            }
        });

        adapter.setItems(LogManager.getInstance().getAllLogs());
        recyclerView.setAdapter(adapter);
        // One scroll to the last position runs 3000 ms after creation. Later arrivals only reveal
        // the new-message view.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                manager.scrollToPositionWithOffset(adapter.getItemCount() - 1, Integer.MIN_VALUE);
            }
        },3000);
    }

    @Override
    public void onRefresh() {
        // The null is cast so that it selects the DataListener form of setListener.
        LogManager.getInstance().setListener((BaseDataPresenter.DataListener) null);
    }

}
