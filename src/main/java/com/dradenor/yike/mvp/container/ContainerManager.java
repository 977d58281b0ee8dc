package com.dradenor.yike.mvp.container;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.livecommon.config.LcsModel;
import com.dradenor.yike.mvp.container.appimpl.BaseWebviewAppContainer;
import com.dradenor.yike.mvp.container.base.AbsAppContainer;
import com.dradenor.yike.mvp.container.base.ContainerStatus;
import com.dradenor.yike.mvp.container.util.ContainerOpeRunner;
import com.dradenor.yike.mvp.container.util.LectureInfoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The room's container layer: it keeps the containers by id, hands them out to the signal
 * consumers, tells the courseware service when a container is ready, and owns the content view
 * that the room places its container layer in. The activity is the one whose window the content
 * is attached to.
 */
public class ContainerManager {
    private static final ContainerManager INSTANCE = new ContainerManager();

    public Activity activity;
    public long courseId;
    public long lessonId;
    private final Map<String, AbsAppContainer> containers = new LinkedHashMap<>();
    private FrameLayout content;
    private ReadyCall readyCall;
    /** The lesson's lecture: its pages, with the ones inserted during class. */
    public LectureInfoUtil lectureInfoUtil;
    /** Signal number → the container action it drives (3 create, 1 update, 2 reset, 4 destroy). */
    private final Map<Integer, Integer> signalMapper = new HashMap<>();
    /** Runs the operations that show and activate the layer's containers. */
    public ContainerOpeRunner containerOpeRunner = new ContainerOpeRunner();
    /** When the courseware began loading its current page (ms), for the load-time stat. */
    private long timeOfCoursewareBeginLoad;

    public interface ReadyCall {
        void onReady(Boolean ready);
    }

    /** Hands data from the room to its containers' pages. */
    public interface AppContainerPresenter {
        void injectDataToContainer(String type, String data);
    }

    protected ContainerManager() {
    }

    public static ContainerManager getInstance() {
        return INSTANCE;
    }

    public long getCourseId() {
        return courseId;
    }

    public long getLessonId() {
        return lessonId;
    }

    public void setTimeOfCoursewareBeginLoad(long time) {
        this.timeOfCoursewareBeginLoad = time;
    }

    public synchronized AbsAppContainer obtainAppContainer(String containerId) {
        return containers.get(containerId);
    }

    /** A container registers itself here when built; it replaces a holder of the same id. */
    public synchronized void putContainer(AbsAppContainer container) {
        AbsAppContainer previous = containers.put(container.containerId, container);
        if (previous != null && previous != container) {
            container.takePendingData(previous);
        }
    }

    public synchronized void removeContainer(AbsAppContainer container) {
        if (containers.get(container.containerId) == container) {
            containers.remove(container.containerId);
        }
    }

    /** The name the layer's containers know the page by: they are named as the signals name them. */
    public String verifyPage(String page) {
        return page;
    }

    public synchronized Map<Integer, Integer> collectSignalMapper() {
        return new HashMap<>(signalMapper);
    }

    /** A container that is made but not yet ready holds the layer's signals back. */
    public boolean isContainerInBlock() {
        for (AbsAppContainer container : snapshot()) {
            if (container.currentStatus == ContainerStatus.CREATED) {
                return true;
            }
        }
        return false;
    }

    public boolean isBlock() {
        return isContainerInBlock();
    }

    public void setReadyCall(ReadyCall readyCall) {
        this.readyCall = readyCall;
    }

    public void onContainerStatus(AbsAppContainer container) {
        if (readyCall != null) {
            readyCall.onReady(container.currentStatus == ContainerStatus.ACTIVE);
        }
    }

    /** Keeps the content's children in level order, the highest drawn last. */
    public void onLevelChanged(AbsAppContainer container) {
        if (content == null || content.getChildCount() < 2) {
            return;
        }
        List<View> children = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            children.add(content.getChildAt(i));
        }
        children.sort((a, b) -> Integer.compare(levelOf(a), levelOf(b)));
        for (View child : children) {
            child.bringToFront();
        }
    }

    private int levelOf(View view) {
        Object tag = view.getTag();
        AbsAppContainer container = tag instanceof String ? obtainAppContainer((String) tag) : null;
        return container == null || container.getContainerLevel() == null ? 0 : container.getContainerLevel().level;
    }

    public FrameLayout getContent() {
        if (content == null) {
            content = new FrameLayout(AppContextHolder.getAppContext());
            content.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    View parent = (View) v.getParent();
                    activity = findActivity(parent != null ? parent.getContext() : v.getContext());
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return content;
    }

    /** Takes the layer off a room that still holds it (one closing), so that another room can lay it. */
    public void detachContent() {
        FrameLayout layer = getContent();
        if (layer.getParent() != null) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Every container is given the data; one whose page is not ready keeps it until it is. */
    public AppContainerPresenter getAppContainerPresenter() {
        return (type, data) -> {
            for (AbsAppContainer container : snapshot()) {
                container.injectData(type, data);
            }
        };
    }

    public void injectReset(LcsModel lcsModel) {
        for (AbsAppContainer container : snapshot()) {
            if (container instanceof BaseWebviewAppContainer) {
                ((BaseWebviewAppContainer) container).invokeReset(lcsModel);
            }
        }
    }

    public void injectDestroy(LcsModel lcsModel) {
        for (AbsAppContainer container : snapshot()) {
            container.invokeDestroy(lcsModel);
        }
    }

    public void onGetActivityResult(int requestCode, int resultCode, Intent data) {
        for (AbsAppContainer container : snapshot()) {
            container.onGetActivityResult(requestCode, resultCode, data);
        }
    }

    private synchronized List<AbsAppContainer> snapshot() {
        return new ArrayList<>(containers.values());
    }

    public void release() {
        for (AbsAppContainer container : snapshot()) {
            container.release();
        }
        synchronized (this) {
            containers.clear();
        }
        if (content != null) {
            content.removeAllViews();
        }
        readyCall = null;
        activity = null;
    }
}
