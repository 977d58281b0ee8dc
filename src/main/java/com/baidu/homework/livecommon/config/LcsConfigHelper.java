/*
 * Holds one process-wide instance that stores the current connection settings model together with
 * the LcsConfig converted from it. It also keeps static defaults and builds a JSON parameter
 * string from a course id and a lesson id. Both getters return null until setLcsConfigModel runs,
 * and each set replaces the two fields together.
 */
package com.baidu.homework.livecommon.config;

import com.baidu.homework.imsdk.LcsConfig;
import com.baidu.homework.imsdk.common.net.model.LcsConfigModel;
import com.baidu.homework.livecommon.baseroom.util.LcsUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class LcsConfigHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created eagerly during class initialisation, so getInstance never returns null.
     */
    private static LcsConfigHelper instance = new LcsConfigHelper();
    public static int mode = 6;
    public static String bizType = "fudao";
    public static int priority = 2;
    public static int retryCount = 7;
    
    private LcsConfigModel lcsConfigModel;
    
    private LcsConfig lcsConfig;

    public static LcsConfigHelper getInstance() {
        return instance;
    }

    public LcsConfigModel getLcsConfigModel() {
        return lcsConfigModel;
    }

    public LcsConfig getLcsConfig() {
        return lcsConfig;
    }

    public void setLcsConfigModel(LcsConfigModel lcsConfigModel) {
        // When the patch redirect reports this call as supported, the body is skipped and neither
        // field changes.
        if (PatchProxy.proxy(new Object[]{lcsConfigModel}, this, changeQuickRedirect, false, 13489, new Class[]{LcsConfigModel.class}, Void.TYPE).isSupported) {
            return;
        }
        LcsUtils.LOG.e("LcsConfigHelper" ,"设置长连接参数：" + lcsConfigModel);
        this.lcsConfigModel = lcsConfigModel;
        // The conversion is redone on every set, so lcsConfig always comes from the model stored
        // last.
        lcsConfig = LcsUtils.toLcsConfig(lcsConfigModel);
    }

    public static String buildParams(long courseId, long lessonId) {
        // The primitive ids are boxed into the proxy's argument array. A supported result is
        // returned as the string in place of the built JSON.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 13490, new Class[]{Long.TYPE, Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        JSONObject json = new JSONObject();
        try {
            // role is stored as the string "2" but multiMic as an int. For example,
            // buildParams(10, 20) gives an object with role "2", courseid 10, lessonid 20 and
            // multiMic 1.
            json.put("role", "2");
            json.put("courseid", courseId);
            json.put("lessonid", lessonId);
            json.put("multiMic", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
