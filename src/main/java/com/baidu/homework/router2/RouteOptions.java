package com.baidu.homework.router2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Options of an AppRouterPage: whether its other paths are matched, and those paths.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface RouteOptions {
    boolean enabled() default false;

    String[] aliases() default {};
}
