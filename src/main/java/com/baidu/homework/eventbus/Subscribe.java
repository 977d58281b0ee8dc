package com.baidu.homework.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method of a registered object that takes one event. A subscriber that names an event
 * code (the attributes eventType, eventCode, tag and priority all name it) receives only the
 * EventBase events of that code; one without a code receives every event of its parameter type.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    int NO_CODE = -1;

    ThreadMode threadMode() default ThreadMode.POSTING;

    int eventType() default NO_CODE;

    int eventCode() default NO_CODE;

    int tag() default NO_CODE;

    int priority() default NO_CODE;
}
