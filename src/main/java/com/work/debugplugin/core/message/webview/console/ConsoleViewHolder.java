/*
 * Renders one console log entry and reacts to gestures on its summary line. A tap toggles the
 * entry between collapsed and expanded, showing the full content below; a long press asks for the
 * entry's tag to be filtered by sending a type 8 ActionEvent through RequestManager, which
 * ConsoleManager handles. The expanded flag lives on the LogItem rather than the holder, so a
 * recycled holder restores the right state on bind.
 */
package com.work.debugplugin.core.message.webview.console;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.work.debugplugin.R;
import com.work.debugplugin.base.LogItem;
import com.work.debugplugin.core.popup.filter.FilterBean;
import com.work.debugplugin.core.service.ServiceLocator;
import com.work.debugplugin.core.service.event.ActionEvent;
import com.work.debugplugin.core.service.manager.RequestManager;

public class ConsoleViewHolder extends RecyclerView.ViewHolder{
    public LinearLayout paramsLayout;
    public TextView responseView;
    public TextView descView;

    public ConsoleViewHolder(View itemView, Context context) {
        super(itemView);

        descView = itemView.findViewById(R.id.debug_plugin_message_web_console_list_item_desrc);
        paramsLayout = itemView.findViewById(R.id.debug_plugin_message_web_console_list_item_params_content);
        responseView = itemView.findViewById(R.id.debug_plugin_message_web_console_list_item_response_content);
    }

    /**
     * Listeners are attached on every bind so they capture the LogItem now shown; attaching them
     * once in the constructor would act on whichever item the holder displayed first.
     */
    public void bind(LogItem logItem) {

        descView.setTextColor(logItem.getColor());
        responseView.setTextColor(logItem.getColor());
        descView.setText(logItem.getTime() + " " + logItem.getLogTypeStr()+": "+logItem.getContent());
        descView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The views are updated directly here rather than through the adapter, and the
                // stored flag is flipped afterwards so the next bind matches what is on screen.
                boolean isExplend = logItem.isExplend();
                if (isExplend) {
                    paramsLayout.setVisibility(View.GONE);
                    itemView.setBackgroundColor(0xffffffff);
                    responseView.setText("");
                }else {
                    paramsLayout.setVisibility(View.VISIBLE);
                    itemView.setBackgroundColor(0xfff7f7f7);
                    responseView.setText(logItem.getContent() );
                }
                logItem.setExplend(!isExplend);
            }
        });

        descView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String tag = logItem.getTag();
                Toast.makeText(descView.getContext(), "过滤 Tag [ " + tag + " ] ", Toast.LENGTH_LONG).show();
                RequestManager requestHandler = ServiceLocator.getInstance().get(RequestManager.class);
                // The tag travels as extraText, which ConsoleManager.matches treats as a tag to
                // leave out of the filtered list.
                FilterBean filterBean = new FilterBean();
                filterBean.setExtraText(logItem.getTag());
                if (requestHandler != null && !TextUtils.isEmpty(tag)) {
                    // 8: console 过滤事件
                    requestHandler.submit(new ActionEvent(filterBean, 8));
                }
                return  true;
            }
        });

        // The stored state is applied on every bind because this holder may last have shown
        // another entry in the opposite state.
        if (logItem.isExplend()) {
            paramsLayout.setVisibility(View.VISIBLE);
            itemView.setBackgroundColor(0xfff7f7f7);
            responseView.setText(logItem.getContent());
        }else {
            paramsLayout.setVisibility(View.GONE);
            itemView.setBackgroundColor(0xffffffff);
            responseView.setText("");
        }
    }

}
