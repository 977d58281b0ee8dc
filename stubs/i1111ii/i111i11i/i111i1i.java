// Stand-in for an obfuscated copy of the Kotlin runtime that the decompiled SDK classes call
// (kotlin.text.StringsKt); each member hands on to the real one.
package i1111ii.i111i11i;

public class i111i1i {
    public static String i11111i(String text, int count) {
        return kotlin.text.StringsKt.take(text, count);
    }

    /** contains(other, ignoreCase), with the defaults mask of the compiled call (2: ignoreCase left out). */
    public static boolean i11111i1(CharSequence text, CharSequence other, boolean ignoreCase, int mask, Object unused) {
        return kotlin.text.StringsKt.contains(text, other, (mask & 2) == 0 && ignoreCase);
    }
}
