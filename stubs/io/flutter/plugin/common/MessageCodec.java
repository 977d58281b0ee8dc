// Stand-in for the Flutter engine's Android embedding (io.flutter), which no registry here serves.
// How a channel's messages are encoded for the Dart side.
package io.flutter.plugin.common;

public interface MessageCodec<T> {
}
