package com.zbk.falcon_prepare_module;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Map;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs;

/**
 * An activity that shows one Flutter page: the Builder puts the page's route, its parameters and
 * its background into the intent, and the activity hands them back. No Dart program runs on the
 * app's stand-in engine (see LoginSession), so the page's content is a frame that names the page
 * where the Flutter view would draw it.
 */
public class FalconFlutterActivity extends AppCompatActivity {
    static final String EXTRA_URL = "url";
    static final String EXTRA_PARAMS = "params";
    static final String EXTRA_CUSTOM_URL = "custom_url";
    static final String EXTRA_FLAG = "flag";
    static final String EXTRA_BACKGROUND_MODE = "background_mode";
    static final String EXTRA_ANIMATED = "animated";
    static final String EXTRA_UNIQUE_ID = "unique_id";

    /** Values that helpers of the page keep on it under a name, such as a view they laid over it. */
    private final Map<String, Object> attributes = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(FalconFlutterBoostFragment.pageView(this, getUrl()));
    }

    public String getUrl() {
        String url = getIntent().getStringExtra(EXTRA_URL);
        return url == null ? "" : url;
    }

    public Map<String, Object> getUrlParams() {
        return FalconFlutterBoostFragment.urlParams(getIntent().getSerializableExtra(EXTRA_PARAMS));
    }

    public Object getAttribute(String name) {
        return attributes.get(name);
    }

    public void setAttribute(String name, Object value) {
        attributes.put(name, value);
    }

    public FlutterActivityLaunchConfigs.BackgroundMode getBackgroundMode() {
        String mode = getIntent().getStringExtra(EXTRA_BACKGROUND_MODE);
        return mode == null ? FlutterActivityLaunchConfigs.BackgroundMode.opaque
                : FlutterActivityLaunchConfigs.BackgroundMode.valueOf(mode);
    }

    public static class Builder {
        private final Class<? extends FalconFlutterActivity> activityClass;
        private final Bundle extras = new Bundle();

        public Builder(Class<? extends FalconFlutterActivity> activityClass) {
            this.activityClass = activityClass;
        }

        public Builder setRoute(String route) {
            extras.putString(EXTRA_URL, route);
            return this;
        }

        /** The page name is the route. */
        public Builder setPageName(String pageName) {
            return setRoute(pageName);
        }

        public Builder setParams(Map<String, ?> params) {
            extras.putSerializable(EXTRA_PARAMS, params == null ? null : new HashMap<>(params));
            return this;
        }

        public Builder setArguments(Map<String, ?> arguments) {
            return setParams(arguments);
        }

        public Builder setCustomUrl(String customUrl) {
            extras.putString(EXTRA_CUSTOM_URL, customUrl);
            return this;
        }

        public Builder setFlag(boolean flag) {
            extras.putBoolean(EXTRA_FLAG, flag);
            return this;
        }

        public Builder setBackgroundMode(FlutterActivityLaunchConfigs.BackgroundMode mode) {
            extras.putString(EXTRA_BACKGROUND_MODE, mode.name());
            return this;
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
    }
}
