// Stand-in for the Cocos game engine's JavaScript bridge (org.cocos2dx.javascript), which no
// registry serves: what the engine's scripts call on the app. No engine runs here to call it.
package org.cocos2dx.javascript;

public interface AppJavaScriptPluginListener {
    void callFromJs(String action, String paramsJson);
}
