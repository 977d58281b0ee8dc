/*
 * Builds the network list page. It inflates the layout, wires a NetWorkAdapter to a vertical
 * RecyclerView, and seeds it with NetDataManager's current messages. It installs itself as the
 * manager's listener, so new data replaces the adapter items and shows a new-message marker.
 * Tapping the marker hides it and scrolls to the last item, and onRefresh detaches the listener.
 */
package com.work.debugplugin.core.message.network.net;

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

public class NetPage extends BasePage {
    private RecyclerView recyclerView;
    private NetWorkAdapter adapter;
    private TextView newMsgView;

    public NetPage(Activity activity) {
        super(activity);
    }

    @Override
    public void createView() {
        rootView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.debug_plugin_page_message_net_item, null);
        recyclerView = rootView.findViewById(R.id.debug_plugin_message_net_list);
        newMsgView = rootView.findViewById(R.id.debug_plugin_message_net_list_new_msg);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new NetWorkAdapter(activity);
        NetDataManager.getInstance().setListener(new BaseDataPresenter.EmptyListener<NetMessage>() {
            @Override
            public void onData(ArrayList<NetMessage> list) {
                adapter.setItems(list);
                // Every delivery shows the marker, even when the user is already at the bottom.
                newMsgView.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean isReady() {
                return isVisibleOnScreen();
            }
        });
        newMsgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newMsgView.setVisibility(View.GONE);
                layoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, Integer.MIN_VALUE);
            }
        });

        adapter.setItems(NetDataManager.getInstance().getMessages());
        recyclerView.setAdapter(adapter);
        // Starts at the end of the list, where the newest messages are appended.
        layoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, Integer.MIN_VALUE);
    }

    @Override
    public void onRefresh() {
        // Clearing the listener stops onData from touching this page's views after a refresh.
        NetDataManager.getInstance().setListener(null);
    }
}
