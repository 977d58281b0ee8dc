/*
 * Supplies two string maps, one of custom parameters and one of environment parameters.
 */
package com.syronix.nlog.api;

import java.util.Map;

public interface NlogParamsProvider {
    Map<String, String> getCustomParams();

    Map<String, String> getEnvParams();
}
