/*
 * Wraps the JSON payload of one signal, taken from an LcsModel's data string or a MediaMessage's
 * msg string, and reads typed fields from it. It also keeps the message's extra map for the fields
 * that live outside the payload. Both static get factories route through the String constructor,
 * which parses once into _data_, and every getter then reads that object with opt-style lookups,
 * so absent keys yield defaults instead of exceptions. The findSpecifySignals overloads walk a
 * list of LcsModel from last to first, parse each one with get, classify its action as start or
 * close, tag the model's ext with the result and return the p payload of the last start. Each
 * method first asks PatchProxy whether a patch supplies the result, and runs its own body only
 * when it does not.
 */
package com.dradenor.yike.mvp.container.signal.v2.utils;

import android.text.TextUtils;

import com.baidu.homework.livecommon.config.LcsModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SignalParser {
    /**
     * Hook checked by every PatchProxy.proxy call in this class; only when that call reports
     * isSupported is the patched result returned in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 数据部分,需解析
     */
    private JSONObject _data_;

    /**
     * Side map from the source message (getAllExtra or getExt); only get_interactId and
     * getInteractName read it, and both check it for null first.
     */
    private Map<String, Object> extra;

    /**
     * A new parser is built on every call, so calling get twice on the same model parses its data
     * twice; model must be non-null because the constructor reads msg.data.
     */
    public static SignalParser get(LcsModel model) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{model}, null, changeQuickRedirect, true, 45508, new Class[]{LcsModel.class}, SignalParser.class);
        if (proxy.isSupported) {
            return (SignalParser) proxy.result;
        }
        return new SignalParser(model);
    }

    /**
     * Same as the LcsModel factory, but the payload comes from message.msg and the extras from
     * getExt.
     */
    public static SignalParser get(MediaMessage message) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 45509, new Class[]{MediaMessage.class}, SignalParser.class);
        if (proxy.isSupported) {
            return (SignalParser) proxy.result;
        }
        return new SignalParser(message);
    }


    private SignalParser(LcsModel msg) {
        this(msg.data);
        this.extra = msg.getAllExtra();
    }

    private SignalParser(MediaMessage message) {
        this(message.msg);
        extra = message.getExt();
    }

    /**
     * Null or empty input gives an empty object, so every getter returns its default; text that is
     * not a JSON object makes the JSONObject constructor throw, and that exception is printed here
     * before an empty object is used instead.
     */
    private SignalParser(String data) {
        try {
            _data_ = TextUtils.isEmpty(data) ? new JSONObject() : new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
            _data_ = new JSONObject();
        }
    }

    /**
     * 数据部分的 "p" 字段,可能是 JSON 字符串或 JSON 对象,其他情况返回空对象
     */
    public JSONObject get_P_Data() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45510, new Class[0], JSONObject.class);
        if (proxy.isSupported) {
            return (JSONObject) proxy.result;
        }
        // Example: a p of "{\"x\":1}" is parsed into a new object {x:1}, while a nested object
        // under p is returned as the same instance held by _data_; a missing p, a number, or a
        // string that is not valid JSON all end in a fresh empty object, never null.
        try {
            Object p = _data_.opt("p");
            if (p instanceof String) {
                return new JSONObject((String) p);
            } else if (p instanceof JSONObject) {
                return (JSONObject) p;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }

    /**
     * Action text from key a; optString gives an empty string when the key is absent.
     */
    public String get_A_Data() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45511, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : _data_.optString("a");
    }

    /**
     * Reads pg as a long; a numeric string such as "12" is coerced to 12, and an absent or
     * non-numeric value gives 0.
     */
    public long get_pg_data() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45512, new Class[0], Long.TYPE);
        return proxy.isSupported ? ((Long) proxy.result).longValue() : _data_.optLong("pg");
    }

    /**
     * Unlike get_P_Data, this can return null: only a real nested object under c is returned, and
     * a JSON string stored under c is not parsed.
     */
    public JSONObject get_C_Data() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45513, new Class[0], JSONObject.class);
        return proxy.isSupported ? (JSONObject) proxy.result : _data_.optJSONObject("c");
    }

    /**
     * Returns the live payload, not a copy, so writes through it change what every other getter
     * reads.
     */
    public JSONObject get_data_() {
        return _data_;
    }

    public Object optFromDataSection(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 45514, new Class[]{String.class}, Object.class);
        // Raw value under any key, or null when the key is absent; no type conversion is done.
        return proxy.isSupported ? proxy.result : _data_.opt(key);
    }

    /**
     * pid is read from inside the nested webBudelData object; the result is -1 when that object is
     * missing and 0 when it exists without a pid.
     */
    public int get_Pid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45515, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        try {
            JSONObject webData = _data_.optJSONObject("webBudelData");
            if (webData != null) {
                return webData.optInt("pid");
            }
        } catch (Exception e) {
        }
        return -1;
    }

    /**
     * A missing or non-numeric optype gives 0 from optInt, not -1.
     */
    public int get_Optype() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45516, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        try {
            return _data_.optInt("optype");
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Defaults to 1 when isUnLocked is absent or not numeric, so a signal without the flag reads
     * the same as one that carries 1.
     */
    public int get_isUnLocked() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45517, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        try {
            return _data_.optInt("isUnLocked", 1);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Looks in three places in order: interact_id in extra, then interactid in the payload, then
     * interactid inside webBudelData. Extra wins when it holds a Long, an Integer or a parsable
     * String; any other type, or an unparsable string, throws inside the inner try, is printed,
     * and the search falls through to the payload.
     */
    public long get_interactId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45518, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        try {
            if (extra != null) {
                Object object = extra.get("interact_id");
                if (object != null) {
                    try {
                        if (object instanceof Long) {
                            return ((Long) object).longValue();
                        } else if (object instanceof Integer) {
                            return ((Integer) object).intValue();
                        } else {
                            return Long.parseLong((String) object);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // A payload value of 0, absent or explicit, triggers the webBudelData lookup; example:
            // {interactid:0, webBudelData:{interactid:57}} returns 57, and without webBudelData
            // the result is 0.
            long optLong = _data_.optLong("interactid");
            if (0 == optLong) {
                JSONObject webData = _data_.optJSONObject("webBudelData");
                if (webData != null) {
                    return webData.optInt("interactid");
                }
            }
            return optLong;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 获取课件名称
     */
    public String getInteractName() {
        // Only the extra map is consulted, never the payload, so a parser with no extras, or with
        // a non-String interact_name, returns an empty string.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45519, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            if (extra != null) {
                Object object = extra.get("interact_name");
                if (object instanceof String) {
                    return (String) object;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //**********************************以下为通过相似的Action找到唯一Action的方法*********************************************************************************

    public static JSONObject findSpecifySignals(List<LcsModel> models, List<LcsModel> list, String markKey, String checkActionAfter, String checkActionBefore) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{models, list, markKey, checkActionAfter, checkActionBefore}, null, changeQuickRedirect, true, 45520, new Class[]{List.class, List.class, String.class, String.class, String.class}, JSONObject.class);
        // Supplies an IGet that reads the a field, which gives the same action as passing null to
        // the array overload; checkActionAfter becomes the start action and checkActionBefore the
        // close action.
        return proxy.isSupported ? (JSONObject) proxy.result : findSpecifySignals(models, list, markKey, checkActionAfter, checkActionBefore, new IGet() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String getAction(SignalParser parser) {
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{parser}, this, changeQuickRedirect, false, 45523, new Class[]{SignalParser.class}, String.class);
                return proxy2.isSupported ? (String) proxy2.result : parser.get_A_Data();
            }
        });
    }

    /**
     * Strategy for taking the action from a parsed signal. The base version returns an empty
     * string, and the matcher never accepts an empty action, so an IGet that is not overridden
     * classifies nothing.
     */
    public static class IGet {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String getAction(SignalParser parser) {
            return "";
        }
    }

    /**
     * 找到指定集合中符合条件的信令
     *
     * @param collection  源集合
     * @param findSignals 返回的集合
     * @param markKey     标记的key string key
     * @param startAction 代表start的action
     * @param closeAction 代表close的action
     * @param action      获取信令action的方式
     */
    public static JSONObject findSpecifySignals(List<LcsModel> collection, List<LcsModel> findSignals, String markKey, String startAction, String closeAction, IGet action) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{collection, findSignals, markKey, startAction, closeAction, action}, null, changeQuickRedirect, true, 45521, new Class[]{List.class, List.class, String.class, String.class, String.class, IGet.class}, JSONObject.class);
        // Wraps each single action in a one-element array; a null action becomes {null}, which the
        // matcher skips, so that side never matches.
        return proxy.isSupported ? (JSONObject) proxy.result : findSpecifySignals(collection, findSignals, markKey, new String[]{startAction}, new String[]{closeAction}, action);
    }

    /**
     * 此方法中将会对 'collection' 中匹配到的信令进行修改,在其 ext 的 markKey 下标记是否为 start
     *
     * @param collection      输入的信令集合,从后往前遍历
     * @param findSignals     匹配到的信令会加入此集合
     * @param markKey         标记的key
     * @param isStartCommands 视为收到start的action
     * @param isCloseCommands 视为收到close的action
     * @param action          获取action的方式,为null时取 "a" 字段
     * @return 集合中最后一条start信令的 "p" 数据,没有时为null
     */
    public static JSONObject findSpecifySignals(List<LcsModel> collection, List<LcsModel> findSignals, String markKey, String[] isStartCommands, String[] isCloseCommands, IGet action) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{collection, findSignals, markKey, isStartCommands, isCloseCommands, action}, null, changeQuickRedirect, true, 45522, new Class[]{List.class, List.class, String.class, String[].class, String[].class, IGet.class}, JSONObject.class);
        if (proxy.isSupported) {
            return (JSONObject) proxy.result;
        }
        // The walk runs from the end of the list to the front, so the first start met is the last
        // one in the list and only its p data is kept; earlier starts are still tagged and added.
        JSONObject firstStartData = null;
        // Membership test: true only when current equals a non-empty entry of checkSet; a null or
        // empty set never matches.
        class StringSetMatcher {
            public static ChangeQuickRedirect changeQuickRedirect;

            StringSetMatcher() {
            }

            boolean matches(String[] checkSet, String current) {
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{checkSet, current}, this, changeQuickRedirect, false, 45524, new Class[]{String[].class, String.class}, Boolean.TYPE);
                if (proxy2.isSupported) {
                    return ((Boolean) proxy2.result).booleanValue();
                }
                if (checkSet != null && checkSet.length != 0) {
                    for (String candidate : checkSet) {
                        if (!TextUtils.isEmpty(candidate) && candidate.equals(current)) {
                            return true;
                        }
                    }
                    return false;
                }
                return false;
            }
        }
        StringSetMatcher stringSetMatcher = new StringSetMatcher();
        // Example: with actions [start, close, start] at indexes 0 to 2, index 2 is tagged true
        // and its p is returned, index 1 is tagged false, index 0 is tagged true, and findSignals
        // receives them in the order 2, 1, 0.
        for (int size = collection.size() - 1; size >= 0; size--) {
            LcsModel lcsModel = collection.get(size);
            SignalParser signalParser = SignalParser.get(lcsModel);
            JSONObject curJson = signalParser.get_P_Data();
            String curAction = action == null ? signalParser.get_A_Data() : action.getAction(signalParser);
            // Start is tested before close, so an action listed in both arrays is treated as
            // start.
            if (stringSetMatcher.matches(isStartCommands, curAction)) {
                // Tags the caller's model in place through its ext map, so the change is visible
                // to anything else holding the collection.
                lcsModel.setExt(markKey, true);
                if (firstStartData == null) {
                    firstStartData = curJson;
                }
                // findSignals is appended to, not cleared, so earlier contents stay ahead of these
                // matches; signals that match neither set are left untagged and are not added.
                findSignals.add(lcsModel);
            } else if (stringSetMatcher.matches(isCloseCommands, curAction)) {
                lcsModel.setExt(markKey, false);
                findSignals.add(lcsModel);
            }
        }
        // Logs the tags of everything in findSignals in list order; earlier entries that lack
        // markKey fall back to false and print as close.
        StringBuilder sb = new StringBuilder();
        for (LcsModel model : findSignals) {
            sb.append(((Boolean) model.getExt(markKey, false)).booleanValue() ? "start" : "close");
            sb.append(" , ");
        }
        RecoverLog.d("findSpecifySignals", sb.toString());
        // Null when no start matched, even if close signals did.
        return firstStartData;
    }
}
