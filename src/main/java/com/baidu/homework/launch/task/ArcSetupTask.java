/*
 * Sets up the Arc logging client at launch. execute hands initArc to WorkRunner; initArc installs
 * the upload worker, registers the user id and activity callbacks, and, outside the live process
 * only, adds a foreground listener, an idle-queued zip-config check and the background-upload
 * flag. The task reports priority 2 in the live process and the base priority elsewhere. Each
 * Robust-instrumented method first asks PatchProxy whether a patch handles the call, and skips its
 * own body when one does. Setup failures are written through Arc.writeLogWithType with the "hall"
 * type instead of being thrown.
 */
package com.baidu.homework.launch.task;

import android.text.TextUtils;

import com.baidu.homework.activity.index.IdleTaskQueue;
import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.login.LoginManager;
import com.baidu.homework.common.net.model.v1.AppSwitchItem;
import com.baidu.homework.common.work.WorkRunner;
import com.baidu.homework.common.work.Worker;
import com.baidu.homework.livecommon.config.SwitchConfig;
import com.baidu.homework.livecommon.config.key.SwitchKey;
import com.baidu.homework.livecommon.configkey.ConfigKey;
import com.baidu.homework.livecommon.configkey.MercuryConfigStore;
import com.baidu.homework.livecommon.cos.ArcUploadWorker;
import com.homework.launchmanager.task.LaunchTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.services.arc.ArcServiceManager;
import com.syronix.arc.config.ArcZipMercuryConfig;
import com.syronix.arc.gate.Arc;
import com.syronix.arc.gate.ArcActivityLifecycleCallback;
import com.dradenor.communication.core.YKPocess;
import com.dradenor.xlsy.lifecycle.AppVisibilityTracker;
import com.baidu.homework.livecommon.util.GsonUtil;

public class ArcSetupTask extends LaunchTask {

    /**
     * Robust patch hook that PatchProxy reads in every instrumented method of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 设置运行优先级
     */
    @Override
    public int getPriority() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11674, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The live process gets a fixed priority of 2; every other process uses LaunchTask's
        // default.
        if (isLiveProcess()) {
            return 2;
        }
        return super.getPriority();
    }

    public ArcSetupTask() {
        // Registers with an empty task name, unlike the other launch tasks in this package.
        super("");
    }

    @Override
    public void execute() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11675, new Class[0], Void.TYPE).isSupported) {
            // Setup is handed to WorkRunner as a Worker rather than run inline in execute.
            WorkRunner.run(new Worker() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void work() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11679, new Class[0], Void.TYPE).isSupported) {
                        ArcSetupTask.this.initArc();
                    }
                }
            });
        }
    }

    private boolean isLiveProcess() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11676, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Both getPriority and initArc use this single live-process test, which a patch can also
        // override.
        return YKPocess.isLiveProcess();
    }

    private void initArc() {
        // Stays false unless the background-upload switch is present and matches exactly 1.
        boolean backgroundUpload = false;
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11677, new Class[0], Void.TYPE).isSupported) {
            try {
                // The worker is installed on ArcServiceManager before its service setup is
                // requested and before Arc registers the user.
                ArcServiceManager.setUploadWorker(ArcUploadWorker.getInstance());
                ArcUploadWorker.getInstance().requestServiceSetup();
                Arc.register(String.valueOf(LoginManager.getInstance().getUid()));
                AppContextHolder.getApplication().registerActivityLifecycleCallbacks(new ArcActivityLifecycleCallback());
                // Everything in this block runs only outside the live process. An exception in any
                // earlier step skips it, because control jumps to the outer catch.
                if (!isLiveProcess()) {
                    // init must come before Companion.get(), which the next line uses to attach
                    // the listener.
                    AppVisibilityTracker.Companion.init(AppContextHolder.getApplication());
                    AppVisibilityTracker.Companion.get().addListener(new AppVisibilityTracker.Listener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onForeground() {
                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11680, new Class[0], Void.TYPE).isSupported) {
                                try {
                                    // Each return to the foreground sends a "hall" event. Any
                                    // Throwable is swallowed so the visibility callback cannot
                                    // fail.
                                    Arc.logWannaToCloudWithType("hall");
                                } catch (Throwable unused) {
                                }
                            }
                        }

                        @Override
                        public void onBackground() {
                        }
                    });
                    IdleTaskQueue idleTaskQueue = new IdleTaskQueue();
                    // The zip-config check is placed on an IdleTaskQueue with 5000 as its enqueue
                    // argument instead of running during setup.
                    idleTaskQueue.enqueue(5000, new Worker() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void work() {
                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11681, new Class[0], Void.TYPE).isSupported) {
                                try {
                                    AppSwitchItem zipSwitch = SwitchConfig.getSwitch(SwitchKey.zbkArcZipSwitchAndroid);
                                    // A missing switch or a match of 0 skips the check entirely;
                                    // any non-zero match goes on to read the Mercury config.
                                    if (zipSwitch != null && zipSwitch.match != 0) {
                                        String config = MercuryConfigStore.getConfig(ConfigKey.zbkArcZipSwitchAndroid);
                                        // A null or empty config is logged with code 2 and ends
                                        // this check.
                                        if (TextUtils.isEmpty(config)) {
                                            Arc.writeLogWithType("hall", 2, "", "", "", "", "");
                                            return;
                                        }
                                        ArcZipMercuryConfig arcZipMercuryConfig = GsonUtil.jsonToBean(config, ArcZipMercuryConfig.class);
                                        // A scan is prepared only when parsing yields an object
                                        // whose total_match is exactly 1; any other value does
                                        // nothing.
                                        if (arcZipMercuryConfig != null && arcZipMercuryConfig.total_match == 1) {
                                            Arc.prepareScanByConfig(arcZipMercuryConfig);
                                        }
                                    }
                                } catch (Exception e) {
                                    // Lookup or parse errors are logged with code 4 plus the
                                    // exception message, so the idle task does not throw.
                                    Arc.writeLogWithType("hall", 4, "", "水星平台配置获取发生错误" + e.getMessage(), "", "", "");
                                }
                            }
                        }
                    });
                    idleTaskQueue.scheduleTasks();
                    AppSwitchItem uploadSwitch = SwitchConfig.getSwitch(SwitchKey.arcBackgroudUpload);
                    // When the switch is absent, setBackgroudUpload is never called. When it is
                    // present, it receives true for match 1 and false for any other value.
                    if (uploadSwitch != null) {
                        if (uploadSwitch.match == 1) {
                            backgroundUpload = true;
                        }
                        Arc.setBackgroudUpload(backgroundUpload);
                    }
                }
            } catch (Exception e) {
                // Any setup failure is logged with code 2 and its message, and the steps after the
                // failing one do not run.
                Arc.writeLogWithType("hall", 2, "", e.getMessage(), "", "", "");
            }
        }
    }
}
