// Stand-in for FlutterBoost (com.idlefish.flutterboost), which no registry serves.
// The page that a route asks for, with its arguments.
package com.idlefish.flutterboost;

import java.util.Map;

public class FlutterBoostRouteOptions {
    private final String pageName;
    private final Map<String, Object> arguments;
    private final String uniqueId;
    private final boolean opaque;

    public FlutterBoostRouteOptions(String pageName, Map<String, Object> arguments, String uniqueId, boolean opaque) {
        this.pageName = pageName;
        this.arguments = arguments;
        this.uniqueId = uniqueId;
        this.opaque = opaque;
    }

    public String pageName() {
        return pageName;
    }

    public Map<String, Object> arguments() {
        return arguments;
    }

    public String uniqueId() {
        return uniqueId;
    }

    public boolean opaque() {
        return opaque;
    }
}
