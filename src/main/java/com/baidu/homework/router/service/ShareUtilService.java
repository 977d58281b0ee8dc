/*
 * Provider with one method that shares content from an activity, given titles, content, target and
 * thumbnail URLs, fuid, server content, a demo flag, a listener and platforms to filter.
 */
package com.baidu.homework.router.service;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.baidu.homework.livecommon.util.ShareListener;

import java.util.List;

public interface ShareUtilService extends IProvider {

    void shareContent(Activity activity, String title, String subtitle, String content, String targetUrl, String thumbnailUrl, int fuid, String sourceMsg, String serverContent, boolean isDemo, ShareListener shareListener, List<Integer> filterPlatform);
}
