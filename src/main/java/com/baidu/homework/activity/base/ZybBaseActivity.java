package com.baidu.homework.activity.base;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The root of the app's screens. It keeps the page's tracking values (such as "source_router",
 * the route that opened it) for the statistics that the page sends, and other per-page values
 * such as the eye-protection overlay.
 */
public class ZybBaseActivity extends AppCompatActivity {

    private final Map<String, Object> pageValues = new HashMap<>();
    private Integer expectStatusBarColor;

    public void put(String key, Object value) {
        pageValues.put(key, value);
    }

    public Object get(String key) {
        return pageValues.get(key);
    }

    /** True for a screen whose content shows under a translucent status bar. */
    public boolean translucentStatusBar() {
        return false;
    }

    /** The status bar colour that the screen had before anything tinted it. */
    public Integer getExpectStatusBarColor() {
        if (expectStatusBarColor == null) {
            expectStatusBarColor = getWindow().getStatusBarColor();
        }
        return expectStatusBarColor;
    }

    public void setStatusBarColor(int color) {
        getExpectStatusBarColor();
        getWindow().setStatusBarColor(color);
    }
}
