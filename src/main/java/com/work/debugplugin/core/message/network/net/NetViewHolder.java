/*
 * Shows one NetMessage as a collapsible row: the header fields are always filled, and the expanded
 * flag stored on the message decides whether the params and the formatted response are shown.
 * Because the flag lives on the message rather than the holder, a recycled holder restores each
 * row's own state in bind. Tapping the top area toggles the flag, while tapping the response only
 * collapses the row.
 */
package com.work.debugplugin.core.message.network.net;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.common.utils.StringUtils;
import com.work.debugplugin.R;
import com.work.debugplugin.util.JsonFormatter;

import java.util.Map;

import org.json.JSONException;

public class NetViewHolder extends RecyclerView.ViewHolder {
    // item 名称
    public TextView nameView;
    // 请求方式，post，get
    public TextView methodView;
    // 请求的响应码
    public TextView statusView;
    // 耗时
    public TextView timeView;
    // 点击后展开的区域
    public View paramsView;
    // 请求参数列表区域
    public LinearLayout paramsList;
    // 响应体
    public TextView responseView;
    //点击区域
    public View topView;

    /**
     * Needed for inflating the parameter rows in populateParams.
     */
    private Context context;

    public NetViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        nameView = itemView.findViewById(R.id.debug_plugin_message_net_list_item_name);
        methodView = itemView.findViewById(R.id.debug_plugin_message_net_list_item_method);
        statusView = itemView.findViewById(R.id.debug_plugin_message_net_list_item_status);
        timeView = itemView.findViewById(R.id.debug_plugin_message_net_list_item_time);
        paramsView = itemView.findViewById(R.id.debug_plugin_message_net_list_item_params_content);
        paramsList = itemView.findViewById(R.id.debug_plugin_message_net_list_item_params_list);
        responseView = itemView.findViewById(R.id.debug_plugin_message_net_list_item_response_content);
        topView = itemView.findViewById(R.id.debug_plugin_message_net_list_item_top);
    }

    public void bind(NetMessage message) {
        nameView.setText(message.getApiName());
        methodView.setText(message.getMethod());
        // Concatenating with an empty string turns the status into text, so setText gets a
        // CharSequence and not an int resource id.
        statusView.setText("" + message.getStatus());
        timeView.setText(message.getTime());

        // 点击实现收起与展开的功能
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取反，实现收起与展开的功能
                message.setExplend(!message.isExplend());
                // 更新实际收起与展开的界面
                updateExpanded(message);
            }
        };
        // 点击 top 区域，实现收起与展开
        topView.setOnClickListener(clickListener);
        // 点击 response 展示区域，收起
        responseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the collapsed branch of updateExpanded instead of toggling, so a tap
                // here can only collapse.
                paramsView.setVisibility(View.GONE);
                itemView.setBackgroundColor(Color.WHITE);
                clearParams(paramsList);
                responseView.setText("");
                // 更改后立刻同步状态
                message.setExplend(false);
            }
        });

        // bind 时的默认展示
        updateExpanded(message);

        // Text colour comes from the message and is set after the expansion state; parameter rows
        // get the same colour in populateParams.
        nameView.setTextColor(message.getColor());
        methodView.setTextColor(message.getColor());
        statusView.setTextColor(message.getColor());
        timeView.setTextColor(message.getColor());
        responseView.setTextColor(message.getColor());
    }

    // 按展开状态刷新界面
    private void updateExpanded(NetMessage message) {
        if (message.isExplend()) {
            // 展开
            paramsView.setVisibility(View.VISIBLE);
            // Expanded rows get a non-white background so they stand out from collapsed ones.
            itemView.setBackgroundColor(0xfff7f7f7);
            // 展示详情
            populateParams(paramsList, message);
            // The response is pretty-printed when JsonFormatter accepts it; on JSONException the
            // raw response text is shown instead.
            try {
                responseView.setText(JsonFormatter.format(message.getResponse()));
            } catch (JSONException e) {
                e.printStackTrace();
                responseView.setText(message.getResponse());
            }
        } else {
            // 收起
            paramsView.setVisibility(View.GONE);
            itemView.setBackgroundColor(Color.WHITE);
            clearParams(paramsList);
            // Clearing the parameter rows and response text drops the inflated views and long
            // strings while the row is collapsed.
            responseView.setText("");
        }
    }

    private void populateParams(ViewGroup paramsView, NetMessage message) {
        // Existing rows are removed first so repeated expansion does not duplicate the parameter
        // list.
        paramsView.removeAllViews();
        for (Map.Entry<String, String> entry : message.getParamsMap().entrySet()) {
            View requestItem = LayoutInflater.from(context).inflate(R.layout.debug_plugin_page_message_net_list_request_item, paramsView, false);
            TextView keyView = requestItem.findViewById(R.id.debug_plugin_message_net_list_rquest_item_key);
            TextView valueView = requestItem.findViewById(R.id.debug_plugin_message_net_list_rquest_item_value);
            keyView.setText("" + entry.getKey());
            // The empty-string prefix makes a null key or decoded value show as the text null
            // instead of failing.
            valueView.setText("" + StringUtils.decode(entry.getValue()));
            keyView.setTextColor(message.getColor());
            valueView.setTextColor(message.getColor());
            paramsView.addView(requestItem);
        }
    }

    private void clearParams(ViewGroup paramsView) {
        paramsView.removeAllViews();
    }
}
