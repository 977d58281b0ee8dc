// Stand-in for an obfuscated copy of the Kotlin runtime that the decompiled SDK classes call
// (kotlin.jvm.functions.Function0): a function of no argument.
package i1111ii.i1111iii.i111111i;

public interface i111111i_2<R> {
    R invoke();
}
