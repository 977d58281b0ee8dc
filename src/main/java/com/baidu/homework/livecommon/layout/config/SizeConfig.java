package com.baidu.homework.livecommon.layout.config;

/**
 * 配置类提供 dp 大小的接口。
 */
public interface SizeConfig {
    /**
     * 获取 dp 值
     */
    int getSizeInDp();

    /**
     * 是否基于屏幕宽度计算。
     * @return true 表示基于屏幕宽度。
     */
    boolean isBaseOnWidth();
}
