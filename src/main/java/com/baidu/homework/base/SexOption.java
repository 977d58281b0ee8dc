package com.baidu.homework.base;

/** One choice of a gender list: its key (a Sex or its number) and the text that shows. */
public class SexOption {
    private final Object key;
    private final String value;

    public SexOption(Object key, String value) {
        this.key = key;
        this.value = value;
    }

    public Object getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
