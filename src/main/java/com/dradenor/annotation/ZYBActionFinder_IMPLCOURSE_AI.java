/*
 * Resolves the ai-prefixed web action names of an AI course container to handler class names; they
 * cover unlocking interaction, menus, loading, speech submission, credits and showing the digital
 * human. Nine entries go into a static map when an instance is built. findAction returns the entry
 * unless the Robust patch hook answers first.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public final class ZYBActionFinder_IMPLCOURSE_AI implements WebActionContainer.IActionFinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    // Web action name -> fully qualified name of the class handling it
    private static final HashMap<String, String> annoCaches = new HashMap<>();

    /**
     * Running this again on a later construction overwrites each key with the same value, so the
     * map stays at nine entries.
     */
    public ZYBActionFinder_IMPLCOURSE_AI() {
        annoCaches.put("aiInteractiveUnlock", "com.dradenor.course_ai.actions.AiInteractiveUnlockAction");
        annoCaches.put("aiGobackRoom", "com.dradenor.course_ai.actions.AiGobackRoomAction");
        annoCaches.put("aiGetCurrentCredits", "com.dradenor.course_ai.actions.AiGetCurrentCreditsAction");
        annoCaches.put("aiMenu", "com.dradenor.course_ai.actions.AiMenuAction");
        annoCaches.put("aiShowDigitalHuman", "com.dradenor.course_ai.actions.AiShowDigitalHumanAction");
        annoCaches.put("aiLoading", "com.dradenor.course_ai.actions.AiLoadingAction");
        annoCaches.put("aiSpeechSubmit", "com.dradenor.course_ai.actions.AiSpeechSubmitAction");
        annoCaches.put("aiClosedContainer", "com.dradenor.course_ai.actions.AiClosedContainerAction");
        annoCaches.put("aiAnimateCreditsMilestone", "com.dradenor.course_ai.actions.AiAnimateCreditsMilestoneAction");
    }

    @Override // com.dradenor.annotation.WebActionContainer.IActionFinder
    public String findAction(String actionName) {
        // Robust hot-patch hook: a patched implementation takes precedence
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{actionName}, this, changeQuickRedirect, false, 33915, new Class[]{String.class}, String.class);
        // For example, aiMenu yields AiMenuAction, while aimenu or an unlisted name yields null.
        return proxy.isSupported ? (String) proxy.result : annoCaches.get(actionName);
    }
}
