package com.baidu.homework.router.service.live;

/** Turns one string into another, such as a link into the one for the current host. */
public interface Converter {
    String convert(String url);
}
