/*
 * Builds a form that sends a hand-entered signal number and content to the host app's
 * SignTestCallback, and a reset that clears the form. createView must run first because it binds
 * the four views that onClick reads. A go click validates the content first, then the number, then
 * looks up the callback. It builds a SignalConsoleItem only when all three checks pass.
 */
package com.work.debugplugin.core.message.signal.signtest;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.homework.common.utils.StringUtils;
import com.work.debugplugin.DebugPlugin;
import com.work.debugplugin.R;
import com.work.debugplugin.config.callback.SignTestCallback;
import com.work.debugplugin.base.BasePage;
import com.work.debugplugin.core.message.signal.console.SignalConsoleItem;

/**
 * This page is the click listener for both buttons, so onClick tells them apart by view id.
 */
public class SignTestPage extends BasePage implements View.OnClickListener {
    private EditText signInput, contentInput;
    private Button goButton, resetButton;
    /**
     * Reassigned from the plugin config on every go click rather than at creation, so a callback
     * configured after the page opens is still used.
     */
    private SignTestCallback callback;

    public SignTestPage(Activity activity) {
        super(activity);
    }

    @Override
    public void createView() {
        rootView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.debug_plugin_page_message_signal_debug, null);
        signInput = (EditText) rootView.findViewById(R.id.debug_plugin_sign_test_item_sign);
        contentInput = (EditText) rootView.findViewById(R.id.debug_plugin_sign_test_item_content);
        goButton = (Button) rootView.findViewById(R.id.debug_plugin_sign_test_item_go);
        resetButton = (Button) rootView.findViewById(R.id.debug_plugin_sign_test_item_reset);
        goButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.debug_plugin_sign_test_item_go) {
            String signCode = signInput.getText().toString().trim();
            String content = contentInput.getText().toString().trim();
            callback = DebugPlugin.getInstance().getPluginConfig().getSignTestCallback();
            // Content is checked before the number, so empty content shows its toast even when the
            // number is also invalid.
            if (StringUtils.isEmpty(content)) {
                Toast.makeText(resetButton.getContext(), "内容为空", Toast.LENGTH_SHORT).show();
            } else {
                // isDigitsOnly rejects a sign character, so "-5" stops here, while "99999999999"
                // passes this check and is caught only by parseInt below.
                if (!(TextUtils.isDigitsOnly(signCode))) {
                    Toast.makeText(resetButton.getContext(), "请输入数字", Toast.LENGTH_SHORT).show();
                    return;
                }
                int sign;
                try {
                    sign = Integer.parseInt(signCode);
                } catch (NumberFormatException e) {
                    // empty input or a number out of int range
                    Toast.makeText(resetButton.getContext(), "请输入数字", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Without a configured callback the parsed value is dropped and only a toast is
                // shown.
                if (callback != null) {
                    SignalConsoleItem event = new SignalConsoleItem(sign, content);
                    callback.onSignTest(event);
                } else {
                    Toast.makeText(resetButton.getContext(), "请初始化 SignRequest", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (view.getId() == R.id.debug_plugin_sign_test_item_reset) {
            // Reset only empties the two fields; nothing is sent to the callback.
            signInput.setText("");
            contentInput.setText("");
        }

    }

    @Override
    public void onRefresh() {

    }

}
