package com.baidu.homework.matrix;

/** Which app of the maker's family this build is: its id and name, as the ad SDK is told them. */
public interface AppMatrixService {
    String getAppId();

    String getAppName();
}
