package com.dradenor.yike.mvp.container.util;

/** The lecture of the lesson that IContainerPresenter.adjustH5Page adjusts its page to. */
public class LectureInfoUtil {
}
