// Stand-in for an obfuscated copy of the Kotlin runtime that the decompiled SDK classes call
// (kotlin.collections.CollectionsKt); each member hands on to the real one.
package i1111ii.i111111i;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public class i111i1i {
    public static void i11111i1() {
        kotlin.collections.CollectionsKt.throwIndexOverflow();
    }

    public static <T> Set<T> i1111i11(Iterable<? extends T> items) {
        return kotlin.collections.CollectionsKt.toSet(items);
    }

    public static <T extends Comparable<? super T>> List<T> i1111iii(Iterable<? extends T> items) {
        return kotlin.collections.CollectionsKt.sorted(items);
    }

    @SafeVarargs
    public static <T> List<T> i11111i(T... items) {
        return kotlin.collections.CollectionsKt.listOf(items);
    }
}
