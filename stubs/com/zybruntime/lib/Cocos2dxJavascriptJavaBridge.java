// Stand-in for the Cocos runtime library (com.zybruntime.lib), which no registry serves: the
// bridge that runs a script in the runtime's JavaScript engine. No engine runs here, so a
// script has nowhere to run and is dropped.
package com.zybruntime.lib;

public final class Cocos2dxJavascriptJavaBridge {
    private Cocos2dxJavascriptJavaBridge() {
    }

    public static void evalString(String script) {
    }
}
