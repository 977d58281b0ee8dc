/*
 * Builds the on-disk download and unzip directories for courseware files and records each computed
 * path in DataStorage. getDownPath and getUnZipPath both go through createPath. createPath picks a
 * directory layout from the config type using PathTypeChecker and PathBuilder, then adds a final
 * segment that is either md5-based or fixed. The record keys come from buildDownKey and
 * buildPathKey. Both keys, and the static directory, use a static type read from the
 * RoomDownInfoList cached in RoomDownCache, matched by the config's fileId.
 */
package com.syronix.airclass.resourcedown.path;

import android.text.TextUtils;
import android.util.SparseArray;

import com.baidu.homework.livecommon.baseroom.flow.cache.RoomDownCache;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.baidu.homework.livecommon.baseroom.model.SourceListItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.datastorage.DataStorage;
import com.syronix.common.logger.Logger;

import java.io.File;

/**
 * 课件下载工具类
 */
public class ResourceDownloadUtil {
    /**
     * Every method here first calls PatchProxy.proxy with this redirect; when the result reports
     * supported, that result is returned and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Logger LOG = new Logger("DownloadLog", true);
    private static SparseArray<String> typeFileNames = new SparseArray<>();
    static {
        typeFileNames.put(1,"classroom.html");
        typeFileNames.put(4,".map");
    }

    /**
     * 获取课件根目录
     */
    public static String getDownloadRoot() {
        return PathBuilder.ROOT;
    }

