// Stand-in for the Flutter engine's Android embedding (io.flutter), which no registry here serves.
package io.flutter.embedding.android;

public class FlutterActivityLaunchConfigs {
    public enum BackgroundMode {
        opaque,
        transparent
    }
}
