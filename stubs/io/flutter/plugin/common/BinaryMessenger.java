// Stand-in for the Flutter engine's Android embedding (io.flutter), which no registry here serves.
// The channel to the Dart side of an engine; no Dart program runs here.
package io.flutter.plugin.common;

public interface BinaryMessenger {
}
