/*
 * Force-closes every interactive question that may be open in the room, in two passes. The first
 * pass works on the container layer, using either the native container manager or the other
 * container manager depending on a static switch. The second pass finishes every component service
 * registered with the component service manager. Failures in either pass are printed and
 * swallowed, so the second pass and every later service still run. Callers reach the method
 * through the static Companion instance.
 */
package com.dradenor.course_ai.container;

import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.logger.Logger;
import com.zyb.containermanager.NaContainerManager;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.util.ContainerSwitchUtils;

import java.util.Iterator;
import java.util.List;

public final class InteractCloseHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Companion Companion = new Companion();
    private static final String TAG = "InteractAssistant";
    private static final Logger log = new Logger("AI课", true);

    public static void forceFinishInteract() {
        Companion.forceFinishInteract();
    }


    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        public final void forceFinishInteract() {
            // When the patch proxy reports the call as handled, the whole body is skipped,
            // including the service pass.
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35174, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The flag decides which container layer is reset, and only one of the two close paths
            // runs on each call.
            if (ContainerSwitchUtils.useNativeContainer) {
                NaContainerManager.getInstance().forceCloseContainer();
            } else {
                // An exception from the reset is caught here so that the service pass below still
                // runs.
                try {
                    InteractCloseHelper.log.d(InteractCloseHelper.TAG, "请求关闭所有cocos互动题");
                    ContainerManager.getInstance().injectReset(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            List<ControllerProvider.ServiceEntry> serviceEntries = ComponentServiceManager.getInstance().getServiceEntries();
            // A null list means there is nothing to close. An empty list logs and then does
            // nothing.
            if (serviceEntries != null) {
                InteractCloseHelper.log.d(InteractCloseHelper.TAG, "请求关闭所有通用互动题");
                Iterator<ControllerProvider.ServiceEntry> it = serviceEntries.iterator();
                while (it.hasNext()) {
                    ControllerProvider.ServiceEntry next = it.next();
                    // Null entries and entries without a service are skipped.
                    if ((next != null ? next.service : null) != null) {
                        // Each service gets its own try, so one throwing service does not stop the
                        // rest from being finished.
                        try {
                            next.service.forceFinishNoneAnyFeedback();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
