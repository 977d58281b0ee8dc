/*
 * Puts a title TextView above a FrameLayout that holds the screen's content. ensureFrame builds
 * the pair lazily on the first setContentView or setTitleVisible, and onTitleChanged keeps the
 * bar's text in step with the title.
 */
package com.baidu.homework.activity.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A screen with a title bar (the screen's title) above its content; setContentView fills the
 * content under the bar, and a web page may hide the bar.
 */
public class TitleActivity extends ZybBaseActivity {

    private TextView titleBar;
    private FrameLayout content;

    @Override
    public void setContentView(int layoutResID) {
        ensureFrame();
        content.removeAllViews();
        getLayoutInflater().inflate(layoutResID, content, true);
    }

    public void setTitleVisible(boolean visible) {
        ensureFrame();
        titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // A title change that comes before the frame exists is not lost, because ensureFrame fills
        // the bar from getTitle() when it builds it.
        if (titleBar != null) {
            titleBar.setText(title);
        }
    }

    private void ensureFrame() {
        if (content != null) {
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TextView(this);
        titleBar.setText(getTitle());
        // 12 dp turned into pixels: at density 2.0 this gives 24 px on each side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        titleBar.setPadding(padding, padding, padding, padding);
        root.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        content = new FrameLayout(this);
        // A height of 0 with weight 1 lets the content fill whatever height the title bar leaves.
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        super.setContentView(root);
    }
}
