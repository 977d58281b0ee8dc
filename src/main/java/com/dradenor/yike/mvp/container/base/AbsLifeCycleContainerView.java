package com.dradenor.yike.mvp.container.base;

import android.content.Intent;

import com.dradenor.yike.mvp.container.base.data.ContainerInfo;
import com.syronix.common.logger.Logger;

import org.json.JSONObject;

/**
 * The view side of a container: it is taken through the lifecycle steps (LOAD first) and runs the
 * page's own commands. Its steps are the ones that callers fire by name.
 */
public abstract class AbsLifeCycleContainerView {
    private static final Logger L = new Logger("ContainerView", true);

    /** The id of the container that this view belongs to. */
    public final String id;
    protected final ContainerInfo containerInfo;
    protected final boolean needCustomize;

    public AbsLifeCycleContainerView(ContainerInfo containerInfo) {
        this(containerInfo, false);
    }

    public AbsLifeCycleContainerView(ContainerInfo containerInfo, boolean needCustomize) {
        this.containerInfo = containerInfo;
        this.id = containerInfo.containerId;
        this.needCustomize = needCustomize;
    }

    public abstract void onLifeCycleChange(LifeOperate lifeOperate, JSONObject data);

    public abstract void runNormalCommand(String jsMethodName, String params);

    public void load() {
        onLifeCycleChange(LifeOperate.LOAD, null);
    }

    public void destroy(JSONObject data) {
        onLifeCycleChange(LifeOperate.DESTROY, data);
    }

    /** The AI lesson closes the page itself when its interaction ends. */
    public void closeByAi() {
        destroy(null);
    }

    public void onGetActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public abstract void release();

    protected void log(String msg) {
        L.d(getClass().getSimpleName(), msg);
    }

    protected void logError(String msg, Throwable e) {
        L.e(getClass().getSimpleName(), msg, e);
    }
}
