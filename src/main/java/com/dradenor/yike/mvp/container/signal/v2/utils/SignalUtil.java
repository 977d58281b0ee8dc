/*
 * Converts signal messages between four shapes: JSON strings, SignalItemBase recovery items,
 * MediaMessage and LcsModel. Each MediaMessage and LcsModel carries a numeric source code in its
 * extension map. The converters write that code, signalFrom reads it back, and transferSMT turns
 * originFrom plus an app-version check into an smt number. The other helpers read fields from a
 * message's JSON payload (pid, tid, optype, a, page name), rewrite that payload, build synthetic
 * models, merge signal-id lists and sort models by packageId. Every method is static, and the only
 * shared state is the logger.
 */
package com.dradenor.yike.mvp.container.signal.v2.utils;

import android.text.TextUtils;
import android.util.SparseArray;

import com.baidu.homework.imsdk.common.net.model.rust.RustSignalType;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.config.LcsModel;
import com.syronix.common.logger.Logger;
import com.dradenor.yike.mvp.container.signal.v2.models.SignalItemBase;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SignalUtil {
    /**
     * Shared logger that parsePageName and correctPageName use with the tag Default.
     */
    public static Logger L = new Logger("RecoverV2_W", true);
    public static final String Default = "Container_life";

    /**
     * Extension key holding the message's source code; signalFrom falls back to 2 when it is
     * absent or not an Integer.
     */
    private static final String media_msg_from_key = "media_signal_from_key";
    /**
     * Extension key for the JSON's sdk_version, which getKeyLcsSdk and transfer2LcsModel read back
     * with a default of 0.
     */
    private static final String key_lcs_sdk = "key_lcs_sdk";
    /**
     * The Integer stored under this key is what revertInsertPageSignalNo returns in place of
     * sign_no.
     */
    private static final String key_insertPageModel = "key_insertPageModel"; // 此key仅用来标记插页数据

    /**
     * Copies a recovery item and casts sig_no to int. It marks the source as 2, the same value
     * signalFrom defaults to. Unlike the JSON overload it leaves roomId, time, traceId, version
     * and signalChannel at their defaults.
     */
    public static MediaMessage transfer2MediaMessage(SignalItemBase item) {
        MediaMessage mediaMessage = new MediaMessage();
        mediaMessage.packageId = item.packId;
        mediaMessage.sig_no = (int) item.data.sig_no;
        mediaMessage.msg = item.data.data;
        mediaMessage.lessonId = item.data.lessonId;
        mediaMessage.pageId = item.data.pageId;
        mediaMessage.setExt(media_msg_from_key, 2);
        return mediaMessage;
    }

    /**
     * Returns 0 when the message is null or the key was never set.
     */
    public static int getKeyLcsSdk(MediaMessage mediaMessage) {
        if (mediaMessage == null) {
            return 0;
        }
        return (int) mediaMessage.getExt(key_lcs_sdk, 0);
    }

    /**
     * Parses each non-empty string with packageId -1 so that the JSON's sig_id supplies it. It
     * then overrides the source 4 set by the parser with 1 and forces signalChannel to -1,
     * discarding the JSON's sig_channel. A null or empty list yields a new empty list, and blank
     * strings are skipped, so the result can be shorter than the input.
     */
    public static List<MediaMessage> transferLcsMessage2MediaMessage(List<String> infos) {
        if (infos != null && !infos.isEmpty()) {
            List<MediaMessage> messages = new ArrayList<>(infos.size());
            for (String info : infos) {
                if (TextUtils.isEmpty(info)) {
                    continue;
                }
                MediaMessage mediaMessage = transfer2MediaMessage(-1L, info);
                markMessage2SpecifyChannel(mediaMessage, 1);
                // With this flag set, transferSMT returns 4 instead of 1 for source 1, unless
                // smtTypeRust is already positive.
                mediaMessage.setExt("_l_NA_key_lcs_6xxx", true);
                mediaMessage.signalChannel = -1;
                messages.add(mediaMessage);
            }
            return messages;
        }
        return new ArrayList<>(1);
    }

    /**
     * Same parsing without any marking, so each message keeps source 4 and the JSON's sig_channel
     * until something like markMessageChannelRust overwrites them.
     */
    public static List<MediaMessage> transferLcsMessage2MediaMessageRust(List<String> infos) {
        if (infos != null && !infos.isEmpty()) {
            List<MediaMessage> messages = new ArrayList<>(infos.size());
            for (String info : infos) {
                if (TextUtils.isEmpty(info)) {
                    continue;
                }
                messages.add(transfer2MediaMessage(-1L, info));
            }
            return messages;
        }
        return new ArrayList<>(1);
    }

    /**
     * A null message is ignored. Types with no case fall to default and leave the message
     * unchanged.
     */
    public static void markMessageChannelRust(MediaMessage mediaMessage, RustSignalType type) {
        if (mediaMessage == null) {
            return;
        }
        switch (type) {
            case LCS_OLD:
                mediaMessage.setExt(media_msg_from_key, 1);
                mediaMessage.signalChannel = -1;
                break;
            // Differs from LCS_OLD only by the 6xxx flag, so transferSMT yields 4 here rather than
            // 1.
            case LCS_RUST:
                mediaMessage.setExt(media_msg_from_key, 1);
                mediaMessage.setExt("_l_NA_key_lcs_6xxx", true);
                mediaMessage.signalChannel = -1;
                break;
            // Uses the same source 2 as the SignalItemBase converters and tags the scene with the
            // string "2".
            case RECOVER_SIGNAL:
                mediaMessage.setExt(media_msg_from_key, 2);
                mediaMessage.signalChannel = -3;
                mediaMessage.setExt("_l_NA_signalsScenesTag", "2");
                break;
            case AI_SIGNAL:
                mediaMessage.setExt(media_msg_from_key, 6);
                mediaMessage.signalChannel = 0;
                break;
            // Source -1 is the code transferSMT maps to 3.
            case LBP_SIGNAL:
                mediaMessage.setExt(media_msg_from_key, -1);
                mediaMessage.signalChannel = 0;
                break;
            default:
                break;
        }
    }

    /**
     * Only the outer JSONObject constructor can throw JSONException here. On a parse failure the
     * message is returned with default fields and no source mark.
     */
    public static MediaMessage transfer2MediaMessage(long packageId, String info) {
        MediaMessage mediaMessage = new MediaMessage();
        try {
            JSONObject json = new JSONObject(info);
            mediaMessage.sig_no = json.optInt("sig_no");
            mediaMessage.packageId = packageId;
            mediaMessage.msg = json.optString("data");
            mediaMessage.pageId = json.optString("pageId");
            mediaMessage.roomId = json.optLong("room_id");
            mediaMessage.signalChannel = json.optInt("sig_channel");
            mediaMessage.signalSnapshot = json.optInt("sig_ss");
            mediaMessage.uid = json.optLong("sig_uid");

            // packageId 无效时读 sig_id
            if(mediaMessage.packageId <= 0) {
                // Example: with packageId -1 and "sig_id": 77, the message gets packageId 77. A
                // positive packageId passed in always wins.
                mediaMessage.packageId = json.optLong("sig_id");
            }

            // lessonId 优先读 lesson_id
            mediaMessage.lessonId = json.optLong("lesson_id");
            if (mediaMessage.lessonId <= 0) {
                // 无值时读 lessonId
                mediaMessage.lessonId = json.optLong("lessonId");
            }

            // 消息版本
            mediaMessage.version = json.optInt("sig_v", 0);

            // Example: no sig_v, but extra is {"interact_action": 3}, so version becomes 1.
            if (mediaMessage.version == 0) {
                // 未带版本时，外层 extra 含 interact_action 则视为版本 1
                JSONObject extra = json.optJSONObject("extra");
                boolean bahamut_in_outside = extra != null && extra.opt("interact_action") != null;

                mediaMessage.version = bahamut_in_outside ? 1 : 0;
            }

            // msgJson is filled only in the no-sig_v branch, so the data-level t fallback below
            // works only for messages without sig_v. That branch tests the raw sig_v, not the
            // version inferred above.
            JSONObject msgJson = null;
            if (json.optInt("sig_v", 0) != 0) {
                // 有版本号时读 trace_id
                mediaMessage.traceId = json.optString("trace_id");
            } else {
                // 无版本号时从 data 中读 traceId
                try {
                    msgJson = new JSONObject(mediaMessage.msg);
                    mediaMessage.traceId = msgJson.optString("traceId");
                } catch (Exception e) {
                }
            }

            // time_produce 无效时依次读 t 和 data 中的 t
            mediaMessage.time = json.optLong("time_produce");
            // The time is taken in order from time_produce, then the top-level t, then t inside
            // data. Each step runs only if the previous one gave 0 or less.
            if(mediaMessage.time <= 0) {
                try {
                    mediaMessage.time = json.optLong("t");
                    if (mediaMessage.time <= 0 && msgJson != null) {
                        mediaMessage.time = msgJson.optLong("t");
                    }
                } catch (Exception e) {
                }
            }

            mediaMessage.sigTime = json.optLong("sig_time");

            // Every extra key is copied into the extension map. Because the two setExt calls below
            // run afterwards, extra can never override the source or the sdk key.
            JSONObject signalExt = json.optJSONObject("extra");
            if (signalExt != null) {
                Iterator<String> it = signalExt.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    Object value = signalExt.opt(key);
                    mediaMessage.setExt(key, value);
                }
            }
            // Runs after the extras are copied, so a Long _l_NA_wahaha_interactId from extra is
            // reused instead of being parsed. The return value is ignored; the call only fills the
            // cache.
            SignalUtil.getInteractId(mediaMessage);
            mediaMessage.setExt(media_msg_from_key, 4);
            mediaMessage.setExt(key_lcs_sdk, json.optInt("sdk_version", 0));
            // A positive value here makes transferSMT return it directly.
            mediaMessage.smtTypeRust = json.optInt("smt", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mediaMessage;
    }

    /**
     * Merges every extra key into the payload, overwriting keys that already exist. Example: msg
     * {"a":1} with extra {"a":2,"b":3} becomes {"a":2,"b":3}. A null extra is a no-op, and an
     * unparsable msg is left unchanged.
     */
    public static void replenishField(MediaMessage msg, JSONObject extra) {
        if(extra == null) {
            return;
        }
        try {
            JSONObject msgJson = new JSONObject(msg.msg);
            Iterator<String> iterator = extra.keys();
            while(iterator.hasNext()) {
                String key = iterator.next();
                msgJson.put(key, extra.opt(key));
            }
            msg.msg = msgJson.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * If msg.msg is not a JSON object, the exception is printed and msg is left unchanged.
     */
    public static void replenishLockField(MediaMessage msg, int isUnlocked) {
        try {
            JSONObject msgJson = new JSONObject(msg.msg);
            msgJson.put("isUnLocked", isUnlocked);

            msg.msg = msgJson.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same effect as markMessage2SpecifyChannel with 4, but with no null check.
     */
    public static void markMessage2MediaMessage(MediaMessage mediaMessage) {
        mediaMessage.setExt(media_msg_from_key, 4);
    }

    public static void markMessage2SpecifyChannel(MediaMessage mediaMessage, int channel) {
        if (mediaMessage == null) {
            return;
        }
        // Any int is stored as given. signalFrom only compares it, and transferSMT only recognises
        // 4, 1, -1 and 6 once the value is copied into originFrom.
        mediaMessage.setExt(media_msg_from_key, channel);
    }

    /**
     * from and originFrom both start from the message's source code. Later changes to from leave
     * originFrom, which transferSMT and isSignalFromLcs read, untouched.
     */
    public static LcsModel transfer2LcsModel(MediaMessage mediaMessage) {
        LcsModel lcsModel = new LcsModel();
        lcsModel.sign_no = mediaMessage.sig_no;
        lcsModel.sig_ss = mediaMessage.signalSnapshot;
        lcsModel.data = mediaMessage.msg;
        lcsModel.packageId = mediaMessage.packageId;
        lcsModel.pageId = mediaMessage.pageId;
        lcsModel.lessonId = mediaMessage.lessonId;
        lcsModel.mergeExt(mediaMessage.getExt());
        lcsModel.from = SignalUtil.signalFrom(mediaMessage);
        lcsModel.originFrom = lcsModel.from;
        // Reads the sdk version stored by the JSON parser, defaulting to 0.
        lcsModel.sdkVersion = (int) mediaMessage.getExt(key_lcs_sdk, 0);
        lcsModel.version = mediaMessage.version;

        // msg_id mirrors packageId, which is assigned again here with the same value.
        lcsModel.msg_id = mediaMessage.packageId;
        lcsModel.packageId = mediaMessage.packageId;
        lcsModel.time = mediaMessage.time;
        lcsModel.sig_time = mediaMessage.sigTime;
        lcsModel.roomId = mediaMessage.roomId;
        lcsModel.traceId = mediaMessage.traceId;
        lcsModel.signalChannel = mediaMessage.signalChannel;
        lcsModel.signalSnapshot = mediaMessage.signalSnapshot;
        lcsModel.uid = mediaMessage.uid;
        lcsModel.smtTypeRust = mediaMessage.smtTypeRust;
        return lcsModel;
    }

    /**
     * No extension map, time or channel is copied. As long as smtTypeRust is 0 or less,
     * transferSMT returns 0 for this model, because originFrom 2 falls to its else branch.
     */
    public static LcsModel transfer2LcsModel(SignalItemBase item) {
        LcsModel lcsModel = new LcsModel();
        lcsModel.sign_no = (int) item.data.sig_no;
        lcsModel.data = item.data.data;
        lcsModel.packageId = item.packId;
        lcsModel.pageId = item.data.pageId;
        lcsModel.lessonId = item.data.lessonId;
        lcsModel.from = 2;
        lcsModel.originFrom = lcsModel.from;
        return lcsModel;
    }

    /**
     * True only for source 4, which the JSON overload of transfer2MediaMessage sets unless a later
     * mark replaces it.
     */
    public static boolean isSignalFromRtc(MediaMessage mediaMessage) {
        return 4 == SignalUtil.signalFrom(mediaMessage);
    }

    public static int signalFrom(MediaMessage mediaMessage) {
        if (mediaMessage == null) {
            return 2;
        }
        // A non-Integer value stored under the key also yields 2.
        Object value = mediaMessage.getExt(media_msg_from_key, 2);
        return value instanceof Integer ? (int) value : 2; // 默认用短链接信令
    }

    public static boolean isSignalFromLcs(LcsModel lcsModel) {
        return 1 == SignalUtil.signalFrom(lcsModel);
    }

    public static boolean isSignalFromRtc(LcsModel lcsModel) {
        return 4 == SignalUtil.signalFrom(lcsModel);
    }

    /**
     * Reads originFrom rather than from, so reassigning from never changes the answer.
     */
    private static int signalFrom(LcsModel lcsModel) {
        // 只取首次来源
        return lcsModel == null ? 2 : lcsModel.originFrom;
    }

    /**
     * Example: with originFrom 1, the 6xxx flag true and AppVersion.isNewVersion() false, the
     * result is -4. Source 2 or any unlisted code gives 0, which is never negated. A positive
     * smtTypeRust is returned before the version check and so is never negated.
     */
    public static int transferSMT(LcsModel lcsModel) {
        if (lcsModel.smtTypeRust > 0) {
            // 存在rust回传值则直接使用
            return lcsModel.smtTypeRust;
        }
        int smtType = -1;
        if (lcsModel.originFrom == 4) {
            smtType = 2;  // rtc
        } else if (lcsModel.originFrom == 1) {
            smtType = 1;  // lcs
            // 6xxx 长链接
            try {
                // If the stored flag is not a Boolean or is null, the cast throws. The exception
                // is caught and smtType stays 1.
                boolean newLcs = (boolean) lcsModel.getExt("_l_NA_key_lcs_6xxx", false);
                if (newLcs) {
                    smtType = 4;
                }
            } catch (Exception ex) {
                // no-op
            }
        } else if (lcsModel.originFrom == -1) {
            smtType = 3;
        } else if (lcsModel.originFrom == 6) {
            smtType = 5;
        } else {
            smtType = 0;
        }

        // 版本判断不满足时取负值
        if (smtType != 0) {
            // 0 时，不做规整
            try {
                // If the version check throws, the value stays positive.
                if (!AppVersion.isNewVersion()) {
                    smtType = 0 - smtType;
                }
            } catch (Exception e) {
            }
        }
        return smtType;
    }

    /**
     * The payload's c.pg wins, and an empty or missing one falls back to model.pageId when that is
     * non-empty. Example: data {"c":{"pg":""}} with pageId "p3" gives "p3". When data cannot be
     * parsed, the error is logged and model.pageId is returned even if empty.
     */
    public static String parsePageName(LcsModel model) {
        String pageId = null;
        try {
            JSONObject jsonObject = new JSONObject(model.data);
            JSONObject cObject = jsonObject.optJSONObject("c");
            if (cObject != null) {
                pageId = cObject.optString("pg");
            }
            if (TextUtils.isEmpty(pageId) && !TextUtils.isEmpty(model.pageId)) {
                pageId = model.pageId;
            }
        } catch (JSONException e) {
            SignalUtil.L.e(Default, e);
            if (TextUtils.isEmpty(pageId)) {
                pageId = model.pageId;
            }
        }
        return pageId;
    }

    /**
     * getJSONObject throws when c is missing. In that case neither data nor pageId changes, so the
     * two stay consistent.
     */
    public static void correctPageName(LcsModel model, String pageName) {
        try {
            JSONObject dataJson = new JSONObject(model.data);
            JSONObject cJson = dataJson.getJSONObject("c");
            cJson.put("pg", pageName);
            model.data = dataJson.toString();
            model.pageId = pageName;
        } catch (JSONException e) {
            SignalUtil.L.e(Default, e);
        }
    }

    /**
     * The payload is {"c":{"pg":pageName}}, so parsePageName returns pageName. The flag makes
     * isFakeFlipSignalIsFirstInClassRecover true.
     */
    public static LcsModel generateAndMarkFakeFlipPageSignalToFirstInClassRecover(String pageName) {
        LcsModel model = new LcsModel();
        model.sign_no = 34000;
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject cJson = new JSONObject();
            cJson.put("pg", pageName);

            jsonObject.put("c", cJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        model.pageId = pageName;
        model.data = jsonObject.toString();
        model.setExt("is_fake_flipPageSignalForFirstInClassRecover", true);
        return model;
    }

    /**
     * Builds a model with fixed field values for the given page id and signal number. It carries
     * the same fake flag, so isFakeFlipSignalIsFirstInClassRecover is true for it too. Its payload
     * has pageId at the top level and no c object, so parsePageName falls back to model.pageId,
     * the decimal string of currentpageid.
     */
    public static LcsModel generateAndMarkLuboPageSignalToTest(int currentpageid, int sn) {
        LcsModel model = new LcsModel();
        model.version = 1;
        model.packageId = 100000L;
        model.sign_no = sn;
        model.signalChannel = -2;
        model.lessonId = 11111L;
        model.roomId = 11111L;
        model.time = 1630304205524L;
        model.signalSnapshot = -1;
        model.traceId = "";


        JSONObject jsonObject = new JSONObject();
        try {
            long hdid = 1615979750076L;
            long tid = 624796651L;

            jsonObject.put("hdid", hdid);
            jsonObject.put("tid", tid);
            jsonObject.put("pageId", currentpageid);

            JSONObject dataJek = new JSONObject();
            dataJek.put("status", "start");
            dataJek.put("success", 1);
            dataJek.put("id", hdid);
            dataJek.put("tid", tid);
            // shareMap is stored as a string that holds JSON text, not as a nested object.
            dataJek.put("shareMap", "{\"11\":{\"i\":12121},\"333\":{\"i\":232323323}}");
            dataJek.put("liveBizType", "1");
            jsonObject.put("data", dataJek);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        model.pageId = currentpageid + "";
        model.data = jsonObject.toString();
        model.setExt("is_fake_flipPageSignalForFirstInClassRecover", true);
        return model;
    }

    public static boolean isFakeFlipSignalIsFirstInClassRecover(LcsModel model) {
        // Returns false for models without the flag.
        return (boolean) model.getExt("is_fake_flipPageSignalForFirstInClassRecover", false);
    }

    /**
     * A null model is ignored, and any exception from setExt is swallowed.
     */
    public static void markInsertPageModel(LcsModel model) {
        if (model != null) {
            try {
                model.setExt(key_insertPageModel, 34001);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Unmarked models get their own sign_no back, so they are unchanged. The >= 0 check keeps a
     * negative stored value from being assigned. Example: after markInsertPageModel, sign_no
     * becomes 34001.
     */
    public static void revertInsertPageModel(LcsModel model) {
        int result = revertInsertPageSignalNo(model);
        if (result >= 0) {
            model.sign_no = result;
        }
    }

    public static int revertInsertPageSignalNo(LcsModel model) {
        try {
            // The default passed to getExt is the current sign_no, so a missing key returns it. A
            // non-Integer value falls through to sign_no as well.
            Object result = model.getExt(key_insertPageModel, model.sign_no);
            if (result instanceof Integer) {
                return (int) result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model.sign_no;
    }

    public static int parsePid(LcsModel model) {
       return parsePid(model.data);
    }

    public static int parsePid(MediaMessage mediaMessage) {
        return parsePid(mediaMessage.msg);
    }

    /**
     * Returns webBudelData.pid. The result is -1 when data cannot be parsed or webBudelData is
     * missing, and 0 when the object exists without pid.
     */
    public static int parsePid(String data) {
        try {
            JSONObject dataJson = new JSONObject(data);
            JSONObject wbdJson = dataJson.optJSONObject("webBudelData");
            if (null != wbdJson) {
                return wbdJson.optInt("pid");
            }
        } catch (Exception e) {
            // No-op
        }
        return -1;
    }

    public static long parseTid(LcsModel model) {
        return parseTid(model.data);
    }

    /**
     * Returns -1 for null, empty or unparsable data, and 0 when the JSON has no tid.
     */
    public static long parseTid(String data) {
        long tid = -1;
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject originJson = new JSONObject(data);
                tid = originJson.optLong("tid");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return tid;
    }

    public static int parseOptype(LcsModel model) {
        return parseOptype(model.data);
    }

    public static int parseOptype(MediaMessage mediaMessage) {
        return parseOptype(mediaMessage.msg);
    }

    /**
     * Same fallbacks as parseTid: -1 for empty or unparsable data, and 0 when optype is missing.
     */
    public static int parseOptype(String data) {
        int opType = -1;
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject originJson = new JSONObject(data);
                opType = originJson.optInt("optype");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return opType;
    }

    public static String parseA(LcsModel model) {
        return parseA(model.data);
    }

    public static String parseA(MediaMessage mediaMessage) {
        return parseA(mediaMessage.msg);
    }

    /**
     * Returns "" both for empty or unparsable data and when the key a is missing.
     */
    public static String parseA(String data) {
        String opType = "";
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject originJson = new JSONObject(data);
                opType = originJson.optString("a");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return opType;
    }

    /**
     * value is boxed and matched with equals, so an Integer with the same value matches.
     */
    public static boolean contains(List<Integer> integers, int value) {
        return integers.contains(value);
    }

    public static int[] mergeSignals(List<Integer> lbpSignalList) {
        return mergeSignals(lbpSignalList, null);
    }

    /**
     * Each supported id not already present is appended to lbpSignalList itself, so a non-null
     * caller list is changed. Example: [3,5] merged with {5,7} gives [3,5,7]. Duplicates already
     * in the list are kept.
     */
    public static int[] mergeSignals(List<Integer> lbpSignalList, int[] supportedSignalID) {
        if (lbpSignalList == null) {
            lbpSignalList = new ArrayList<>();
        }
        if (supportedSignalID != null && supportedSignalID.length != 0) {
            for (int signal : supportedSignalID) {
                if (!lbpSignalList.contains(signal)) {
                    lbpSignalList.add(signal);
                }
            }
        }
        int[] result = new int[lbpSignalList.size()];
        for (int i = 0; i < lbpSignalList.size(); i++) {
            result[i] = lbpSignalList.get(i);
        }
        return result;
    }

    /**
     * Only a Long in the extension map counts as cached, so a stored Integer is treated as missing
     * and recomputed. A computed 0 is stored but recomputed on the next call. Any exception gives
     * 0.
     */
    public static long getInteractId(LcsModel lcsModel) {
        try {
            Object result = lcsModel.getExt("_l_NA_wahaha_interactId", 0);
            long resLong = result instanceof Long ? ((Long) result).longValue() : 0L;
            if (resLong == 0L) {
                resLong = SignalParser.get(lcsModel).get_interactId();
                lcsModel.setExt("_l_NA_wahaha_interactId", resLong);
            }
            return resLong;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0L;
    }

    /**
     * The JSON overload of transfer2MediaMessage calls this, so the cache is filled straight after
     * parsing.
     */
    public static long getInteractId(MediaMessage mediaMessage) {
        try {
            Object ext = mediaMessage.getExt("_l_NA_wahaha_interactId", 0);
            long res = ((ext instanceof Long) ? (long) ext : 0);
            if (res == 0L) {
                res = SignalParser.get(mediaMessage).get_interactId();
                mediaMessage.setExt("_l_NA_wahaha_interactId", res);
            }
            return res;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0L;
    }

    public static int getInteractAction(LcsModel lcsModel) {
        try {
            Object result = lcsModel.getExt("interact_action", 0);
            // The default 0 is itself an Integer, so a missing key returns 0. A stored value of
            // any other type returns -1.
            return result instanceof Integer ? ((Integer) result).intValue() : -1;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return -1;
    }

    /**
     * Sorts in place by ascending packageId, and null or single-element lists return untouched.
     * Comparing with < and > avoids the overflow a long subtraction cast to int could cause.
     * Collections.sort is stable, so models with equal packageIds keep their order.
     */
    public static void sortLcsModelList(List<LcsModel> lcsModels) {
        if (lcsModels == null || lcsModels.size() <= 1) {
            return;
        }
        Collections.sort(lcsModels, new Comparator<LcsModel>() {
            /**
             * 按 packageId 升序排列
             */
            @Override
            public int compare(LcsModel o1, LcsModel o2) {
                if (o1.packageId < o2.packageId) {
                    return -1;
                } else if (o1.packageId > o2.packageId) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
    }

    /**
     * Builds a one-line debug description, and codes without a name show "UFO". This includes
     * source 6 and any negative smt value, since the smt map only holds 1 to 4. transferSMT is
     * evaluated twice, once for the number and once for its name.
     */
    public static String printSth(LcsModel model) {
        SparseArray<String> signalFromNameMap = new SparseArray<>();
        signalFromNameMap.put(-1, "本地文件");
        signalFromNameMap.put(1, "长链接");
        signalFromNameMap.put(2, "短链接");
        signalFromNameMap.put(3, "Action调用");
        signalFromNameMap.put(4, "流媒体");
        signalFromNameMap.put(5, "延迟执行");

        SparseArray<String> signalChannelNameMap = new SparseArray<>();
        signalChannelNameMap.put(0, "本地文件通道");
        signalChannelNameMap.put(-1, "长链接通道");
        signalChannelNameMap.put(-2, "流媒体通道");
        signalChannelNameMap.put(-3, "短链接通道");

        SparseArray<String> smtNameMap = new SparseArray<>();
        smtNameMap.put(1, "长链接通道[5xxx]");
        smtNameMap.put(4, "长链接通道[6xxx]");
        smtNameMap.put(2, "流媒体通道");
        smtNameMap.put(3, "本地文件通道");
        // 输出内容
        String detail = "packId= " + model.packageId + " , sigNo= " + model.sign_no + " , originFrom= " + model.originFrom
                + " , name= " + signalFromNameMap.get(model.originFrom, "UFO")
                + " , from= " + model.from + " , name= " + signalFromNameMap.get(model.from, "UFO")
                + " , signalChannel= " + model.signalChannel + " , name= " + signalChannelNameMap.get(model.signalChannel, "UFO")
                + " , smt= " + transferSMT(model) + " , name= " + smtNameMap.get(transferSMT(model), "UFO");
        return detail;
    }
}
