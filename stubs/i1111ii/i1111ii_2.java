// Stand-in for an obfuscated copy of the Kotlin runtime that the decompiled SDK classes call
// (kotlin.LazyKt): lazy(initializer) hands on to the real synchronized lazy.
package i1111ii;

import i1111ii.i1111iii.i111111i.i111111i_2;

public class i1111ii_2 {
    public static <T> i1111ii1_2<T> i111111i(final i111111i_2<? extends T> initializer) {
        final kotlin.Lazy<T> lazy = kotlin.LazyKt.lazy(initializer::invoke);
        return new i1111ii1_2<T>() {
            @Override
            public T getValue() {
                return lazy.getValue();
            }

            @Override
            public boolean isInitialized() {
                return lazy.isInitialized();
            }
        };
    }
}
