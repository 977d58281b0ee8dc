package com.syronix.airclass.live.action;

import com.dradenor.process.annotation.ProcessAction;

/**
 * Finds the action that another process asked for by its class name: only classes marked
 * {@link ProcessAction} are handed out, as a new instance.
 */
public final class ActionRegistry {

    private ActionRegistry() {
    }

    public static Object find(String actionName) {
        if (actionName == null) {
            return null;
        }
        try {
            Class<?> action = Class.forName(actionName);
            if (!action.isAnnotationPresent(ProcessAction.class)) {
                return null;
            }
            return action.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
