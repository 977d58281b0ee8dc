// Stand-in for the Cocos runtime library (com.zybruntime.lib), which no registry serves: the
// listener the runtime hands its log lines to. No runtime runs here to call it.
package com.zybruntime.lib;

public interface ZYBCocosLogListener {
    void logFromSDK(String tag, String message);
}
