/*
 * Resolves local file paths for downloaded resources keyed by an md5 string, and cancels in-flight
 * AI downloads; the class is registered with ARouter under the route path shown. Both path methods
 * build a path with PathConcatHelper in the same order: parent path, common path, an existence
 * check, then a file name. They differ in the flag passed for the parent path and in the file
 * name. getFilePath adds to the file name the version of a freshly constructed DownloadInfo.
 */
package com.baidu.homework.download;

import android.content.Context;

import com.baidu.homework.service.IJSDownloadService;
import com.dradenor.yike.mvp.resourcedown.core.download.DownloadInfo;
import com.dradenor.yike.mvp.resourcedown.core.download.path.PathConcatHelper;
import com.dradenor.yk.js.download.HttpFetch;
import com.dradenor.yk.js.util.YiKeJSLog;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/service/IJSDownloadService")
public final class JSDownloadServiceImpl implements IJSDownloadService {

    @Override
    public void init(Context context) {
    }
    
    @Override
    public String getLocalPath(String md5) {
        // Throws if md5 is null, which is what Kotlin's intrinsic check does, before any path is
        // built.
        Intrinsics.checkParameterIsNotNull(md5, "md5");
        PathConcatHelper pathHelper = new PathConcatHelper();
        pathHelper.addParentPath(true);
        pathHelper.addCommonPath();
        pathHelper.checkExist().addFile(md5);
        String totalPath = pathHelper.getTotalPath();
        Intrinsics.checkExpressionValueIsNotNull(totalPath, "pathHelper.totalPath");
        return totalPath;
    }

    @Override
    public String getFilePath(String md5) {
        Intrinsics.checkParameterIsNotNull(md5, "md5");
        PathConcatHelper pathHelper = new PathConcatHelper();
        pathHelper.addParentPath(false);
        pathHelper.addCommonPath();
        DownloadInfo downloadInfo = new DownloadInfo();
        // For md5 "abc", the file name becomes "abc_" followed by the default version of a new
        // DownloadInfo, not the version of any real download.
        pathHelper.checkExist().addFile(md5 + "_" + downloadInfo.version);
        String totalPath = pathHelper.getTotalPath();
        Intrinsics.checkExpressionValueIsNotNull(totalPath, "pathHelper.totalPath");
        return totalPath;
    }
    
    @Override
    public void clearCache() {
        YiKeJSLog.INSTANCE.getLogDown().d("JSDownloadServiceImpl", "取消ai下载");
        HttpFetch.Companion.getInstance().cancelAiDownload();
    }
    
    public static final Companion Companion = new Companion(null);

    public static final  class Companion {
        private Companion() {
        }
        public  Companion(DefaultConstructorMarker fi) {
            this();
        }
    }
}
