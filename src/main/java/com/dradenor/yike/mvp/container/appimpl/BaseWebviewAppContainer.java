/*
 * Runs a container's page in a web view held in containerViewWeb. Data delivery, lifecycle hooks
 * and activity results all go to that view and are skipped while it is null. ContainerManager
 * reaches every web container's reset through invokeReset, and release drops the view so later
 * calls fall through those null checks.
 */
package com.dradenor.yike.mvp.container.appimpl;

import android.content.Intent;

import com.baidu.homework.livecommon.config.LcsModel;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.base.AbsAppContainer;
import com.dradenor.yike.mvp.container.base.AbsLifeCycleContainerView;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.container.base.LifeOperate;
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant;

/**
 * A container whose page is a web view: injected data runs as the page's command of that name,
 * and reset and destroy go to the page as lifecycle hooks.
 */
public abstract class BaseWebviewAppContainer extends AbsAppContainer {
    /**
     * Stays null until it is assigned and becomes null again after release. Every method here
     * checks it before use.
     */
    public AbsLifeCycleContainerView containerViewWeb;

    protected BaseWebviewAppContainer(ContainerManager containerManager, String containerId, ContainerLevel containerLevel, ContainerParam param) {
        super(containerManager, containerId, containerLevel, param);
    }

    @Override
    protected boolean deliverData(String action, String data) {
        // With no page, the method returns false, so the data counts as undelivered instead of
        // running as a command.
        if (containerViewWeb == null) {
            return false;
        }
        containerViewWeb.runNormalCommand(action, data);
        return true;
    }

    @Override
    public void update(LcsModel lcsModel) {
        if (containerViewWeb != null) {
            containerViewWeb.onLifeCycleChange(LifeOperate.UPDATE, SignalTraceCollectorAssistant.appendTraceDot(null, lcsModel));
        }
    }

    @Override
    public void reset(LcsModel lcsModel) {
        // reset and the manager's injectReset share this one path, so both send the same RESET
        // hook to the page.
        invokeReset(lcsModel);
    }

    public void invokeReset(LcsModel lcsModel) {
        if (containerViewWeb != null) {
            containerViewWeb.onLifeCycleChange(LifeOperate.RESET, SignalTraceCollectorAssistant.appendTraceDot(null, lcsModel));
        }
    }

    @Override
    public void invokeDestroy(LcsModel lcsModel) {
        // The page is told to destroy before the base class does its own destroy handling.
        if (containerViewWeb != null) {
            containerViewWeb.destroy(SignalTraceCollectorAssistant.appendTraceDot(null, lcsModel));
        }
        super.invokeDestroy(lcsModel);
    }

    @Override
    public void onGetActivityResult(int requestCode, int resultCode, Intent data) {
        if (containerViewWeb != null) {
            containerViewWeb.onGetActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void release() {
        // The base release runs first. The view is then released and nulled, so any later call on
        // this container is skipped by the null checks.
        super.release();
        if (containerViewWeb != null) {
            containerViewWeb.release();
            containerViewWeb = null;
        }
    }
}
