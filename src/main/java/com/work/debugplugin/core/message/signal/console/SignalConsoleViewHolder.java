/*
 * Renders one captured signal as a row that can be expanded and collapsed, and wires its buttons
 * to the plugin's event bus and test callback. bind fills the header from the item's time and
 * sign, and looks up a readable label for the sign in the plugin config. It shows the save and
 * delete buttons according to the item's flags and installs fresh click listeners that capture
 * that item. The expansion state lives on the item, not on the view, and updateExpand redraws the
 * row from it, so a recycled holder shows the right state for whatever item it is bound to next.
 */
package com.work.debugplugin.core.message.signal.console;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.common.utils.StringUtils;
import com.work.debugplugin.DebugPlugin;
import com.work.debugplugin.R;
import com.work.debugplugin.config.PluginConfig;
import com.work.debugplugin.config.callback.SignTestCallback;
import com.work.debugplugin.core.service.ServiceLocator;
import com.work.debugplugin.core.service.manager.RequestManager;
import com.work.debugplugin.core.service.event.ActionEvent;
import com.work.debugplugin.core.service.event.record.CodeRecord;
import com.work.debugplugin.util.JsonFormatter;

import org.json.JSONException;

public class SignalConsoleViewHolder extends RecyclerView.ViewHolder {

    public TextView description;   // 描述
    public TextView valueText;
    public Button testButton;      // test 按钮
    public LinearLayout paramsContent;  // 参数内容
    public TextView responseText;  // 请求返回
    public Button deleteButton;    // 删除
    public Button saveButton;      // 存储
    public ViewGroup root;


    /**
     * Looked up once, when the holder is built. It may be null, and every button handler checks
     * for that before dispatching.
     */
    private RequestManager dispatcher;

    /**
     * Reassigned from the current plugin config on every test click, so a callback registered
     * after the row was created is still used.
     */
    private SignTestCallback signRequest;


    public SignalConsoleViewHolder(View itemView, Context context) {
        super(itemView);
        dispatcher = (RequestManager) ServiceLocator.getInstance().get(RequestManager.class);
        root = itemView.findViewById(R.id.debug_plugin_message_signal_console_list_item_root);
        description = itemView.findViewById(R.id.debug_plugin_message_signal_console_list_item_desrc);
        valueText = itemView.findViewById(R.id.debug_plugin_message_signal_console_list_item_ms);
        testButton = itemView.findViewById(R.id.debug_plugin_message_signal_console_list_item_test);
        paramsContent = itemView.findViewById(R.id.debug_plugin_message_signal_console_list_item_params_content);
        responseText = itemView.findViewById(R.id.debug_plugin_message_signal_console_list_item_response_content);
        deleteButton = itemView.findViewById(R.id.debug_plugin_message_signal_console_list_item_del);
        saveButton = itemView.findViewById(R.id.debug_plugin_message_signal_console_list_item_save);

    }

    public void bind(SignalConsoleItem item) {
        description.setText(item.getTime() + ":  " + item.getSign());
        valueText.setVisibility(View.VISIBLE);
        PluginConfig config = DebugPlugin.getInstance().getPluginConfig();
        // With no config the label is left untouched, so a recycled row keeps the text it showed
        // for its previous item.
        if (config != null) {
            String text = config.getSignText(item.getSign());
            if (!StringUtils.isEmpty(text)) {
                valueText.setText("(" + text + ")");
            } else {
                valueText.setText("(未知)");
            }
        }

        if (item.isShowSave()) {
            saveButton.setVisibility(View.VISIBLE);
        } else {
            saveButton.setVisibility(View.GONE);
        }

        if (item.isShowDel()) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.GONE);
        }

        // The listeners are replaced on each bind, so the item they capture is always the one now
        // shown in this row.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dispatcher != null) {
                    // Dispatches the item itself under event id 13. The success toast is shown as
                    // soon as dispatch returns.
                    dispatcher.submit(new ActionEvent(item, 13));
                    Toast.makeText(deleteButton.getContext(), "删除成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(deleteButton.getContext(), "删除失败，dispatcher is null ", Toast.LENGTH_SHORT).show();
                }

            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dispatcher != null) {
                    // Saving sends a new CodeRecord built from the sign and content, not the
                    // item, under event id 11.
                    dispatcher.submit(new ActionEvent(new CodeRecord(item.getSign(), item.getContent()), 11));
                    Toast.makeText(saveButton.getContext(), "收藏成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(saveButton.getContext(), "收藏失败，dispatcher is null ", Toast.LENGTH_SHORT).show();
                }
            }
        });

        testButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signRequest = DebugPlugin.getInstance().getPluginConfig().getSignTestCallback();
                if (signRequest != null) {
                    Toast.makeText(testButton.getContext(), "信令调试", Toast.LENGTH_SHORT).show();
                    // The item is handed over as is, and what the test does is left to the
                    // registered callback.
                    signRequest.onSignTest(item);
                } else {
                    Toast.makeText(testButton.getContext(), "请初始化 SignRequest", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Tapping the row flips the item's expansion flag and redraws the row from it.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setExplend(!item.isExplend());
                updateExpand(item);
            }
        });

        // Tapping the response text collapses the row directly and reaches the same view state as
        // updateExpand with the flag false.
        responseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paramsContent.setVisibility(View.GONE);
                itemView.setBackgroundColor(Color.WHITE);
                responseText.setText("");
                item.setExplend(false);
            }
        });

        // Applied last, so the newly bound item's expansion state overrides whatever the recycled
        // view showed before.
        updateExpand(item);
    }

    /**
     * When expanded, the parameter area is visible, the background is tinted and the content is
     * pretty-printed as JSON. When collapsed, the area is hidden, the background is white and the
     * response text is cleared.
     */
    private void updateExpand(SignalConsoleItem item) {
        if (item.isExplend()) {
            paramsContent.setVisibility(View.VISIBLE);
            itemView.setBackgroundColor(0xFFF7F7F7);

            try {
                responseText.setText(JsonFormatter.format(item.getContent()));
            } catch (JSONException e) {
                // Content that is not valid JSON falls back to the raw string, so signals that are
                // not JSON still display.
                e.printStackTrace();
                responseText.setText(item.getContent());
            }

        } else {

            paramsContent.setVisibility(View.GONE);
            itemView.setBackgroundColor(Color.WHITE);
            responseText.setText("");
        }

    }
}
