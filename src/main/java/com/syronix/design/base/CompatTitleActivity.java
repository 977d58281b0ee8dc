package com.syronix.design.base;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A design-library screen: a title bar over the page's own layout. A page names its layout in
 * getLayoutResId and finds its views in initViews, which runs once the layout is in place.
 */
public abstract class CompatTitleActivity extends AppCompatActivity {
    private TextView titleView;

    public abstract int getLayoutResId();

    public abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(this);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        titleView.setPadding(padding, padding, padding, padding);
        titleView.setText(getTitle());
        root.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        FrameLayout content = new FrameLayout(this);
        getLayoutInflater().inflate(getLayoutResId(), content, true);
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        initViews();
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }
}
