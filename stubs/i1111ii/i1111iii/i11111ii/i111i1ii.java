// Stand-in for an obfuscated copy of the Kotlin runtime that the decompiled SDK classes call
// (kotlin.jvm.internal.Intrinsics); it hands on to the real one.
package i1111ii.i1111iii.i11111ii;

public class i111i1ii {
    public static void i1111i1i(Object value, String paramName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void i11111i1(Object value, String expression) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void i111111i(Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(value);
    }

    public static boolean i111111i(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }
}
