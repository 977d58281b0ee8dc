/*
 * Wraps one serializable map from long keys to integer values.
 */
package com.baidu.homework.checking;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 本地检查结果的map
 */
public class LocalCheckingMap implements Serializable{
    /**
     * Public and mutable, and it starts empty.
     */
    public Map<Long, Integer> mLocalCheckingMap = new HashMap<Long, Integer>();
}
