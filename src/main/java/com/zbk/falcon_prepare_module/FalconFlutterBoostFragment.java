package com.zbk.falcon_prepare_module;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import io.flutter.embedding.android.RenderMode;

/**
 * A Flutter page of the Falcon module inside a native screen. The page is named by its url and
 * gets its params. No Dart program runs on the app's stand-in engine (LoginSession), so the page
 * shows its own name in a plain text view; what it was built with is kept and handed out.
 */
public class FalconFlutterBoostFragment extends Fragment {
    static final String ARG_URL = "url";
    static final String ARG_PARAMS = "url_param";
    static final String ARG_CUSTOM_URL = "custom_url";
    static final String ARG_RENDER_MODE = "render_mode";
    static final String ARG_DESTROY_ENGINE_ON_DETACH = "destroy_engine_on_detach";
    static final String ARG_FLAG = "flag";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView page = new TextView(inflater.getContext());
        page.setText(getUrl());
        return page;
    }

    /** The host activity's post-resume step, handed on by the host. */
    public void onPostResume() {
    }

    public String getUrl() {
        String url = args().getString(ARG_URL);
        return url != null ? url : "";
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getUrlParams() {
        Serializable params = args().getSerializable(ARG_PARAMS);
        return params instanceof Map ? (Map<String, Object>) params : new HashMap<>();
    }

    public String getCustomUrl() {
        String url = args().getString(ARG_CUSTOM_URL);
        return url != null ? url : "";
    }

    public RenderMode getRenderMode() {
        String mode = args().getString(ARG_RENDER_MODE);
        return mode != null ? RenderMode.valueOf(mode) : RenderMode.surface;
    }

    private Bundle args() {
        Bundle arguments = getArguments();
        return arguments != null ? arguments : new Bundle();
    }

    /** Makes a page fragment of the given class (this class by default) with its arguments. */
    public static class Builder {
        private final Class<? extends FalconFlutterBoostFragment> fragmentClass;
        private final Bundle args = new Bundle();

        public Builder() {
            this(FalconFlutterBoostFragment.class);
        }

        public Builder(Class<? extends FalconFlutterBoostFragment> fragmentClass) {
            this.fragmentClass = fragmentClass;
        }

        public Builder url(String url) {
            args.putString(ARG_URL, url);
            return this;
        }

        public Builder setUrl(String url) {
            return url(url);
        }

        public Builder pageName(String pageName) {
            return url(pageName);
        }

        public Builder setPageName(String pageName) {
            return url(pageName);
        }

        public Builder urlParams(Map<String, ?> params) {
            args.putSerializable(ARG_PARAMS, params != null ? new HashMap<String, Object>(params) : new HashMap<String, Object>());
            return this;
        }

        public Builder params(Map<String, ?> params) {
            return urlParams(params);
        }

        public Builder setParams(Map<String, ?> params) {
            return urlParams(params);
        }

        public Builder setCustomUrl(String customUrl) {
            args.putString(ARG_CUSTOM_URL, customUrl);
            return this;
        }

        public Builder renderMode(RenderMode renderMode) {
            args.putString(ARG_RENDER_MODE, renderMode.name());
            return this;
        }

        public Builder destroyEngineOnDetach(boolean destroy) {
            args.putBoolean(ARG_DESTROY_ENGINE_ON_DETACH, destroy);
            return this;
        }

        public Builder setFlag(boolean flag) {
            args.putBoolean(ARG_FLAG, flag);
            return this;
        }

        /** The page's own Flutter view; the stand-in engine draws none, so none is kept. */
        public Builder flutterView(View flutterView) {
            return this;
        }

        public FalconFlutterBoostFragment build() {
            try {
                FalconFlutterBoostFragment fragment = fragmentClass.getDeclaredConstructor().newInstance();
                fragment.setArguments(new Bundle(args));
                return fragment;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + fragmentClass.getName(), e);
            }
        }
    }
}
