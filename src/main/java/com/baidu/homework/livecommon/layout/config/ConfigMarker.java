package com.baidu.homework.livecommon.layout.config;

/**
 * 配置标记接口
 */
public interface ConfigMarker {
   
    // 空接口，仅用于标记
}
