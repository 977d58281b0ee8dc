/*
 * Shows the signal console list. On createView it builds a vertical list, fills it from the shared
 * message list held by SignalConsoleManager and scrolls to the newest entry. It also registers as
 * the manager's listener, so each later list update replaces the adapter's items and reveals a
 * new-message hint. Tapping the hint hides it and scrolls to the end, and onRefresh removes the
 * listener again.
 */
package com.work.debugplugin.core.message.signal.console;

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

/**
 * 信令调试页面
 */
public class SignalConsolePage extends BasePage {

    private RecyclerView recyclerView;
    private SignalConsoleAdapter adapter;
    private TextView newMessageHint;

    public SignalConsolePage(Activity activity) {
        super(activity);
    }

    @Override
    public void createView() {
        rootView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.debug_plugin_page_message_signal_console, null);
        recyclerView = rootView.findViewById(R.id.debug_plugin_message_signal_console);
        newMessageHint = rootView.findViewById(R.id.debug_plugin_message_signal_console_new_msg);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SignalConsoleAdapter(activity);
        // isReady reports whether the page is on screen, which lets the manager judge readiness by
        // visibility.
        SignalConsoleManager.getInstance().setListener(new BaseDataPresenter.EmptyListener<SignalConsoleItem>() {
            @Override
            public void onData(ArrayList<SignalConsoleItem> list) {
                adapter.setItems(list);
                // The hint appears on every update because the list is not scrolled when new data
                // arrives.
                newMessageHint.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean isReady() {
                return isVisibleOnScreen();
            }
        });

        newMessageHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newMessageHint.setVisibility(View.GONE);
                // Integer.MIN_VALUE is LinearLayoutManager's invalid offset, so the last item is
                // simply brought into view, as a plain scroll to that position would do.
                layoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, Integer.MIN_VALUE);
            }
        });
        // Items captured before the page opened are shown at once, before any listener callback.
        adapter.setItems(SignalConsoleManager.getInstance().getMessages());
        recyclerView.setAdapter(adapter);
        layoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, Integer.MIN_VALUE);
    }

    @Override
    public void onRefresh() {
        SignalConsoleManager.getInstance().setListener(null);

    }

}
