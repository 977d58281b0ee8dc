// Stand-in for the Flutter engine's Android embedding (io.flutter), which no registry here serves.
// A method call that arrives from the Dart side: its name and arguments.
package io.flutter.plugin.common;

public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
