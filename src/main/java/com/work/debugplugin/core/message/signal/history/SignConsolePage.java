/*
 * Shows the signal history and keeps it current through a listener on the SignHistory singleton.
 * createView fills the adapter with the current records and jumps to the end. Later updates
 * replace the data and show a new-message bar, which scrolls to the newest item when tapped.
 * onRefresh removes the listener so the singleton stops calling this page.
 */
package com.work.debugplugin.core.message.signal.history;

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
import com.work.debugplugin.core.message.signal.console.SignalConsoleAdapter;
import com.work.debugplugin.core.message.signal.console.SignalConsoleItem;

import java.util.ArrayList;

public class SignConsolePage extends BasePage {
    private RecyclerView recyclerView;
    private TextView newMsgView;
    private SignalConsoleAdapter adapter;

    public SignConsolePage(Activity activity) {
        super(activity);
    }

    @Override
    public void createView() {
        rootView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.debug_plugin_page_message_signal_console, null);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.debug_plugin_message_signal_console);
        newMsgView = (TextView) rootView.findViewById(R.id.debug_plugin_message_signal_console_new_msg);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SignalConsoleAdapter(activity);

        // isReady reports whether the page is on screen, and SignHistory checks it before carrying
        // out a clear request.
        SignHistory.getInstance().setListener(new BaseDataPresenter.EmptyListener<SignalConsoleItem>() {
            @Override
            public void onData(ArrayList<SignalConsoleItem> arrayList) {
                adapter.setItems(arrayList);
                // The bar is shown on every update, even when the list is already scrolled to the
                // bottom.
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
                // Position getItemCount() - 1 is the newest record, because SignHistory always
                // appends at the end.
                layoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, Integer.MIN_VALUE);
            }
        });

        adapter.setItems(SignHistory.getInstance().getRecords());
        recyclerView.setAdapter(adapter);
        layoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, Integer.MIN_VALUE);
    }

    @Override
    public void onRefresh() {
        // The singleton outlives this page, so without this it would keep pushing data into stale
        // views.
        SignHistory.getInstance().setListener((BaseDataPresenter.DataListener<SignalConsoleItem>) null);
    }
}
