package com.syronix.airclass.mvvm.util;

import androidx.lifecycle.ViewModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Finds the view-model class that a page names as its type argument. */
public final class ViewModelUtil {
    private ViewModelUtil() {
    }

    /** The first ViewModel type argument met walking up the page's superclasses. */
    public static Class<?> getViewModelClass(Object page) {
        Class<?> cls = page.getClass();
        while (cls != null && cls != Object.class) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type argument : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (argument instanceof Class && ViewModel.class.isAssignableFrom((Class<?>) argument)) {
                        return (Class<?>) argument;
                    }
                }
            }
            cls = cls.getSuperclass();
        }
        throw new IllegalArgumentException(page.getClass().getName() + " names no view model type");
    }
}
