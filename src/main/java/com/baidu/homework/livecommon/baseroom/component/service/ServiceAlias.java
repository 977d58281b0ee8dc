/*
 * Runtime-retained type annotation carrying an alias string, empty unless given, readable by
 * reflection.
 */
package com.baidu.homework.livecommon.baseroom.component.service;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ServiceAlias {
    String alias() default "";
}
