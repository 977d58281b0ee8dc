/*
 * Decides which pre-class courseware container to start and starts it through the shared
 * PreClassContainerManager singleton. loadAppContainer first checks the manager's activity: a
 * paused PreLiveCacheHybridActivity defers loading by setting allowLoadByResume, and one that is
 * restoring skips loading. It then reads a remote switch to choose between a native Cocos
 * container and an H5 web view container. Each container starts only when its downloaded resource
 * path is non-empty. Every method first offers the call to PatchProxy and returns the patched
 * result when that reports isSupported.
 */
package com.dradenor.yike.mvp.preclass;

import android.text.TextUtils;

import com.baidu.homework.common.net.model.v1.AppSwitchItem;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.config.SwitchConfig;
import com.baidu.homework.livecommon.config.key.SwitchKey;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.container.base.AbsAppContainer;
import com.dradenor.yike.mvp.container.base.ContainerStatus;
import com.dradenor.yike.mvp.container.preappImpl.PreClassCocosNaAppContainer;
import com.dradenor.yike.mvp.container.preappImpl.PreClassContainerManager;
import com.dradenor.yike.mvp.container.preappImpl.PreH5WebAppContainer;
import com.dradenor.yike.mvp.container.presenter.IContainerPresenter;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.container.util.ContainerOpeRunner;
import com.dradenor.yike.mvp.container.util.LectureInfoUtil;
import com.dradenor.yike.mvp.mix.ppt.CommonH5ComponentService;
import com.dradenor.yike.mvp.mix.ppt.MixPPtParamsUtils;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;

import java.util.List;

public class PreClassContainerPresenter implements IContainerPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "PreContainerPresenter";
    private String pageId = "default";
    /**
     * Singleton handed to every container built below through its constructor; loadAppContainer
     * reads its activity field and writes its allowLoadByResume field.
     */
    private PreClassContainerManager preContainerManager = PreClassContainerManager.getInstance();
    /**
     * Fixed keys used for both the cached source-type lookup and every CommonH5ComponentService in
     * installMixCommonService.
     */
    private long lessonId = 102;
    private long courseId = 101;

    @Override
    public void loadAppContainer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54137, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RecoverLog.d(TAG, "cuotiben-开始启动容器");
        if (this.preContainerManager == null) {
            RecoverLog.e(TAG, "containerManager is null");
            return;
        }
        // The pause and restore checks apply only when the manager holds a
        // PreLiveCacheHybridActivity; any other activity, or none, goes straight to container
        // selection.
        if (this.preContainerManager.activity != null && (this.preContainerManager.activity instanceof PreLiveCacheHybridActivity)) {
            if (((PreLiveCacheHybridActivity) this.preContainerManager.activity).isPause) {
                RecoverLog.e(TAG, "activity is pause,load container by resume");
                // Loading is skipped while paused, and the flag stays true until a later call
                // finds the activity running and clears it in the branch below.
                this.preContainerManager.allowLoadByResume = true;
                return;
            } else {
                this.preContainerManager.allowLoadByResume = false;
                // A restoring activity gets no new container here, even though the pause flag has
                // already been cleared.
                if (((PreLiveCacheHybridActivity) this.preContainerManager.activity).currentIsRestore()) {
                    RecoverLog.e(TAG, "activity is restore");
                    return;
                }
            }
        }
        boolean preClassCocosSwitch = getPreClassCocosSwitch();
        if (preClassCocosSwitch) {
            // When the switch picks Cocos but the resource path for 354 is empty, the method
            // returns without falling back to the web container.
            if (!checkNaCocosPackage()) {
                RecoverLog.d(TAG, "不启动课件容器，因为没有CocosSDK 83程序包");
                return;
            } else {
                // The new container is not stored in this class; it is marked not self-ready and
                // asked for ACTIVE status. The web path below uses the same container id string.
                PreClassCocosNaAppContainer container = new PreClassCocosNaAppContainer(this.preContainerManager, "PRE_CLASS_COCOS_CONTAINER_ID");
                container.isSelfReady = false;
                container.setShouldStatus(ContainerStatus.ACTIVE);
                return;
            }
        }
        // Reached only when the switch selects the web view; an empty path for resource 352 means
        // no container is started at all.
        if (TextUtils.isEmpty(DownPathConfig.getContainerResource(352))) {
            RecoverLog.d(TAG, "不启动课件容器，因为没有Webview 352资源包");
        } else {
            AbsAppContainer container = new PreH5WebAppContainer(this.preContainerManager, "PRE_CLASS_COCOS_CONTAINER_ID");
            container.isSelfReady = false;
            container.setShouldStatus(ContainerStatus.ACTIVE);
        }
    }

    @Override
    public void loadAppConsumer() {
    }

    // A match value of 1 selects the web view container instead of the Cocos one.
    private boolean getPreClassCocosSwitch() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54138, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        AppSwitchItem switchItem = SwitchConfig.getSwitchItem(SwitchKey.mistakeNotebookUseWebview);
        RecoverLog.d(TAG, "getPreClassCocosSwitch useWebview.match:" + switchItem.match);
        // Any other match value, for example 0, keeps the Cocos path.
        return switchItem.match != 1;
    }

    private void installMixCommonService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54139, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RecoverLog.e(TAG, "初始化MixCommon容器");
        // A null or empty list installs nothing; otherwise one new service is created and
        // installed per entry, so a repeated source type is installed once for each time it
        // appears.
        List<Integer> sourceTypeListByCache = MixPPtParamsUtils.getSourceTypeListByCache(this.courseId, this.lessonId);
        if (sourceTypeListByCache == null || sourceTypeListByCache.size() <= 0) {
            return;
        }
        for (Integer num : sourceTypeListByCache) {
            RecoverLog.e(TAG, "初始化通用H5容器:" + num);
            CommonH5ComponentService commonH5ComponentService = new CommonH5ComponentService(ComponentServiceManager.getInstance(), this.courseId, this.lessonId, num.intValue());
            commonH5ComponentService.install();
        }
    }

    @Override
    public void adjustH5Page(String url, boolean cache, LectureInfoUtil lectureInfoUtil, ContainerOpeRunner containerOpeManager) {
    }

    private boolean checkNaCocosPackage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54140, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // True only when the resource path for 354 is non-empty; this is the gate for the Cocos
        // container.
        return !TextUtils.isEmpty(DownPathConfig.getContainerResource(354));
    }
}
