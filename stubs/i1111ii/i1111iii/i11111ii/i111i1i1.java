// Stand-in for an obfuscated copy of the Kotlin runtime that the decompiled SDK classes call
// (kotlin.jvm.internal.Lambda): the base of compiled lambdas; it hands on to the real one.
package i1111ii.i1111iii.i11111ii;

public abstract class i111i1i1 extends kotlin.jvm.internal.Lambda<Object> {
    public i111i1i1(int arity) {
        super(arity);
    }
}
