/*
 * Declares a router-provided logging service that takes actions with an action type, levelled
 * messages and tagged messages, each with optional string varargs.
 */
package com.syronix.nlog.api;

import com.dradenor.nlog.core.Constants;
import com.dradenor.router.IServiceProvider;

public interface INlogService extends IServiceProvider {
    void logAction(String str, Constants.ActionType actionType);

    void logActionWith(String str, Constants.ActionType actionType, String... strArr);

    void logLevel(String str, int i, String... strArr);

    void logTags(String str, String... strArr);
}
