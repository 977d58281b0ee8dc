/*
 * Resolves the correct-prefixed web action names of an AI teaching flow, covering recording,
 * playback, animation, loading and stage advance, to their handler class names. The constructor
 * writes eight entries into a static map shared by all instances. findAction returns the mapped
 * name unless the Robust hook supplies its own.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public final class ZYBActionFinder_IMPLCOMPONENT_AI_LEARNING implements WebActionContainer.IActionFinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    // Web action name -> fully qualified name of the class handling it
    private static final HashMap<String, String> annoCaches = new HashMap<>();

    public ZYBActionFinder_IMPLCOMPONENT_AI_LEARNING() {
        annoCaches.put("correctCancelRecord", "com.dradenor.yike.ai.teaching.action.CorrectCancelRecordAction");
        annoCaches.put("correctAnim", "com.dradenor.yike.ai.teaching.action.CorrectAnimAction");
        annoCaches.put("correctStopRecord", "com.dradenor.yike.ai.teaching.action.CorrectStopRecordAction");
        // Two keys differ from their classes: correctPlay maps to CorrectPlaySucAction, and
        // correctPrePlay maps to CorrectPreCacheAction.
        annoCaches.put("correctPlay", "com.dradenor.yike.ai.teaching.action.CorrectPlaySucAction");
        annoCaches.put("correctLoadSuc", "com.dradenor.yike.ai.teaching.action.CorrectLoadSucAction");
        annoCaches.put("correctNextStage", "com.dradenor.yike.ai.teaching.action.CorrectNextStageAction");
        annoCaches.put("correctPrePlay", "com.dradenor.yike.ai.teaching.action.CorrectPreCacheAction");
        annoCaches.put("correctStartRecord", "com.dradenor.yike.ai.teaching.action.CorrectStartRecordAction");
    }

    @Override // com.dradenor.annotation.WebActionContainer.IActionFinder
    public String findAction(String actionName) {
        // Robust hot-patch hook: a patched implementation takes precedence
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{actionName}, this, changeQuickRedirect, false, 33913, new Class[]{String.class}, String.class);
        // An unmapped name such as correctPause returns null. A null actionName also returns null,
        // because no null key is ever stored.
        return proxy.isSupported ? (String) proxy.result : annoCaches.get(actionName);
    }
}
