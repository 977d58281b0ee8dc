package com.dradenor.yike.mvp.container.base;

import android.content.Intent;

import com.baidu.homework.livecommon.config.LcsModel;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.appimpl.ContainerParam;
import com.dradenor.yike.mvp.container.signal.v2.core.courseware.CourseWareSignalMessageDispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * One container of the room's container layer, known to the ContainerManager by its id from the
 * moment it is built. Data injected before the container is ready is kept and handed on in order
 * once it is; readiness also lets the consumer that asked for the container have the signals it
 * held back.
 */
public abstract class AbsAppContainer {
    protected final ContainerManager containerManager;
    public final String containerId;
    protected ContainerLevel containerLevel;
    protected final ContainerParam param;
    /** Set by the page when it has finished its own loading. */
    public boolean isSelfReady;
    public ContainerStatus currentStatus = ContainerStatus.CREATED;
    private final List<String[]> pendingData = new ArrayList<>();

    protected AbsAppContainer(ContainerManager containerManager, String containerId, ContainerLevel containerLevel, ContainerParam param) {
        this.containerManager = containerManager;
        this.containerId = containerId;
        this.containerLevel = containerLevel;
        this.param = param;
        containerManager.putContainer(this);
    }

    /** Hands the data to the page; false when the page cannot take it yet. */
    protected abstract boolean deliverData(String action, String data);

    public void injectData(String action, String data) {
        if (currentStatus == ContainerStatus.DESTROYED) {
            return;
        }
        if (currentStatus != ContainerStatus.ACTIVE || (!pendingData.isEmpty() && !deliverPendingData())
                || !deliverData(action, data)) {
            pendingData.add(new String[]{action, data});
        }
    }

    /** Hands the kept data to the page in order; false when the page stops taking it. */
    private boolean deliverPendingData() {
        while (!pendingData.isEmpty()) {
            String[] item = pendingData.get(0);
            if (!deliverData(item[0], item[1])) {
                return false;
            }
            pendingData.remove(0);
        }
        return true;
    }

    /** Takes over what a container of the same id (a holder) kept before this one existed. */
    public void takePendingData(AbsAppContainer previous) {
        pendingData.addAll(0, previous.pendingData);
        previous.pendingData.clear();
    }

    public void readyCurrentContainer() {
        if (currentStatus == ContainerStatus.DESTROYED) {
            return;
        }
        currentStatus = ContainerStatus.ACTIVE;
        deliverPendingData();
        notifyStatus();
        if (param != null && param.consumer != null) {
            CourseWareSignalMessageDispatcher.getInstance().releaseBlocked(param.consumer);
        }
    }

    /**
     * Takes the container towards the status that its owner wants: ACTIVE loads its page (it is
     * ready at once when it needs no loading of its own), DESTROYED releases it.
     */
    public void setShouldStatus(ContainerStatus status) {
        if (status == ContainerStatus.DESTROYED) {
            release();
        } else if (status == ContainerStatus.ACTIVE && currentStatus == ContainerStatus.CREATED) {
            load();
            if (isSelfReady) {
                readyCurrentContainer();
            }
        }
    }

    /** Starts loading the container's page; the page calls readyCurrentContainer when it is done. */
    protected void load() {
    }

    public void notifyStatus() {
        containerManager.onContainerStatus(this);
    }

    public ContainerLevel getContainerLevel() {
        return containerLevel;
    }

    public void setContainerLevel(ContainerLevel containerLevel) {
        if (containerLevel != null && containerLevel != this.containerLevel) {
            this.containerLevel = containerLevel;
            containerManager.onLevelChanged(this);
        }
    }

    public ContainerParam getParam() {
        return param;
    }

    /** The page moves on with the signal; a container without a page has nothing to move. */
    public void update(LcsModel lcsModel) {
    }

    /** The page goes back to its start with the signal. */
    public void reset(LcsModel lcsModel) {
    }

    public void invokeDestroy(LcsModel lcsModel) {
        release();
    }

    public void onGetActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
        if (currentStatus == ContainerStatus.DESTROYED) {
            return;
        }
        currentStatus = ContainerStatus.DESTROYED;
        pendingData.clear();
        containerManager.removeContainer(this);
    }
}
