/*
 * Declares a router-provided service with an event logging call and a level logging call.
 */
package com.syronix.nlog.api;

import com.dradenor.router.IServiceProvider;

public interface IDeprecatedNlogService extends IServiceProvider {
    void logEvent(String str, String str2, int i);

    void logLevel(String str, int i, String... strArr);
}
