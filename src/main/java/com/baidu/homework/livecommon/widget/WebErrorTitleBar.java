package com.baidu.homework.livecommon.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The title bar that a web page without its own title bar shows over its error view, so that the
 * page can be left: a back button that closes the screen, and the page's title or the error.
 */
public final class WebErrorTitleBar {

    private WebErrorTitleBar() {
    }

    /** Puts the bar on a page's root view and takes it off again. */
    public static class TitleBarRenderer {
        private ViewGroup root;
        private LinearLayout bar;
        private TextView titleView;

        public static TitleBarRenderer create() {
            return new TitleBarRenderer();
        }

        /** Shows the bar at the top of root, taking it off the page it was shown on before. */
        public TitleBarRenderer attach(ViewGroup rootView) {
            if (rootView == null) {
                return this;
            }
            if (root != rootView) {
                reset();
                root = rootView;
                bar = build(rootView.getContext());
                rootView.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
            }
            bar.setVisibility(View.VISIBLE);
            bar.bringToFront();
            return this;
        }

        public TitleBarRenderer setTitle(String title) {
            if (titleView != null) {
                titleView.setText(title == null ? "" : title);
            }
            return this;
        }

        /** Shows the error that the page met, html text, in the bar's title. */
        public void showTempError(String errorHtmlText) {
            if (titleView != null) {
                titleView.setText(TextUtils.isEmpty(errorHtmlText) ? "" : Html.fromHtml(errorHtmlText));
            }
        }

        /** Takes the bar off the page it is shown on. */
        public void reset() {
            if (root != null && bar != null) {
                root.removeView(bar);
            }
            root = null;
            bar = null;
            titleView = null;
        }

        private LinearLayout build(Context context) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setBackgroundColor(Color.WHITE);
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            layout.setPadding(padding, padding, padding, padding);
            TextView back = new TextView(context);
            back.setText("<");
            back.setTextColor(Color.BLACK);
            back.setTextSize(20);
            back.setPadding(0, 0, padding, 0);
            back.setOnClickListener(view -> {
                if (view.getContext() instanceof Activity) {
                    ((Activity) view.getContext()).finish();
                }
            });
            layout.addView(back);
            titleView = new TextView(context);
            titleView.setTextColor(Color.BLACK);
            titleView.setTextSize(17);
            layout.addView(titleView);
            return layout;
        }
    }

    /** The one bar that the live web pages share: one page shows it at a time. */
    public static final class TitleBarController extends TitleBarRenderer {
        private static final TitleBarController INSTANCE = new TitleBarController();

        public static TitleBarController getInstance() {
            return INSTANCE;
        }

        private TitleBarController() {
        }

        public TitleBarRenderer bind(ViewGroup rootView) {
            return attach(rootView);
        }
    }
}
