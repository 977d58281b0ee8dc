// Stand-in for an obfuscated copy of the Kotlin runtime that the decompiled SDK classes call
// (kotlin.jvm.internal.DefaultConstructorMarker): the marker type of synthetic constructors.
package i1111ii.i1111iii.i11111ii;

public final class i1111ii1_2 {
    private i1111ii1_2() {
    }
}
