/*
 * Ties a record task to the owner's lifecycle: onResume posts recordTask on recordHandler, onPause
 * removes it, and onDestroy clears every pending callback and drops the handler. Each step acts
 * only while a handler is set. After destroy the handler is null, so a later resume posts nothing.
 */
package com.baidu.homework.livecommon.baseroom.component.service.common;

import android.os.Handler;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.logger.Logger;

public class MemoryRecordComponentService extends AbsComponentService {
    public static ChangeQuickRedirect changeQuickRedirect;
    static final Logger logger = new Logger("commonService", true);
    private Handler recordHandler;
    private Runnable recordTask;

    protected MemoryRecordComponentService() {
        super(null);
    }

    @Override
    public void onCreate(LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 12397, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(lifecycleOwner);
    }

    @Override
    public void onResume(LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 12398, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onResume(lifecycleOwner);
        if (this.recordHandler != null) {
            // Posting in onResume and removing in onPause keeps the task pending only while the
            // owner is resumed.
            this.recordHandler.post(this.recordTask);
        }
    }

    @Override
    public void onPause(LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 12399, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPause(lifecycleOwner);
        if (this.recordHandler != null) {
            this.recordHandler.removeCallbacks(this.recordTask);
        }
    }

    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 12400, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        // Base teardown, which covers observer removal and the memory watch, runs before this
        // handler is cleared.
        super.onDestroy(lifecycleOwner);
        if (this.recordHandler != null) {
            // Clears everything still queued on the handler, not only recordTask, before dropping
            // the reference.
            this.recordHandler.removeCallbacksAndMessages(null);
            this.recordHandler = null;
        }
        logger.e("memoryRecord", "MemoryRecordComponentService 服务卸载");
    }
}
