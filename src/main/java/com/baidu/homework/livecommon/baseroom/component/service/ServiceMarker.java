/*
 * Empty marker type; getMarkedService looks up services by types bounded by it.
 */
package com.baidu.homework.livecommon.baseroom.component.service;

public interface ServiceMarker {
}
