// Stand-in for an obfuscated copy of the Kotlin runtime that the decompiled SDK classes call
// (kotlin.Unit): the one value of a function that returns nothing.
package i1111ii;

public final class i11i1ii {
    public static final i11i1ii i111111i = new i11i1ii();

    private i11i1ii() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
