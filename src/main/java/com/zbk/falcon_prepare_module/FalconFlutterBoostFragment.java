package com.zbk.falcon_prepare_module;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import io.flutter.embedding.android.RenderMode;

/**
 * A fragment that shows one Flutter page: the Builder puts the page's url (its route), its
 * parameters and how it renders into the arguments, and the fragment hands them back. No Dart
 * program runs on the app's stand-in engine (see LoginSession), so the page's view is a frame that
 * names the page where the Flutter view would draw it.
 */
public class FalconFlutterBoostFragment extends Fragment {
    static final String ARG_URL = "url";
    static final String ARG_PARAMS = "params";
    static final String ARG_CUSTOM_URL = "custom_url";
    static final String ARG_FLAG = "flag";
    static final String ARG_RENDER_MODE = "render_mode";
    static final String ARG_DESTROY_ENGINE = "destroy_engine_on_detach";

    /** The view that the host gave the page to draw into, or null for one of its own. */
    private View hostView;

    public String getUrl() {
        return getArguments() == null ? "" : getArguments().getString(ARG_URL, "");
    }

    public Map<String, Object> getUrlParams() {
        return urlParams(getArguments() == null ? null : getArguments().getSerializable(ARG_PARAMS));
    }

    /** The page's parameters as its builder stored them; none when there are none. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> urlParams(Serializable params) {
        return params instanceof Map ? (Map<String, Object>) params : new HashMap<String, Object>();
    }

    public String getCustomUrl() {
        return getArguments() == null ? null : getArguments().getString(ARG_CUSTOM_URL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return hostView != null ? hostView : pageView(inflater.getContext(), getUrl());
    }

    /** The stand-in of a Flutter view: a frame with the page's name in its middle. */
    static View pageView(Context context, String url) {
        FrameLayout frame = new FrameLayout(context);
        TextView name = new TextView(context);
        name.setText(url);
        name.setGravity(Gravity.CENTER);
        frame.addView(name, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return frame;
    }

    /** Called by the host activity once it has resumed, as Flutter's own fragment is. */
    public void onPostResume() {
    }

    public static class Builder {
        private final Class<? extends FalconFlutterBoostFragment> fragmentClass;
        private final Bundle args = new Bundle();
        private View flutterView;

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

        /** The page name is the route that the url names. */
        public Builder pageName(String pageName) {
            return url(pageName);
        }

        public Builder setPageName(String pageName) {
            return url(pageName);
        }

        public Builder params(Map<String, ?> params) {
            args.putSerializable(ARG_PARAMS, params == null ? null : new HashMap<>(params));
            return this;
        }

        public Builder setParams(Map<String, ?> params) {
            return params(params);
        }

        public Builder urlParams(Map<String, ?> params) {
            return params(params);
        }

        public Builder setCustomUrl(String customUrl) {
            args.putString(ARG_CUSTOM_URL, customUrl);
            return this;
        }

        public Builder setFlag(boolean flag) {
            args.putBoolean(ARG_FLAG, flag);
            return this;
        }

        public Builder renderMode(RenderMode renderMode) {
            args.putString(ARG_RENDER_MODE, renderMode.name());
            return this;
        }

        public Builder destroyEngineOnDetach(boolean destroy) {
            args.putBoolean(ARG_DESTROY_ENGINE, destroy);
            return this;
        }

        public Builder flutterView(View flutterView) {
            this.flutterView = flutterView;
            return this;
        }

        public FalconFlutterBoostFragment build() {
            try {
                FalconFlutterBoostFragment fragment = fragmentClass.getDeclaredConstructor().newInstance();
                fragment.setArguments(args);
                fragment.hostView = flutterView;
                return fragment;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot make " + fragmentClass.getName(), e);
            }
        }
    }
}
