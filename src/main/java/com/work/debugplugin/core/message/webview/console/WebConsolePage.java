/*
 * Shows the web console log list and keeps it in step with ConsoleManager. createView builds the
 * list, registers a listener that replaces the adapter's items with each snapshot the manager
 * sends and reveals a new-message hint, then seeds the adapter with the messages already buffered
 * and jumps to the newest. onRefresh detaches the listener, so updates stop until createView runs
 * again.
 */
package com.work.debugplugin.core.message.webview.console;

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

public class WebConsolePage extends BasePage {
    private RecyclerView recyclerView;
    private TextView newMessageHint;

    private ConsoleAdapter adapter;

    public WebConsolePage(Activity activity) {
        super(activity);
    }

    @Override
    public void createView() {
        rootView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.debug_plugin_page_message_web_console, null);
        recyclerView = rootView.findViewById(R.id.debug_plugin_message_web_console);
        newMessageHint = rootView.findViewById(R.id.debug_plugin_message_web_console_new_msg);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new ConsoleAdapter(activity);

        ConsoleManager.getInstance().setListener(new BaseDataPresenter.EmptyListener<LogItem>() {
            @Override
            public void onData(ArrayList<LogItem> logItems) {
                adapter.setItems(logItems);
                // The hint is shown on every update, including filter and clear results, and is
                // hidden only when tapped.
                newMessageHint.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean isReady() {
                return WebConsolePage.this.isVisibleOnScreen();
            }
        });
        newMessageHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newMessageHint.setVisibility(View.GONE);
                // Jumps to the last adapter position, so a tap on the hint brings the newest entry
                // into view.
                linearLayoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, Integer.MIN_VALUE);
            }
        });

        // The manager's live buffer is handed over directly, so the first render shows everything
        // logged before the page opened.
        adapter.setItems(ConsoleManager.getInstance().getAllMessages());
        recyclerView.setAdapter(adapter);
        linearLayoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, Integer.MIN_VALUE);
    }

    @Override
    public void onRefresh() {
        ConsoleManager.getInstance().setListener(null);
    }
}
