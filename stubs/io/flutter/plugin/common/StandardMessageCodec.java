// Stand-in for the Flutter engine's Android embedding (io.flutter), which no registry here serves.
// The codec for Flutter's standard message types.
package io.flutter.plugin.common;

public class StandardMessageCodec implements MessageCodec<Object> {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
}
