// Stand-in for an obfuscated copy of the Kotlin runtime that the decompiled SDK classes call
// (kotlin.Lazy): a value computed on first use.
package i1111ii;

public interface i1111ii1_2<T> {
    T getValue();

    boolean isInitialized();
}
