package com.zbk.falcon_prepare_module;

import android.app.Application;

import com.idlefish.flutterboost.FlutterBoostDelegate;
import com.melviro.FalconPlugin;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * The app's one Flutter engine: init creates it with the Falcon plugin added and hands it to the
 * ready callback; the Falcon plugin is looked up on it. The route delegate is for the pages that
 * Dart opens, and no Dart program runs on the stand-in engine, so nothing is routed through it.
 */
public final class LoginSession {

    /** Told when the engine exists. */
    public interface EngineReadyCallback {
        void onEngineReady(FlutterEngine engine);
    }

    private static FlutterEngine engine;

    private LoginSession() {
    }

    public static synchronized void init(Application application, FlutterBoostDelegate routeDelegate,
                                         EngineReadyCallback callback) {
        if (engine == null) {
            engine = new FlutterEngine(application);
            // The app's plugins join the engine as it is made, as Flutter's plugin registrant adds them.
            engine.getPlugins().add(new FalconPlugin());
        }
        if (callback != null) {
            callback.onEngineReady(engine);
        }
    }

    /** The engine made by init; null before it. */
    public static synchronized FlutterEngine getFlutterEngine() {
        return engine;
    }
}
