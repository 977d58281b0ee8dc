package com.baidu.homework.activity.base;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The root of the app's screens. It keeps the page's tracking values (such as "source_router",
 * the route that opened it) for the statistics that the page sends.
 */
public class ZybBaseActivity extends AppCompatActivity {

    private final Map<String, Object> pageValues = new HashMap<>();

    public void put(String key, Object value) {
        pageValues.put(key, value);
    }
}
