package com.dradenor.yike.mvp.container.util;

/** Runs the operations on a page's containers; IContainerPresenter.adjustH5Page is handed one. */
public class ContainerOpeRunner {
}
