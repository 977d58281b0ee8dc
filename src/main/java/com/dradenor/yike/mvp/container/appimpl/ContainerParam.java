package com.dradenor.yike.mvp.container.appimpl;

import com.dradenor.yike.mvp.container.appimpl.info.BaseAppInfo;
import com.dradenor.yike.mvp.container.consumer.AbsContainerSignalConsumer;

import org.json.JSONObject;

/**
 * What a container is made with: the app it runs, the data its page starts from, and the consumer
 * (if any) that holds back its signals until the container is ready.
 */
public class ContainerParam {
    public final AbsContainerSignalConsumer consumer;
    public final JSONObject extraData;
    public final BaseAppInfo appInfo;

    private ContainerParam(AbsContainerSignalConsumer consumer, JSONObject extraData, BaseAppInfo appInfo) {
        this.consumer = consumer;
        this.extraData = extraData == null ? new JSONObject() : extraData;
        this.appInfo = appInfo;
    }

    public static ContainerParam create(AbsContainerSignalConsumer consumer, JSONObject extraData, BaseAppInfo appInfo) {
        return new ContainerParam(consumer, extraData, appInfo);
    }
}
