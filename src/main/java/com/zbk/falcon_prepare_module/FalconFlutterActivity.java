package com.zbk.falcon_prepare_module;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.baidu.homework.base.AppContextHolder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs;

/**
 * The activity that holds one Flutter page of the Falcon module. The page is named by its url
 * (route) and gets its params. No Dart program runs on the app's stand-in engine (LoginSession),
 * so the page shows its own name in a plain text view; everything it was started with is kept
 * and handed out.
 */
public class FalconFlutterActivity extends AppCompatActivity {
    static final String EXTRA_URL = "url";
    static final String EXTRA_PARAMS = "url_param";
    static final String EXTRA_CUSTOM_URL = "custom_url";
    static final String EXTRA_BACKGROUND_MODE = "background_mode";
    static final String EXTRA_UNIQUE_ID = "unique_id";
    static final String EXTRA_ANIMATED = "animated";
    static final String EXTRA_FLAG = "flag";

    private final Map<String, Object> attributes = new HashMap<>();

    /** A value that a helper keeps on this page for its lifetime (null when none). */
    public Object getAttribute(String key) {
        return attributes.get(key);
    }

    public void setAttribute(String key, Object value) {
        attributes.put(key, value);
    }

    /** The extras every page starts with: an opaque background and an animated entrance. */
    public static Bundle getDefaultExtras() {
        Bundle extras = new Bundle();
        extras.putString(EXTRA_BACKGROUND_MODE, FlutterActivityLaunchConfigs.BackgroundMode.opaque.name());
        extras.putBoolean(EXTRA_ANIMATED, true);
        return extras;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView page = new TextView(this);
        page.setText(getUrl());
        setContentView(page);
    }

    /** The route of the page, "" when none was given. */
    public String getUrl() {
        String url = getIntent().getStringExtra(EXTRA_URL);
        return url != null ? url : "";
    }

    /** The params the page was opened with; a new empty map when none were given. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> getUrlParams() {
        Serializable params = getIntent().getSerializableExtra(EXTRA_PARAMS);
        return params instanceof Map ? (Map<String, Object>) params : new HashMap<>();
    }

    public String getCustomUrl() {
        String url = getIntent().getStringExtra(EXTRA_CUSTOM_URL);
        return url != null ? url : "";
    }

    public FlutterActivityLaunchConfigs.BackgroundMode getBackgroundMode() {
        String mode = getIntent().getStringExtra(EXTRA_BACKGROUND_MODE);
        return mode != null ? FlutterActivityLaunchConfigs.BackgroundMode.valueOf(mode)
                : FlutterActivityLaunchConfigs.BackgroundMode.opaque;
    }

    /** Makes the intent that opens a page in the given activity class. */
    public static class Builder {
        private final Class<? extends FalconFlutterActivity> activityClass;
        private final Bundle extras = new Bundle();

        public Builder(Class<? extends FalconFlutterActivity> activityClass) {
            this.activityClass = activityClass;
        }

        public Builder setBackgroundMode(FlutterActivityLaunchConfigs.BackgroundMode mode) {
            extras.putString(EXTRA_BACKGROUND_MODE, mode.name());
            return this;
        }

        public Builder setFlag(boolean flag) {
            extras.putBoolean(EXTRA_FLAG, flag);
            return this;
        }

        public Builder setCustomUrl(String customUrl) {
            extras.putString(EXTRA_CUSTOM_URL, customUrl);
            return this;
        }

        public Builder setRoute(String url) {
            extras.putString(EXTRA_URL, url);
            return this;
        }

        public Builder setPageName(String pageName) {
            return setRoute(pageName);
        }

        public Builder setParams(Map<String, Object> params) {
            extras.putSerializable(EXTRA_PARAMS, params != null ? new HashMap<>(params) : new HashMap<String, Object>());
            return this;
        }

        public Builder setArguments(Map<String, Object> arguments) {
            return setParams(arguments);
        }

        public Builder setAnimated(boolean animated) {
            extras.putBoolean(EXTRA_ANIMATED, animated);
            return this;
        }

        public Builder setUniqueId(String uniqueId) {
            extras.putString(EXTRA_UNIQUE_ID, uniqueId);
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, activityClass).putExtras(extras);
        }

        /** Builds on the application context, the given extras under the ones set here. */
        public Intent build(Bundle defaultExtras) {
            Bundle all = new Bundle(defaultExtras);
            all.putAll(extras);
            return new Intent(AppContextHolder.getAppContext(), activityClass)
                    .putExtras(all).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }
}
