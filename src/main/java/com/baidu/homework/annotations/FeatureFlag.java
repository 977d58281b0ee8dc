package com.baidu.homework.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names the feature that a screen belongs to; an exclusive feature is the only one of its screen. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface FeatureFlag {
    String name();

    boolean exclusive() default false;
}
