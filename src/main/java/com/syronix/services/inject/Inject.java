/*
 * Runtime-retained marker for types and fields, so reflection can see it at run time; it carries
 * no values.
 */
package com.syronix.services.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface Inject {
}
