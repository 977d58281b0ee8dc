package com.dradenor.yike.mvp.playback.test;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.homework.base.ResultCallback;

/**
 * The room's debug panel. Each entry (addNewClickFunction) is a button in the top row; choosing it
 * clears the function area below and runs the entry's callback, which fills the area with its own
 * buttons (addClickFunction) and lines of text (addTextFunction).
 */
public class TestView extends FrameLayout {
    /** The function area that the chosen entry fills. */
    public final LinearLayout mRootView;
    private final LinearLayout entries;

    public TestView(Context context) {
        super(context);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        entries = new LinearLayout(context);
        entries.setOrientation(LinearLayout.VERTICAL);
        mRootView = new LinearLayout(context);
        mRootView.setOrientation(LinearLayout.VERTICAL);
        panel.addView(entries);
        panel.addView(mRootView);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(panel);
        addView(scroll, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void addNewClickFunction(final String label, final ResultCallback<Object> callback) {
        Button button = new Button(getContext());
        button.setText(label);
        button.setOnClickListener(v -> {
            mRootView.removeAllViews();
            if (callback != null) {
                callback.callback(label);
            }
        });
        entries.addView(button);
    }

    public void addClickFunction(String label, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(label);
        button.setOnClickListener(listener);
        mRootView.addView(button);
    }

    public void addTextFunction(CharSequence text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        mRootView.addView(textView);
    }

    /** An entry's callback written against the label that was chosen. */
    public abstract static class OnClickLabelListener implements ResultCallback<Object> {
        public abstract void onClick(Object label);

        @Override
        public final void callback(Object label) {
            onClick(label);
        }
    }
}
