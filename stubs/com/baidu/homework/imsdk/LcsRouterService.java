// Stand-in for the LCS SDK's host interface (no registry serves the SDK): what the app gives the
// long-connection client: its settings, the user, server time, device id, event log and requests.
package com.baidu.homework.imsdk;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.baidu.homework.imsdk.common.net.model.LcsConfigModel;

import java.io.Serializable;
import java.util.Map;

public interface LcsRouterService extends IProvider {
    LcsConfig getLcsConfig();

    LcsConfigModel getLcsConfigModel();

    long getUserId();

    boolean isLoggedIn();

    void logEvent(String event, String... params);

    void request(LcsCallback listener, String url, Map<String, Object> postParams, Class<? extends Serializable> clazz);

    long getServerTime();

    String getDeviceId();
}
