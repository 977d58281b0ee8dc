/*
 * Builds the input bar on the first show and adds it at the bottom of the given root. It fills the
 * bar from KeyBoardParams and raises the keyboard. Sending reads the text, then tears the bar down
 * through release, then passes the text to the callback saved by show, and finally calls hideSelf.
 * getContent reads the edit box while the bar exists; otherwise it returns the params' starting
 * text. After release, the next show builds a new bar.
 */
package com.syronix.airclass.live.plugin.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.airclass.live.plugin.keyboard.core.KeyBoardParams;
import com.syronix.airclass.live.plugin.keyboard.core.SelfHideCallback;
import com.syronix.common.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The native input bar that a class-room web page opens over itself: an edit box with the page's
 * text, placeholder and length limit, and a send button that hands the text back to the page
 * (as {content}) and closes the bar. The page can also read the text or close the bar itself.
 */
public class MvpKeyBoardPlugin {
    public static final Logger logger = new Logger("MvpKeyBoard", true);

    private KeyBoardParams params;
    private final SelfHideCallback selfHideCallback;
    /**
     * Set by each show and cleared by release; send copies it before releasing.
     */
    private HybridWebView.AdInfo callback;
    private LinearLayout inputBar;
    private EditText inputView;

    public MvpKeyBoardPlugin(KeyBoardParams params, SelfHideCallback selfHideCallback) {
        this.params = params;
        this.selfHideCallback = selfHideCallback;
    }

    public void updateParams(KeyBoardParams params) {
        this.params = params;
        // New params reach the edit box at once only while the bar exists; otherwise show applies
        // them when it builds the bar.
        if (inputView != null) {
            applyParams();
        }
    }

    public void show(HybridWebView.AdInfo callback, View root) {
        this.callback = callback;
        // A root that is not a ViewGroup cannot hold the bar, so nothing appears, though the
        // callback is kept.
        if (!(root instanceof ViewGroup)) {
            return;
        }
        // The bar is built only once; a repeated show keeps the typed text and only refocuses and
        // raises the keyboard.
        if (inputBar == null) {
            createInputBar(root.getContext());
            // Bottom gravity places the bar at the root's bottom edge when the root is a
            // FrameLayout.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            ((ViewGroup) root).addView(inputBar, layoutParams);
            applyParams();
        }
        inputView.requestFocus();
        InputMethodManager imm = (InputMethodManager) inputView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public String getContent() {
        if (inputView != null) {
            return inputView.getText().toString();
        }
        // Before show or after release, returns the params' starting text, which KeyBoardParams
        // never leaves null; without params it returns "".
        return params == null ? "" : params.getContent();
    }

    public void release() {
        if (inputView != null) {
            // The keyboard is hidden before the bar is removed, while the view is still attached
            // and its window token is valid.
            InputMethodManager imm = (InputMethodManager) inputView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
            }
        }
        if (inputBar != null && inputBar.getParent() instanceof ViewGroup) {
            ((ViewGroup) inputBar.getParent()).removeView(inputBar);
        }
        // With these cleared, the next show builds a fresh bar and applies the params again.
        inputBar = null;
        inputView = null;
        callback = null;
    }

    private void createInputBar(Context context) {
        inputBar = new LinearLayout(context);
        inputBar.setOrientation(LinearLayout.HORIZONTAL);
        inputBar.setGravity(Gravity.CENTER_VERTICAL);
        inputBar.setBackgroundColor(Color.WHITE);
        // 8 dp converted to pixels by screen density; for example, a density of 2.0 gives 16 px of
        // padding.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        inputBar.setPadding(padding, padding, padding, padding);
        // A clickable bar consumes taps on its padding, so they do not fall through to the page
        // below.
        inputBar.setClickable(true);
        inputView = new EditText(context);
        inputView.setTextColor(Color.BLACK);
        inputBar.addView(inputView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        inputBar.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void applyParams() {
        if (params == null) {
            return;
        }
        // A limit of 0 or less sets an empty filter array, which removes any earlier limit; a
        // limit of 50 allows 50 characters.
        inputView.setFilters(params.getMaxLength() > 0
                ? new InputFilter[]{new InputFilter.LengthFilter(params.getMaxLength())} : new InputFilter[0]);
        inputView.setHint(params.getPlaceholder());
        // Replaces any typed text with the page's text and puts the cursor at its end.
        inputView.setText(params.getContent());
        inputView.setSelection(inputView.getText().length());
    }

    private void send() {
        // Read before release, since release nulls inputView and getContent would then return the
        // params' starting text instead.
        String content = getContent();
        logger.e("MvpKeyBoardPlugin", "send [ content: " + content + " ]");
        // Kept in a local because release clears the field.
        HybridWebView.AdInfo pageCallback = callback;
        release();
        if (pageCallback != null) {
            JSONObject result = new JSONObject();
            try {
                result.put("content", content);
            } catch (JSONException e) {
                // A failed put is only logged, and the page is still called, possibly with an
                // empty object.
                logger.e("MvpKeyBoardPlugin", "send " + e);
            }
            pageCallback.call(result);
        }
        // hideSelf runs last, after the page has the text.
        if (selfHideCallback != null) {
            selfHideCallback.hideSelf();
        }
    }
}
