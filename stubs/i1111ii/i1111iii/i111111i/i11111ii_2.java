// Stand-in for an obfuscated copy of the Kotlin runtime that the decompiled SDK classes call
// (kotlin.jvm.functions.Function1): a function of one argument.
package i1111ii.i1111iii.i111111i;

public interface i11111ii_2<P1, R> {
    R invoke(P1 p1);
}
