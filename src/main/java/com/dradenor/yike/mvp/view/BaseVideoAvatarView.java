package com.dradenor.yike.mvp.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A seat that shows its person's video: while the stream loads, when it plays (the default look)
 * and when it fails, each state in the layout that the seat's config names.
 */
public abstract class BaseVideoAvatarView extends BaseAvatarView {
    /** The layouts of a video seat's states. */
    public interface AvatarViewConfig {
        int configDefaultLayout();

        int configLoadingLayout();

        int configPullStreamFailureLayout();
    }

    private final View defaultView;
    private final View loadingView;
    private final View failureView;

    public BaseVideoAvatarView(Context context) {
        super(context);
        AvatarViewConfig config = configAvatarViewConfig();
        LayoutInflater inflater = LayoutInflater.from(context);
        defaultView = inflater.inflate(config.configDefaultLayout(), this, false);
        loadingView = inflater.inflate(config.configLoadingLayout(), this, false);
        failureView = inflater.inflate(config.configPullStreamFailureLayout(), this, false);
        addView(defaultView);
        addView(loadingView);
        addView(failureView);
        showState(defaultView);
    }

    public abstract AvatarViewConfig configAvatarViewConfig();

    protected void showState(View state) {
        defaultView.setVisibility(state == defaultView ? VISIBLE : GONE);
        loadingView.setVisibility(state == loadingView ? VISIBLE : GONE);
        failureView.setVisibility(state == failureView ? VISIBLE : GONE);
    }

    protected View getDefaultView() {
        return defaultView;
    }

    protected View getLoadingView() {
        return loadingView;
    }

    protected View getFailureView() {
        return failureView;
    }
}
