/*
 * Draws one log entry and wires its gestures. A tap toggles an expanded state that shows the full
 * content. A long press posts a type 8 ActionEvent, the type LogManager treats as a filter update,
 * to hide every log with this tag. The expanded flag is stored on the LogItem rather than the
 * holder, so it survives view recycling.
 */
package com.work.debugplugin.core.message.log.normal;

import android.content.Context;
import android.graphics.Color;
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

public class LogViewHolder extends RecyclerView.ViewHolder {

    public TextView descText, responseText;
    public LinearLayout paramsLayout;

    public LogViewHolder(View itemView, Context context) {
        super(itemView);
        descText = itemView.findViewById(R.id.debug_plugin_message_log_list_item_desrc);
        paramsLayout = itemView.findViewById(R.id.debug_plugin_message_log_list_item_params_content);
        responseText = itemView.findViewById(R.id.debug_plugin_message_log_list_item_response_content);
    }

    public void bind(final LogItem item) {
        descText.setTextColor(item.getColor());
        responseText.setTextColor(item.getColor());
        // Example: time 10:01, type D, tag Net and content ok give the header "10:01 D/Net: ok".
        descText.setText(item.getTime() + " " + item.getLogTypeStr() +"/"+item.getTag()+ ": " + item.getContent());

        // Listeners are rebuilt on every bind so they act on the item now shown, because a
        // recycled holder is later bound to other items.
        descText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean explend = item.isExplend();
                if (explend) {
                    paramsLayout.setVisibility(View.GONE);
                    itemView.setBackgroundColor(Color.WHITE);
                    responseText.setText("");
                } else {
                    paramsLayout.setVisibility(View.VISIBLE);
                    itemView.setBackgroundColor(-526345);
                    responseText.setText(item.getContent());

                }
                item.setExplend(!explend);

            }
        });

        // The FilterBean carries only this tag as extra text, which LogManager.matchesFilter
        // treats as an exclusion that overrides every other criterion. When no RequestManager is
        // registered, nothing is posted but the toast still appears.
        descText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Toast.makeText(descText.getContext(), "过滤 Tag [ "+item.getTag()+" ] ", Toast.LENGTH_LONG).show();
                RequestManager requestManager = (RequestManager) ServiceLocator.getInstance().get(RequestManager.class);
                FilterBean filterBean = new FilterBean();
                filterBean.setExtraText(item.getTag());
                if (requestManager!=null){
                    requestManager.submit(new ActionEvent(filterBean,8));
                }
                return true;
            }
        });



        // Reapplies the look stored on the item, the same look the tap handler sets, so a rebound
        // row matches its flag.
        if (item.isExplend()) {
            paramsLayout.setVisibility(View.VISIBLE);
            itemView.setBackgroundColor(-526345);
            responseText.setText(item.getContent());
        } else {
            paramsLayout.setVisibility(View.GONE);
            itemView.setBackgroundColor(Color.WHITE);
            responseText.setText("");
        }
    }
}
