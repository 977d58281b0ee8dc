package com.syronix.airclass.services.fallback;

import android.util.Log;

import java.lang.reflect.Proxy;

/**
 * Makes the stand-in for a service that has no implementation registered: it implements the
 * service's interface, logs each call and answers with the empty value of the return type, so a
 * caller goes on without a null check.
 */
public final class FallbackServiceFactory {
    private static final String TAG = "FallbackService";

    private FallbackServiceFactory() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T create(final Class<T> cls) {
        if (!cls.isInterface()) {
            return null;
        }
        return (T) Proxy.newProxyInstance(cls.getClassLoader(), new Class<?>[]{cls}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    default:
                        return cls.getName() + "@fallback";
                }
            }
            Log.w(TAG, "no implementation of " + cls.getSimpleName() + "." + method.getName());
            return emptyValue(method.getReturnType());
        });
    }

    /** The value a call answers with when nothing can answer it: 0, false or null. */
    static Object emptyValue(Class<?> type) {
        if (!type.isPrimitive() || type == Void.TYPE) {
            return null;
        } else if (type == Boolean.TYPE) {
            return false;
        } else if (type == Character.TYPE) {
            return '\0';
        } else if (type == Long.TYPE) {
            return 0L;
        } else if (type == Float.TYPE) {
            return 0f;
        } else if (type == Double.TYPE) {
            return 0d;
        } else if (type == Byte.TYPE) {
            return (byte) 0;
        } else if (type == Short.TYPE) {
            return (short) 0;
        }
        return 0;
    }
}
