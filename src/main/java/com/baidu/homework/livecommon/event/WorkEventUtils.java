/*
 * Builds and sends analytics events, and rewrites page URLs with tracking query parameters. The
 * event senders put the caller's key/value pairs first. They then add a tail of prefix, channel
 * and plat pairs (plus lastfrom, logpath and orifrom for sendEventData) from buildFullParams or
 * buildBaseParams, and pass the combined array to EventLogger. Those builders refill two static
 * arrays in place, so each returned array holds its values only until the next call. The URL
 * helpers chain: addHostPrefix cleans and extends the query, then mergeFlowPondJson adds or merges
 * a JSON flowPond parameter. The entrance, flow-test and project helpers emit the same fields
 * either as one URL-encoded query string or as a Gson object. Every method first lets PatchProxy
 * supply a patched result and returns it when isSupported is set.
 */
package com.baidu.homework.livecommon.event;

import android.net.Uri;
import android.text.TextUtils;

import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.cache.CacheStore;
import com.baidu.homework.livecommon.util.AppConfig;
import com.google.gson.JsonObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkEventUtils {
    /**
     * Passed to PatchProxy on every call so that a loaded patch can replace a method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used only by mergeFlowPondJson in this class.
     */
    public static final Logger LOGGER = new Logger("BaseWorkEventUtils", true);

    /**
     * Key of the first pair in both shared buffers; the value paired with it is whatever
     * CacheStore returns for the lookup there, cast to String.
     */
    public static String sourcePrefix = "";

    /**
     * The key-name fields from here down are public and non-final, and callers share them; of
     * these, only tagId and rankId are read inside this class.
     */
    public static String subId = "subID";

    public static String cardId = "cardID";

    public static String teacherId = "teacherID";

    public static String skuId = "SKUID";

    public static String rankId = "rankID";

    public static String sift = "sift";

    public static String payDefault = "";

    public static String payType = "payType";

    public static String payInfo = "payInfo";

    public static String payStatus = "payStatus";

    public static String popType = "popType";

    public static String popDefault = "";

    public static String content = "content";

    public static String siftValue = "siftval";

    public static String oriEnroll = "ori_enroll";

    public static String popId = "popID";

    public static String defaultTag = "";

    public static String url = "url";

    public static String dialogShowTime = "dialogShowTime";

    public static String defaultValue = "";

    public static String concId = "concID";

    public static String wTime = "w_time";

    public static String videoId = "videoID";

    public static String isFirst = "is_first";

    public static String isRegister = "isRegister";

    public static String route = "route";

    public static String capId = "capID";

    public static String defaultSearch = "";

    public static String blockId = "blockID";

    /**
     * Read as WorkEventUtils.tagId by the entrance and project builders, because their tagId
     * parameter shadows this field; reassigning it changes the key they emit.
     */
    public static String tagId = "tagID";

    public static String writId = "writId";

    public static String type = "type";

    public static String flow = "flow";

    public static String activityId = "activityId";
    public static String duration = "duration";

    public static String moduleId = "moduleID";
    public static String searchId = "searchID";

    /**
     * 若source非空则使用source，否则使用value
     */
    public static String chooseNonEmpty(String source, String value) {
        // When a patch is installed for this method, PatchProxy runs it and its result is returned
        // in place of the body below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{source, value}, null, changeQuickRedirect, true, 13224, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // An empty source falls back to value, which is returned as given even if it is empty too.
        if (!StringUtils.isEmpty(source)) {
            return source;
        }
        return value;
    }

    /**
     * 上报
     */
    public static void reportEvent(String event, String ownTag) {
        if (PatchProxy.proxy(new Object[]{event, ownTag}, null, changeQuickRedirect, true, 13226, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // With empty orifrom, lastfrom and logPath, buildLogKey receives an empty first argument
        // and returns its second, so the logged logpath is just ownTag.
        sendEventData(event, "", "", "", ownTag);
    }

    /**
     * Six key/value pairs refilled by buildFullParams on each call; the same array object is
     * returned every time, so a caller that keeps it sees the next call's values.
     */
    static String[] paramBuffer = new String[12];

    /**
     * Three-pair counterpart filled by buildBaseParams, under the same reuse rule.
     */
    static String[] smallParamBuffer = new String[6];

    public static void sendEventData(String eventId, String orifrom, String lastfrom, String logPath, String ownTag, String... params) {
        if (PatchProxy.proxy(new Object[]{eventId, orifrom, lastfrom, logPath, ownTag, params}, null, changeQuickRedirect, true, 13228, new Class[]{String.class, String.class, String.class, String.class, String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Exceptions anywhere below, EventLogger's included, are caught and dropped, so a failed
        // report leaves no log and does not reach the caller.
        try {
            // buildLogKey takes the owner tag first, so logPath becomes the prefix here and ownTag
            // the suffix: logPath "home" with ownTag "card" gives "home__card". An empty logPath
            // leaves just "card".
            String[] baseParams = buildFullParams(buildLogKey(logPath, ownTag), lastfrom, orifrom);

            // Caller pairs go first and the shared tail after; copying into a fresh array keeps
            // later buffer refills from altering what was logged. With no extra params, the shared
            // buffer itself is passed.
            if (params != null && params.length != 0) {
                String[] finalParams = new String[params.length + baseParams.length];
                System.arraycopy(params, 0, finalParams, 0, params.length);
                System.arraycopy(baseParams, 0, finalParams, params.length, baseParams.length);
                EventLogger.log(eventId, finalParams);
            } else {
                EventLogger.log(eventId, baseParams);
            }
        } catch (Exception ignored) {
        }
    }

    /*
方法将String数组中的值转成(key!value)这种形式拼接.
 */
    public static String joinPairs(String... params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, null, changeQuickRedirect, true, 13229, new Class[]{String[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            StringBuilder stringBuilder = new StringBuilder();
            // Reads params two at a time, key then value: ("a","1","b","2") yields "(a!1)(b!2)".
            // An odd count overruns at index + 1, and the catch returns an empty string,
            // discarding the pairs already built; null params also end in the catch.
            for (int index = 0; index < params.length; index += 2) {
                String key = params[index];
                String value = params[index + 1];
                stringBuilder.append("(");
                stringBuilder.append(key + "!" + value);
                stringBuilder.append(")");
            }
            return stringBuilder.toString();
        } catch (Exception ignored) {
            return "";
        }
    }

    public static void sendCommonEvent(String eventId, String... param) {
        if (PatchProxy.proxy(new Object[]{eventId, param}, null, changeQuickRedirect, true, 13230, new Class[]{String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Same layout as sendEventData, but the tail holds only the prefix, channel and plat
            // pairs; failures are dropped the same way.
            String[] baseParams = buildBaseParams();
            if (param != null && param.length != 0) {
                String[] finalParams = new String[param.length + baseParams.length];
                System.arraycopy(param, 0, finalParams, 0, param.length);
                System.arraycopy(baseParams, 0, finalParams, param.length, baseParams.length);
                EventLogger.log(eventId, finalParams);
            } else {
                EventLogger.log(eventId, baseParams);
            }

        } catch (Exception ignored) {
        }
    }

    public static String buildLogKey(String ownerTag, String logPath, String... params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ownerTag, logPath, params}, null, changeQuickRedirect, true, 13231, new Class[]{String.class, String.class, String[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Without extra pairs the result is ownerTag__logPath, or logPath alone when ownerTag is
        // empty; an empty logPath is normalized first, so ownerTag "home" yields "home__".
        if (params == null || params.length == 0) {
            if (StringUtils.isEmpty(logPath)) {
                logPath = "";
            }
            return StringUtils.isEmpty(ownerTag) ? logPath : ownerTag + "__" + logPath;
        }
        if (StringUtils.isEmpty(logPath)) {
            logPath = "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Uses the same (key!value) form as joinPairs, but nothing here catches an odd count, so
        // the ArrayIndexOutOfBoundsException reaches the caller. Example: ownerTag "home", logPath
        // "card", params ("id","7") give "home__card(id!7)".
        for (int index = 0; index < params.length; index += 2) {
            String key = params[index];
            String value = params[index + 1];
            stringBuilder.append("(");
            stringBuilder.append(key + "!" + value);
            stringBuilder.append(")");
        }
        // 使用双下划线分隔ownerTag与logPath
        return StringUtils.isEmpty(ownerTag) ? logPath + stringBuilder.toString() : ownerTag + "__" + logPath + stringBuilder.toString();
    }

    public static String[] buildFullParams(String logpath, String lastFrom, String orifrom) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{logpath, lastFrom, orifrom}, null, changeQuickRedirect, true, 13232, new Class[]{String.class, String.class, String.class}, String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        // Fixed slot order: the prefix pair, then the lastfrom, logpath, orifrom, channel and plat
        // pairs. Values are stored as given, nulls included, and the shared array itself is
        // returned.
        paramBuffer[0] = sourcePrefix;
        paramBuffer[1] = (String) CacheStore.getInstance().get("");
        paramBuffer[2] = "lastfrom";
        paramBuffer[3] = lastFrom;

        paramBuffer[4] = "logpath";
        paramBuffer[5] = logpath;

        paramBuffer[6] = "orifrom";
        paramBuffer[7] = orifrom;

        paramBuffer[8] = "channel";
        paramBuffer[9] = AppVersion.getChannel();

        paramBuffer[10] = "plat";
        // plat is the app tag for the main app and the literal jzAPP for that app; otherwise it is
        // left empty. The main-app check is tested first, so it wins if both hold.
        if (AppVersion.isMainApp()) {
            paramBuffer[11] = AppConfig.getAppTag();
        } else if (AppVersion.isJzApp()) {
            paramBuffer[11] = "jzAPP";
        } else {
            paramBuffer[11] = "";
        }
        return paramBuffer;
    }

    public static String[] buildBaseParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13233, new Class[0], String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        // Same first pair and the same channel and plat rules as buildFullParams, without the
        // lastfrom, logpath and orifrom pairs.
        smallParamBuffer[0] = sourcePrefix;
        smallParamBuffer[1] = (String) CacheStore.getInstance().get("");
        smallParamBuffer[2] = "channel";
        smallParamBuffer[3] = AppVersion.getChannel();
        smallParamBuffer[4] = "plat";
        if (AppVersion.isMainApp()) {
            smallParamBuffer[5] = AppConfig.getAppTag();
        } else if (AppVersion.isJzApp()) {
            smallParamBuffer[5] = "jzAPP";
        } else {
            smallParamBuffer[5] = "";
        }
        return smallParamBuffer;
    }

    public static String addHostPrefix(String sourceURL, String lastfrom, String zyclfrom, String defaultValue, String orifrom, String logPath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sourceURL, lastfrom, zyclfrom, defaultValue, orifrom, logPath}, null, changeQuickRedirect, true, 13235, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null or empty URLs are returned untouched.
        if (StringUtils.isEmpty(sourceURL)) {
            return sourceURL;
        }

        // When a lastfrom= with an empty value is present, removeLastFrom strips every lastfrom=
        // token, so the check below then appends a fresh one.
        String tempURL = removeLastFrom(sourceURL);
        StringBuilder builder = new StringBuilder(tempURL);
        if (!tempURL.contains("?")) {
            builder.append("?");
        }

        // The lastfrom value is orifrom, falling back to defaultValue when orifrom is empty; an
        // existing lastfrom= that was not stripped is kept.
        if (!tempURL.contains("lastfrom=")) {
            if (tempURL.endsWith("?")) {
                builder.append("lastfrom=" + (!StringUtils.isEmpty(orifrom) ? orifrom : defaultValue));
            } else {
                builder.append("&lastfrom=" + (!StringUtils.isEmpty(orifrom) ? orifrom : defaultValue));
            }
        }

        if (!tempURL.contains("")) {
            builder.append("" + (!StringUtils.isEmpty(lastfrom) ? lastfrom : zyclfrom));
        }
        // logpath is appended unconditionally, so a URL that already carries logpath= gets a
        // second one; a null logPath is written as the text null.
        builder.append("&logpath=" + logPath);
        return builder.toString();
    }

    public static String buildFlowPondUrl(String sourceURL, String lastfrom, String zyclfrom, String defaultValue, String orifrom, String logPath, String flowPond) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sourceURL, lastfrom, zyclfrom, defaultValue, orifrom, logPath, flowPond}, null, changeQuickRedirect, true, 13236, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Rewrites the query first, then merges flowPond into the result; mergeFlowPondJson
        // decides between appending and merging.
        StringBuilder urlBuilder = new StringBuilder(addHostPrefix(sourceURL, lastfrom, zyclfrom, defaultValue, orifrom, logPath));
        return mergeFlowPondJson(urlBuilder.toString(), flowPond);
    }

    public static String mergeFlowPond(String url, String flowPond) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, flowPond}, null, changeQuickRedirect, true, 13237, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return mergeFlowPondJson(url, flowPond);
    }

    private static String mergeFlowPondJson(String url, String flowPond) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, flowPond}, null, changeQuickRedirect, true, 13238, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            LOGGER.e("mergeFlowPond", url + "");
            // When url or flowPond is empty, the url is returned unchanged.
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(flowPond)) {
                // The value comes through Uri, so it arrives percent-decoded and can be parsed as
                // JSON directly.
                String originFlowPond = getQueryParam(url, "flowPond");
                if (TextUtils.isEmpty(originFlowPond)) {
                    // URL Not Exists flowPond
                    StringBuilder sb = new StringBuilder(url);
                    if (!url.contains("?")) {
                        sb.append("?");
                    }
                    sb.append("&flowPond=" + flowPond);
                    LOGGER.e("mergeFlowPond", sb.toString() + "");
                    return sb.toString();
                } else {
                    JSONObject urlMilpJson = new JSONObject(originFlowPond);
                    JSONObject embbedInfoJson = new JSONObject(flowPond);

                    // Keys already in the URL's flowPond win, and only missing keys are copied:
                    // URL {"a":1} merged with {"a":2,"b":3} gives {"a":1,"b":3}.
                    Iterator<String> iterator = embbedInfoJson.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        if (!urlMilpJson.has(key)) {
                            Object value = embbedInfoJson.get(key);
                            urlMilpJson.put(key, value);
                        }
                    }
                    LOGGER.e("mergeFlowPond", "merge\u540eurl:" + addQueryParam(url, "flowPond", URLEncoder.encode(urlMilpJson.toString(), "utf-8")));
                    // The merged JSON is UTF-8 URL-encoded before it replaces the old value; this
                    // also turns $ and backslash, which replaceAll treats specially in a
                    // replacement, into %24 and %5C.
                    return addQueryParam(url, "flowPond", URLEncoder.encode(urlMilpJson.toString(), "utf-8"));
                }
            } else {
                return url;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Invalid JSON on either side, or an encoding failure, ends here and leaves the url
        // unchanged.
        return url;
    }

    public static String addQueryParam(String url, String key, String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, key, value}, null, changeQuickRedirect, true, 13239, new Class[]{String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(url)) {
            return url;
        }
        // Rewrites only existing key=value segments, each ending at the next &, and every such
        // segment is replaced. A URL without key= comes back unchanged, so this method never
        // appends; key is placed into the regex as given.
        return url.replaceAll("(" + key + "=[^&]*)", key + "=" + value);
    }

    private static String getQueryParam(String url, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, key}, null, changeQuickRedirect, true, 13240, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // getQueryParameter returns the decoded first value or null; null and empty both become an
        // empty string, so callers test a single case.
        String value = Uri.parse(url).getQueryParameter(key);
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        return "";
    }

    private static String removeLastFrom(String tempURL) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tempURL}, null, changeQuickRedirect, true, 13241, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Acts only when some lastfrom= has an empty value followed by &. replaceAll then removes
        // every lastfrom= token but leaves the values after them, so "?lastfrom=&a=1" becomes
        // "?&a=1".
        if (tempURL.contains("lastfrom=&")) {
            tempURL = tempURL.replaceAll("lastfrom=", "");
        }
        if (tempURL.contains("")) {
            tempURL = tempURL.replace("", "");
        }
        return tempURL;
    }

    public static String addHostPrefix(String sourceURL) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sourceURL}, null, changeQuickRedirect, true, 13242, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null or empty URLs are returned as given.
        if (!StringUtils.isEmpty(sourceURL)) {
            try {
                Uri uri = Uri.parse(sourceURL);

                // URLs whose host contains airclass or homework are left as they are. A relative
                // path such as "/course" has no host, so getHost() returns null and the call
                // throws; the catch then prepends AppVersion.getBaseUrl().
                if (!uri.getHost().contains("airclass")
                        && !uri.getHost().contains("homework")
                        && (!sourceURL.contains("http") || !sourceURL.contains(""))) {
                    sourceURL = AppVersion.getBaseUrl() + sourceURL;
                }
            } catch (Exception e) {
                e.printStackTrace();
                sourceURL = AppVersion.getBaseUrl() + sourceURL;
            }
        }
        return sourceURL;
    }

    public static String encodeEntranceParams(String entranceId, String tagId, String photoUrl, String rankId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entranceId, tagId, photoUrl, rankId}, null, changeQuickRedirect, true, 13243, new Class[]{String.class, String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The values go in raw and the whole string is encoded once, so the separators become %3D
        // and %26: "1","2","p","3" give "entranceId%3D1%26tagID%3D2%26photoUrl%3Dp%26rankID%3D3".
        StringBuilder builder = new StringBuilder();
        builder.append("entranceId=" + entranceId);
        builder.append("&" + WorkEventUtils.tagId + "=" + tagId);
        builder.append("&photoUrl=" + photoUrl);
        builder.append("&" + WorkEventUtils.rankId + "=" + rankId);
        // The one-argument URLEncoder.encode uses the platform default charset; a null argument
        // appears as the text null.
        return URLEncoder.encode(builder.toString());
    }

    public static String buildEntranceJson(String entranceId, String tagId, String photoUrl, String rankId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entranceId, tagId, photoUrl, rankId}, null, changeQuickRedirect, true, 13244, new Class[]{String.class, String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Holds the same four fields as encodeEntranceParams, as a Gson object; a null argument is
        // stored as JSON null, not omitted.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("entranceId", entranceId);
        jsonObject.addProperty(WorkEventUtils.tagId, tagId);
        jsonObject.addProperty("photoUrl", photoUrl);
        jsonObject.addProperty(WorkEventUtils.rankId, rankId);
        return jsonObject.toString();
    }

    public static String encodeFlowTest(String paramValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramValue}, null, changeQuickRedirect, true, 13245, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder builder = new StringBuilder();
        // paramValue "v" yields "flowTestC%3Dv"; the = is encoded together with the value.
        builder.append("flowTestC=" + paramValue);
        return URLEncoder.encode(builder.toString());
    }

    public static String buildFlowTestJson(String paramValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramValue}, null, changeQuickRedirect, true, 13246, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("flowTestC", paramValue);
        return jsonObject.toString();
    }

    public static String encodeProjectParams(String entranceId, String tagId, String photoUrl, String rankId, String projectName, String pvid, String ykFrom) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entranceId, tagId, photoUrl, rankId, projectName, pvid, ykFrom}, null, changeQuickRedirect, true, 13247, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Adds projectName, pvid and ykFrom to the entrance string before rankID, and encodes the
        // whole string in one pass, as encodeEntranceParams does.
        StringBuilder builder = new StringBuilder();
        builder.append("entranceId=" + entranceId);
        builder.append("&" + WorkEventUtils.tagId + "=" + tagId);
        builder.append("&photoUrl=" + photoUrl);
        builder.append("&projectName=" + projectName);
        builder.append("&pvid=" + pvid);
        builder.append("&ykFrom=" + ykFrom);
        builder.append("&" + WorkEventUtils.rankId + "=" + rankId);
        return URLEncoder.encode(builder.toString());
    }

    public static String buildProjectJson(String entranceId, String tagId, String photoUrl, String rankId, String projectName, String pvid, String ykFrom) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entranceId, tagId, photoUrl, rankId, projectName, pvid, ykFrom}, null, changeQuickRedirect, true, 13248, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Gson keeps insertion order, so photoUrl comes after ykFrom here, unlike in
        // encodeProjectParams.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("entranceId", entranceId);
        jsonObject.addProperty(WorkEventUtils.tagId, tagId);
        jsonObject.addProperty("projectName", projectName);
        jsonObject.addProperty("pvid", pvid);
        jsonObject.addProperty("ykFrom", ykFrom);
        jsonObject.addProperty("photoUrl", photoUrl);
        jsonObject.addProperty(WorkEventUtils.rankId, rankId);
        return jsonObject.toString();
    }
}
