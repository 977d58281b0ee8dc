// Stand-in for FlutterBoost (com.idlefish.flutterboost), which no registry serves.
// What the app does when a route asks for a native page or a Flutter page.
package com.idlefish.flutterboost;

public interface FlutterBoostDelegate {
    void pushNativeRoute(FlutterBoostRouteOptions options);

    void pushFlutterRoute(FlutterBoostRouteOptions options);
}
