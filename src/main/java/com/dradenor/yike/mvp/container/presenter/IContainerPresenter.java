package com.dradenor.yike.mvp.container.presenter;

import com.dradenor.yike.mvp.container.util.ContainerOpeRunner;
import com.dradenor.yike.mvp.container.util.LectureInfoUtil;

/** Decides which containers a page starts, and starts them. */
public interface IContainerPresenter {
    void loadAppContainer();

    void loadAppConsumer();

    void adjustH5Page(String url, boolean cache, LectureInfoUtil lectureInfoUtil, ContainerOpeRunner containerOpeManager);
}
