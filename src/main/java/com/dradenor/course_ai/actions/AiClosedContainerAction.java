/*
 * Closes the AI interaction container when the page reports that an interaction ended. It marks
 * the interaction closed by its id, shuts the container down, then asks AiInteractManager to run
 * the next interaction. How the container is shut down depends on the global useNativeContainer
 * switch. It also depends on whether the view is a web container other than the one with id
 * "H5_INTERACT_ID_1".
 */
package com.dradenor.course_ai.actions;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.logger.Logger;
import com.dradenor.annotation.FeAction;
import com.dradenor.course_ai.signal.AiInteractManager;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.base.AbsLifeCycleContainerView;
import com.dradenor.yike.mvp.container.base.action.ContainerAction;
import com.dradenor.yike.mvp.container.impl.ContainerViewWebImpl;
import com.dradenor.yike.mvp.container.util.ContainerSwitchUtils;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

@FeAction(name = "aiClosedContainer")
public final class AiClosedContainerAction extends ContainerAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * getL and setL expose this logger. setL rejects null through Kotlin's parameter check.
     */
    private Logger logger = new Logger("ContainerAction", true);

    public final Logger getL() {
        return this.logger;
    }

    public final void setL(Logger logger) {
        if (!PatchProxy.proxy(new Object[]{logger}, this, changeQuickRedirect, false, 35103, new Class[]{Logger.class}, Void.TYPE).isSupported) {
            Intrinsics.checkNotNullParameter(logger, "<set-?>");
            this.logger = logger;
        }
    }

    public void onContainerAction(Activity activity, JSONObject params, AbsLifeCycleContainerView containerView) {
        // Robust hot-fix hook: a patched implementation, when present, replaces this body.
        if (!PatchProxy.proxy(new Object[]{activity, params, containerView}, this, changeQuickRedirect, false, 35104, new Class[]{Activity.class, JSONObject.class, AbsLifeCycleContainerView.class}, Void.TYPE).isSupported) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(params, "params");
            Intrinsics.checkNotNullParameter(containerView, "containerView");
            this.logger.d("AiClosedContainerAction", "params = " + params);
            // A missing or non-numeric interactId becomes 0, which is still passed to
            // interactClosed.
            long interactId = params.optLong("interactId", 0L);
            AiInteractManager.interactClosed(interactId);
            // Without the native container, web containers other than "H5_INTERACT_ID_1" are
            // destroyed and every other view is reset. With the native container, both paths call
            // closeByAi.
            if (containerView instanceof ContainerViewWebImpl && !Intrinsics.areEqual("H5_INTERACT_ID_1", containerView.id)) {
                if (ContainerSwitchUtils.useNativeContainer) {
                    containerView.closeByAi();
                } else {
                    ContainerManager.getInstance().injectDestroy(null);
                }
            } else if (ContainerSwitchUtils.useNativeContainer) {
                containerView.closeByAi();
            } else {
                ContainerManager.getInstance().injectReset(null);
            }

            // Runs after the close or reset step in every branch, and after interactClosed.
            AiInteractManager.doNextInteract();
        }
    }
}
