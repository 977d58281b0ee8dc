package com.baidu.homework.uba.api;

/** Uploads the recorded user-behaviour logs. */
public interface IUBAService {
    void startUpload();
}
