/*
 * Lazily created singleton for the whole process that holds modules by name, along with a
 * ModuleConfig loaded from a JSON asset. initFromAssets does its reading on the TaskExecutor pool,
 * so it returns before the config is available. The initialized flag is checked and set while the
 * modules lock is held, which means only the first call loads anything. The application Context is
 * kept rather than the caller's, so the singleton does not hold on to the caller's Context.
 */
package com.baidu.homework.common.module;

import android.content.Context;

import com.baidu.homework.common.task.Task;
import com.baidu.homework.common.task.TaskExecutor;
import com.baidu.homework.common.module.entity.ModuleConfig;
import com.syronix.json.JsonUtils;
import com.baidu.homework.common.utils.FileUtil2;
import com.baidu.homework.common.utils.IoUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class ModuleManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile ModuleManager instance;

    private Map<String,IModule> modules = new HashMap<>();

    private ModuleConfig config;
    /**
     * Written under the modules lock on a pool thread; volatile makes that write visible to
     * readers that do not take the lock.
     */
    private volatile boolean initialized;
    private Context appContext;

    private ModuleManager() {
    }

    /**
     * Double-checked creation: the first check keeps the common path free of locking, and the
     * second check inside the lock stops two threads from each building an instance.
     */
    public static ModuleManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5916, new Class[0], ModuleManager.class);
        if (result.isSupported) {
            return (ModuleManager) result.result;
        }
        if (instance == null) {
            synchronized (ModuleManager.class) {
                if (instance == null) {
                    instance = new ModuleManager();
                }
            }
        }
        return instance;
    }

    public void initFromAssets(final Context context, final String filename) {
        if (PatchProxy.proxy(new Object[]{context, filename}, this, changeQuickRedirect, false, 5917, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        TaskExecutor.execute(new Task() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void work() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5921, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                synchronized (modules) {
                    if (!initialized) {
                        // Clearing before loading means the first successful initialization always
                        // starts from an empty map.
                        modules.clear();
                        appContext = context.getApplicationContext();
                        InputStream in = null;
                        try {
                            in = appContext.getResources().getAssets().open(filename);
                            // The whole asset is read into memory and decoded as UTF-8 before
                            // JsonUtils parses it into a ModuleConfig.
                            String result = new String(FileUtil2.readBytes(in),"utf-8");
                            config = JsonUtils.fromJson(result,ModuleConfig.class);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            IoUtils.closeQuietly(in);
                        }
                        // Set even when opening or parsing threw an IOException, so config stays
                        // as it was (null after a failed first run) and later calls do not try
                        // again.
                        initialized = true;
                    }
                }
            }
        });
    }
}
