// Stand-in for an obfuscated copy of the Kotlin runtime's parameter check
// (kotlin.jvm.internal.Intrinsics.checkNotNullParameter), which it hands on to.
package runtime.internal.checks;

public class NullChecks {
    public static void checkParameter(Object value, String paramName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, paramName);
    }
}