    /**
     * 获取下载目录
     *
     * @param config     课件配置
     * @param lessonId   课件ID
     * @param courseId   课程ID
     */
    public static String getDownPath(DownloadConfig config, long lessonId, long courseId) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{config,Long.valueOf(lessonId),Long.valueOf(courseId)},null,changeQuickRedirect,true,21914, new Class[]{DownloadConfig.class,Long.TYPE,Long.TYPE},String.class);
        if(patchResult.isSupported){
            return (String) patchResult.result;
        }
        // createPath runs first and may set config.md5 to "empty". The record key is built from
        // config.fileId, not md5, so that change does not affect the key.
        String path = createPath(true, config, lessonId, courseId);
        LOG.e("download_downPath_config ", "getDownPath 路径：[ " + path + " ]");
        // Stored under a key such as DOWN_10_20_3_f1 for lessonId 10, courseId 20, type 3 and
        // fileId "f1"; each call overwrites the earlier value.
        DataStorage.putString(ResourceDownloadUtil.getDownKey(lessonId, courseId, config.type, config.fileId), path);
        return path;
    }

    /**
     * 获取解压路径
     */
    public static String getUnZipPath(DownloadConfig config, long lessonId, long courseId) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{config,Long.valueOf(lessonId),Long.valueOf(courseId)},null,changeQuickRedirect,true,21915, new Class[]{DownloadConfig.class,Long.TYPE,Long.TYPE},String.class);
        if(patchResult.isSupported){
            return (String) patchResult.result;
        }
        String path = createPath(false, config, lessonId, courseId);
        // For the same inputs the unzip key is 10_20_3_f1, without the DOWN_ prefix.
        DataStorage.putString(getPathKey(lessonId, courseId, config.type, config.fileId), path);
        LOG.e("download_downPath_config ", "getUnZipPath 路径：[ " + path + " ] ");
        return path;
    }

    /**
     * 组装FilePath
     *
     * @param isDownload 是下载路径，还是解压路径
     * @param config     课件配置
     * @param lessonId   课件ID
     * @param courseId   课程ID
     */
    private static String createPath(boolean isDownload, DownloadConfig config, long lessonId, long courseId) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{Byte.valueOf(isDownload?(byte)1:0),config,Long.valueOf(lessonId),Long.valueOf(courseId)},null,changeQuickRedirect,true,21917, new Class[]{Boolean.TYPE,DownloadConfig.class,Long.TYPE,Long.TYPE},String.class);
        if(patchResult.isSupported){
            return (String) patchResult.result;
        }
        PathBuilder pathBuilder = new PathBuilder();
        /* 根目录：下载或解压 */
        pathBuilder.root(isDownload);
        /* 按资源类型区分目录
        静态课堂区分cocos课堂还是易课堂 */
        if (PathTypeChecker.isStaticType(config.type)) {
            // The static directory depends on the appType in the cached room info, not on config;
            // with no cache entry it is 0.
            int staticType = getStaticType(lessonId, courseId, config.fileId);
            pathBuilder.staticType(staticType);
        } else if (PathTypeChecker.isTemplateType(config.type)) {
            pathBuilder.templateDir().lessonDir(courseId, lessonId, config.fileId).subDir();
        } else if (PathTypeChecker.isResourceType(config.type)) {
            pathBuilder.resourceDir().lessonDir(courseId, lessonId, config.fileId);
        } else if (PathTypeChecker.isMaterialType(config.type)) {
            pathBuilder.materialDir().lessonDir(courseId, lessonId, config.fileId);
        } else if (PathTypeChecker.isAssetType(config.type)) {
            pathBuilder.assetDir();
        } else if (PathTypeChecker.isHtmlType(config.type)) {
            pathBuilder.htmlDir();
        } else if (PathTypeChecker.isCommonType(config.type)) {
            //common 共享资源目录
            pathBuilder.commonDir();
        } else {
            // Any type that no check accepts gets a lesson directory directly under the root.
            pathBuilder.lessonDir(courseId, lessonId, config.fileId);
        }

        // The default is written back into config, so the caller's object keeps md5 "empty" after
        // this call.
        if (TextUtils.isEmpty(config.md5)) {
            LOG.e("download_downPath_config ", "createPath md5不存在，赋默认值");
            config.md5 = "empty";
        }
        pathBuilder.appendSeparator();
        // Html and common files end in the fixed segments "down" or "unzip", so one folder is
        // reused whatever the md5. All other types get a folder per md5: for md5 "abc" the
        // download path ends in abc, and the unzip path ends in abc_ followed by getUnzipSuffix().
        boolean isNeedNotMd5 = PathTypeChecker.isHtmlType(config.type) || PathTypeChecker.isCommonType(config.type);
        pathBuilder.append(isNeedNotMd5 ? (isDownload ? "down" : "unzip") : (isDownload ? config.md5 :
                config.md5 + "_" + config.getUnzipSuffix()));
        return pathBuilder.build();
    }

    /**
     * 获取index.html路径
     */
    public static String getIndexHtmlPath() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,21918, new Class[0],String.class);
        if(patchResult.isSupported){
            return (String) patchResult.result;
        }
        PathBuilder pathBuilder = new PathBuilder();
        // Matches what createPath builds for html files in unzip mode, whose last segment is
        // "unzip"; the page is dist/index.html inside that folder.
        pathBuilder.root(false).htmlDir();
        return pathBuilder.build() + File.separator + "unzip/dist/index.html";
    }

    /**
     * 获取.sb3路径
     */
    public static String getSb3Path(String md5) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{md5},null,changeQuickRedirect,true,21919, new Class[]{String.class},String.class);
        if(patchResult.isSupported){
            return (String) patchResult.result;
        }
        PathBuilder pathBuilder = new PathBuilder();
        // The common unzip folder that createPath builds with its fixed "unzip" segment; for md5
        // "abc" the result ends in unzip/abc.sb3.
        pathBuilder.root(false).commonDir();
        return pathBuilder.build() + File.separator + "unzip/" + md5 + ".sb3";
    }

    /**
     * 获取模板下载目录
     */
    public static String getTemplateDir() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,21920, new Class[0],String.class);
        if(patchResult.isSupported){
            return (String) patchResult.result;
        }
        PathBuilder pathBuilder = new PathBuilder();
        // The template parent directory on the download side, without the lesson, subDir or md5
        // levels that createPath adds.
        pathBuilder.root(true).templateDir();
        return pathBuilder.build();
    }

    /**
     * 获取模板解压目录
     */
    public static String getFileDir() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,21921, new Class[0],String.class);
        if(patchResult.isSupported){
            return (String) patchResult.result;
        }
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.root(false).templateDir();
        return pathBuilder.build();
    }

    /**
     * getUnZipPath passes config.fileId as md5; it is used both to find the cached room info and
     * as the last part of the key.
     */
    private static String getPathKey(long lessonId, long courseId, int type, String md5) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{Long.valueOf(lessonId),Long.valueOf(courseId),Integer.valueOf(type),md5},null,changeQuickRedirect,true,21933, new Class[]{Long.TYPE,Long.TYPE,Integer.TYPE,String.class},String.class);
        if(patchResult.isSupported){
            return (String) patchResult.result;
        }
        int staticType = getStaticType(lessonId, courseId, md5);
        return buildPathKey(lessonId, courseId, type, staticType, md5);
    }

    private static String buildPathKey(long lessonId, long courseId, int type, int staticType, String md5) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{Long.valueOf(lessonId),Long.valueOf(courseId),Integer.valueOf(type),Integer.valueOf(staticType),md5},null,changeQuickRedirect,true,21934, new Class[]{Long.TYPE,Long.TYPE,Integer.TYPE,Integer.TYPE,String.class},String.class);
        if(patchResult.isSupported){
            return (String) patchResult.result;
        }
        // Type 1 gives one key per static type, shared by every lesson and course, so each call
        // for that type overwrites the same record; for example, staticType 2 gives
        // TYPE_TEMPLATE_PATH_2. Type 5 likewise has a single key.
        if (type == 1) {
            return "TYPE_TEMPLATE_PATH_" + staticType;
        } else if (type == 5) {
            return "TYPE_COMMON_PATH";
        }
        return "" + lessonId + "_" + courseId + "_" + type + "_" + md5;
    }

    private static String getDownKey(long lessonId, long courseId, int type, String md5) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{Long.valueOf(lessonId),Long.valueOf(courseId),Integer.valueOf(type),md5},null,changeQuickRedirect,true,21935, new Class[]{Long.TYPE,Long.TYPE,Integer.TYPE,String.class},String.class);
        if(patchResult.isSupported){
            return (String) patchResult.result;
        }
        int staticType = getStaticType(lessonId, courseId, md5);
        return buildDownKey(lessonId, courseId, type, staticType, md5);
    }

    private static String buildDownKey(long lessonId, long courseId, int type, int staticType, String md5) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{Long.valueOf(lessonId),Long.valueOf(courseId),Integer.valueOf(type),Integer.valueOf(staticType),md5},null,changeQuickRedirect,true,21936, new Class[]{Long.TYPE,Long.TYPE,Integer.TYPE,Integer.TYPE,String.class},String.class);
        if(patchResult.isSupported){
            return (String) patchResult.result;
        }
        // There is no shared key for type 5 here, so type 5 downloads are recorded per lesson, for
        // example DOWN_10_20_5_f1.
        if (type == 1) {
            return "DOWN_TYPE_TEMPLATE_PATH" + staticType;
        }
        return "DOWN_" + lessonId + "_" + courseId + "_" + type + "_" + md5;
    }

    /* 静态课堂 */
    public static int getStaticType(long lessonId, long courseId, String md5) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{Long.valueOf(lessonId),Long.valueOf(courseId),md5},null,changeQuickRedirect,true,21940, new Class[]{Long.TYPE,Long.TYPE,String.class},Integer.TYPE);
        if(patchResult.isSupported){
            return ((Integer) patchResult.result).intValue();
        }
        // Stays 0 when there is no cache entry, no entry with a matching fileId, or no source with
        // sourceType 1.
        int result = 0;
        RoomDownInfoList.RoomDownInfo downInfo = findDownInfo(lessonId, courseId, md5);
        if (downInfo != null && downInfo.sourceList != null) {
            for (SourceListItem item : downInfo.sourceList) {
                // There is no break, so with several sources of sourceType 1 the last one's
                // appType wins.
                if (item.sourceType == 1) {
                    result = item.appType;
                }
            }
        }
        LOG.e("download_downPath_config ", "getStaticType 课堂类型 [ " + (result == 0 ? "易课堂" : "cocos课堂") + " ] type [ " + result + " ] ");
        return result;
    }

    private static RoomDownInfoList.RoomDownInfo findDownInfo(long lessonId, long courseId, String md5) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{Long.valueOf(lessonId),Long.valueOf(courseId),md5},null,changeQuickRedirect,true,21942, new Class[]{Long.TYPE,Long.TYPE,String.class},RoomDownInfoList.RoomDownInfo.class);
        if(patchResult.isSupported){
            return (RoomDownInfoList.RoomDownInfo) patchResult.result;
        }
        // The cache is queried with courseId first and then lessonId, the reverse of this method's
        // parameter order.
        RoomDownInfoList roomDownInfoList = RoomDownCache.getInstance().getValue(courseId, lessonId);
        if (roomDownInfoList == null) {
            return null;
        }
        for (RoomDownInfoList.RoomDownInfo item : roomDownInfoList.downInfoList) {
            // Returns the first entry whose fileId equals the given string; later entries with the
            // same fileId are never reached.
            if (item.fileId.equals(md5)) {
                return item;

            }
        }
        return null;
    }
}
