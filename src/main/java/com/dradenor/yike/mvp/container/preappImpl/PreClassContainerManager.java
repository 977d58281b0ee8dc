package com.dradenor.yike.mvp.container.preappImpl;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.presenter.IContainerPresenter;
import com.dradenor.yike.mvp.container.presenter.PreClassContainerBizInstanceI;

/**
 * The container layer of the pre-class page: the page hands itself in on creation, the presenter
 * that the page makes starts the containers at once, or on the page's next resume when it was
 * paused, and the containers' views go over the page through its IContainerAddCallback.
 */
public class PreClassContainerManager extends ContainerManager {
    private static final PreClassContainerManager INSTANCE = new PreClassContainerManager();

    /** Set by the presenter when the page was paused as it tried to load; the next resume loads. */
    public boolean allowLoadByResume;
    private IContainerAddCallback addCallback;
    private IContainerPresenter presenter;

    public static PreClassContainerManager getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, IContainerAddCallback addCallback, PreClassContainerBizInstanceI bizInstance) {
        this.activity = activity;
        this.addCallback = addCallback;
        presenter = bizInstance.initBizContainer(this, lessonId, courseId);
        presenter.loadAppContainer();
    }

    public void onResumeFromActivity() {
        if (allowLoadByResume && presenter != null) {
            presenter.loadAppContainer();
        }
    }

    /** The containers go on while the page is paused; only a load waits for the resume. */
    public void onPauseFromActivity() {
    }

    public void addContainerView(View view, ViewGroup.LayoutParams layoutParams) {
        if (addCallback != null) {
            addCallback.addContainerView(view, layoutParams);
        }
    }

    public void removeContainerView(View view) {
        if (addCallback != null) {
            addCallback.removeContainerView(view);
        }
    }

    @Override
    public void release() {
        super.release();
        addCallback = null;
        presenter = null;
        allowLoadByResume = false;
    }
}
