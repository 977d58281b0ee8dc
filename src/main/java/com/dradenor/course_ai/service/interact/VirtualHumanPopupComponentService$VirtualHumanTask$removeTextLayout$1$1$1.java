/*
 * Animator listener for the virtual-human popup's text layout. When the animation ends, it removes
 * the layout from the task's container and clears the popup service's references to that layout's
 * views. The other three callbacks only run the PatchProxy check and do nothing else.
 */
package com.dradenor.course_ai.service.interact;

import android.animation.Animator;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VirtualHumanPopupComponentService$VirtualHumanTask$removeTextLayout$1$1$1
        implements Animator.AnimatorListener {
   /**
    * Keeps the task whose container holds the layout, the layout to remove, and the service whose
    * view fields are cleared.
    */
   VirtualHumanPopupComponentService$VirtualHumanTask$removeTextLayout$1$1$1(
            VirtualHumanPopupComponentService.VirtualHumanTask task,
            View layout,
            VirtualHumanPopupComponentService service) {
        this.task = task;
        this.layout = layout;
        this.service = service;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 35716, new Class[]{Animator.class}, Void.TYPE).isSupported) {
            return;
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 35715, new Class[]{Animator.class}, Void.TYPE).isSupported) {
            return;
        }
        // The view comes off the screen first, before its references are cleared.
        this.task.container.removeView(this.layout);
        VirtualHumanPopupComponentService popupService = service;
        // Nulling these fields means the service no longer holds views from the removed layout, so
        // later code that reads them sees null and not views that are off screen.
        popupService.ivTeacher = null;
        popupService = service;
        popupService.txTeacherParent = null;
        popupService = service;
        popupService.ivPopBg = null;
        popupService = service;
        popupService.textParent = null;
        popupService = service;
        popupService.textLayout = null;
        popupService = service;
        popupService.originalTextView = null;
        popupService = service;
        popupService.chineseTextView = null;
        popupService = service;
        popupService.textLayout = null;
        // Logs through the service's logger under the service's TAG once the cleanup has finished.
        popupService.getL().e(service.TAG, "布局已移除");
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 35717, new Class[]{Animator.class}, Void.TYPE).isSupported) {
            return;
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 35714, new Class[]{Animator.class}, Void.TYPE).isSupported) {
            return;
        }
    }

    /**
     * Checked by PatchProxy in every callback above; the remaining fields are final and set only
     * by the constructor.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    final VirtualHumanPopupComponentService.VirtualHumanTask task;
    final View layout;
    final VirtualHumanPopupComponentService service;
}
