// Stand-in for an obfuscated copy of the Kotlin runtime that the decompiled SDK classes call
// (kotlin.collections.ArrayDeque); i11111ii() is removeFirstOrNull().
package i1111ii.i111111i;

public class i1111ii_2<E> extends java.util.ArrayDeque<E> {
    public E i11111ii() {
        return pollFirst();
    }
}
