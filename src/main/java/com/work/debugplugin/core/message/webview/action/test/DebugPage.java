/*
 * Builds a form for sending a named action with string parameters to the host's ActionCallback.
 * The first parameter row is tracked through paramNameField and paramValueField, and every later
 * row through the paramViews map. When ActionTestStore delivers an item, the form is rebuilt from
 * it; the go button gathers all rows into a JSONObject and passes its text to onAction. createView
 * must run before any click, since it sets rootView and the fields used there.
 */
package com.work.debugplugin.core.message.webview.action.test;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.homework.common.utils.StringUtils;
import com.work.debugplugin.DebugPlugin;
import com.work.debugplugin.R;
import com.work.debugplugin.base.BaseDataPresenter;
import com.work.debugplugin.base.BasePage;
import com.work.debugplugin.config.callback.ActionCallback;
import com.work.debugplugin.core.message.webview.action.actionlist.ActionItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DebugPage extends BasePage implements View.OnClickListener {

    private EditText nameField;
    private EditText paramNameField;
    private EditText paramValueField;
    private Button goButton;
    private Button resetButton;
    private Button addButton;
    private LinearLayout paramsContainer;
    private ActionCallback request;
    /**
     * Maps each added row's name field to its value field; the initParamRow row is not stored here
     * and is read separately in onClick.
     */
    final HashMap<EditText, EditText> paramViews = new HashMap<EditText, EditText>();

    public DebugPage(Activity activity) {
        super(activity);
    }

    @Override
    public void createView() {
        rootView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.debug_plugin_page_message_web_debug, null);
        nameField = rootView.findViewById(R.id.debug_plugin_action_test_item_name);
        paramsContainer = rootView.findViewById(R.id.debug_plugin_action_test_item_params_root);
        goButton = rootView.findViewById(R.id.debug_plugin_action_test_item_go);
        resetButton = rootView.findViewById(R.id.debug_plugin_action_test_item_reset);
        addButton = rootView.findViewById(R.id.debug_plugin_action_test_item_add);
        // The first row is inflated before the listener is set, so a blank row shows even if no
        // item ever arrives.
        initParamRow();
        ActionTestStore.getInstance().setListener(new BaseDataPresenter.EmptyListener<ActionItem>() {
            @Override
            public void onData(ArrayList<ActionItem> items) {
                ActionItem item = items.get(0);
                String actionName = item.getActionName();
                HashMap<String, String> params = item.getRequestParams();
                // Every row is removed, including the initParamRow one, and one row is added per
                // stored parameter.
                paramsContainer.removeAllViews();
                paramViews.clear();
                paramNameField.setText("");
                paramValueField.setText("");
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    View paramRow = addParamRow();
                    EditText editParam = paramRow.findViewById(R.id.debug_plugin_action_test_item_params);
                    EditText editValue = paramRow.findViewById(R.id.debug_plugin_action_test_item_value);
                    // Concatenating "" turns a null key or value into the text "null" instead of
                    // failing.
                    editParam.setText(entry.getKey() + "");
                    editValue.setText(entry.getValue() + "");
                    paramViews.put(editParam, editValue);
                }
                nameField.setText(actionName + "");
            }

            @Override
            public boolean isReady() {
                return isVisibleOnScreen();
            }
        });
        goButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
    }

    private void initParamRow() {
        View paramRow = addParamRow();
        paramNameField = paramRow.findViewById(R.id.debug_plugin_action_test_item_params);
        paramValueField = paramRow.findViewById(R.id.debug_plugin_action_test_item_value);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.debug_plugin_action_test_item_go) {

            JSONObject params = new JSONObject();

            // Map order is not insertion order, so rows are put in no fixed sequence; only the key
            // set matters.
            for (Map.Entry<EditText, EditText> entry : paramViews.entrySet()) {
                EditText key = entry.getKey();
                EditText value = entry.getValue();
                String paramName = key.getText().toString();
                String paramValue = value.getText().toString();
                try {
                    // A row is skipped only when both fields are empty; a row holding just a value
                    // is put under an empty key.
                    if (StringUtils.isEmpty(paramName) && StringUtils.isEmpty(paramValue)) {
                        continue;
                    }
                    params.put(paramName, paramValue);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            String actionName = nameField.getText().toString().trim();
            String paramName = paramNameField.getText().toString().trim();
            String paramValue = paramValueField.getText().toString().trim();
            // The name is checked after the added rows are read; if it is empty, a toast is shown
            // and nothing reaches the callback.
            if (StringUtils.isEmpty(actionName)) {
                Toast.makeText(resetButton.getContext(), "action 名称为空", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                // The first row is put last, so it wins on a shared name: an added row a=1 plus
                // first row a=2 gives {"a":"2"}.
                if (StringUtils.isEmpty(paramName) && StringUtils.isEmpty(paramValue)) {

                } else {
                    params.put(paramName, paramValue);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The callback is looked up on every send, so one registered after the page opened is
            // still used.
            request = DebugPlugin.getInstance().getPluginConfig().getActionCallback();
            if (request != null) {
                request.onAction(actionName, params.toString());
                Toast.makeText(paramValueField.getContext(), "调试成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(paramValueField.getContext(), "请初始化 ActionRequest", Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.debug_plugin_action_test_item_reset) {
            paramNameField.setText("");
            nameField.setText("");
            paramValueField.setText("");
            // Reset inflates a fresh first row after clearing, so paramNameField and
            // paramValueField point at visible views again.
            paramsContainer.removeAllViews();
            paramViews.clear();
            initParamRow();
        } else if (v.getId() == R.id.debug_plugin_action_test_item_add) {
            View paramRow = addParamRow();
            EditText paramName = paramRow.findViewById(R.id.debug_plugin_action_test_item_params);
            EditText value = paramRow.findViewById(R.id.debug_plugin_action_test_item_value);
            paramViews.put(paramName, value);
        }
    }

    private View addParamRow() {
        // Inflating with attachToRoot false and then calling addView appends the row at the end,
        // with layout params taken from paramsContainer.
        View view = LayoutInflater.from(rootView.getContext()).inflate(R.layout.debug_plugin_page_message_web_debug_item, paramsContainer, false);
        paramsContainer.addView(view);
        return view;
    }

    @Override
    public void onRefresh() {
        // Detaching the listener stops ActionTestStore from calling onData on this page's views.
        ActionTestStore.getInstance().setListener(null);
    }
}
