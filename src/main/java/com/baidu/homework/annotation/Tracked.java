/*
 * Marker annotation with no members, allowed on types and fields, and kept at runtime so it can be
 * read by reflection.
 */
package com.baidu.homework.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value = {ElementType.TYPE, ElementType.FIELD})
public @interface Tracked {
}
