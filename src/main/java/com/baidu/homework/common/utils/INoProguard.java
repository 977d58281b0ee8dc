package com.baidu.homework.common.utils;

/**
 * Marker for classes whose names and fields must survive shrinking, because gson or a JS bridge
 * reads them by name.
 */
public interface INoProguard {
}
