/*
 * Represents one signal message. It parses the message from JSON, falling back between alternate
 * key names, and writes it back as JSON. It also counts how often each SignalConsumer has handled
 * the message and how often the message was delayed. Consume counts start in a single-consumer
 * path (firstConsumer plus beConsumedAge) and move into a SparseIntArray keyed by consumer hash
 * from the second mark on. Cloning gives a shallow copy whose counters mark2New resets. ext
 * carries the fields of the JSON "extra" object in both directions.
 */
package com.baidu.homework.livecommon.config;

import android.text.TextUtils;
import android.util.SparseIntArray;

import com.baidu.homework.livecommon.log.LiveLog;
import com.syronix.airclass.live.plugin.lcs.consumer.SignalConsumer;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LcsModel implements Serializable, Cloneable {

    @Deprecated
    public static final int DISPATCH_MSG_FROM_LCS = 1;
    @Deprecated
    public static final int DISPATCH_MSG_FROM_SHORT = 2;
    public static final String SDK_VERSION = "sdk_version";
    public int sign_no;
    public long sig_time;
    public int sig_ss;
    @Deprecated
    public long msg_id;
    public String data = "{}";

    public String pageId;
    public long packageId;
    public long uid;
    public long lessonId;
    public int version;
    public long time;
    public String traceId;
    public long roomId;

    /**
     * Defaults to DISPATCH_MSG_FROM_SHORT. Only the three-argument parseJsonToModel overwrites it.
     */
    public int from = DISPATCH_MSG_FROM_SHORT;

    public int originFrom = DISPATCH_MSG_FROM_SHORT;

    public long lcsDelayTime;

    public int signalChannel;
    public int signalSnapshot;
    public int sdkVersion = 0;
    public int ext1;
    /**
     * Total number of markConsume calls made with a non-null consumer, across all consumers.
     */
    public int beConsumedAge = 0;
    public int isnm = 0;
    public JSONArray toRoomIds;
    public int smtTypeRust;
    /**
     * 用于标记 每个 消费者 的 消费 年龄.
     */
    private SparseIntArray consumedAgeMap;
    /**
     * Hash of the consumer that made the first mark. It is read only while consumedAgeMap is null.
     */
    private int firstConsumer;

    private int beDelayedAge = 0;

    /**
     * Created lazily by setExt or mergeExt, so it stays null until the first extra is stored.
     */
    private Map<String, Object> ext = null;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to clone_2, so every clone comes back with reset counters.
        return clone_2();
    }

    /**
     * 在LcsModel上标记一个消费行为
     *
     * @param consumer 消费者
     * @return self
     */
    public LcsModel markConsume(SignalConsumer consumer) {
        if (consumer == null) {
            return this;
        }

        boolean isFirst = false;
        // Consumers are told apart only by hashCode, so two consumers with equal hashes share one
        // count.
        int hashCode = consumer.hashCode();
        if (beConsumedAge == 0) {
            isFirst = true;
            firstConsumer = hashCode;

        } else {
            // On the second mark the map is created and seeded with 1 for the first consumer,
            // whose count had lived only in beConsumedAge. Example: A marks (age 1), then B marks
            // (map {A:1, B:1}, age 2), then A marks again (map {A:2, B:1}, age 3).
            if (consumedAgeMap == null) {
                consumedAgeMap = new SparseIntArray();
                consumedAgeMap.put(firstConsumer, 1);
            }
            int aByte = consumedAgeMap.get(hashCode, 0);
            consumedAgeMap.put(hashCode, aByte + 1);
        }
        beConsumedAge++;

        if (isFirst) {
            LiveLog.d(
                    "LcsModel",
                    "标记消费操作【首次】，消费次数: " + beConsumedAge + " ，consumer: " + consumer.getClass().getSimpleName());

        } else {
            LiveLog.d(
                    "LcsModel",
                    "标记消费操作，消费次数: " + (consumedAgeMap != null ? consumedAgeMap.get(hashCode, 0) : 0) + " , 总年龄: " + beConsumedAge + " ，consumer: "
                            + consumer.getClass().getSimpleName());
        }

        return this;
    }

    /**
     * 计算 消费过去了 几次
     *
     * @param consumer 消费者
     * @return 消费过去了 几次
     */
    public int getCalConsumeAge(SignalConsumer consumer) {
        // Unlike markConsume, this dereferences consumer without a null check.
        int hashCode = consumer.hashCode();
        // Without the map, only the first consumer has marked, so its count equals the total. Any
        // other consumer gets 0.
        if (consumedAgeMap == null && firstConsumer == hashCode) {
            return beConsumedAge;
        }

        return consumedAgeMap != null ? consumedAgeMap.get(hashCode, 0) : 0;
    }


    /**
     * 这个消息体是否被这个消费者消费过
     *
     * @param consumer 消费者
     * @return true: 执行过 false:没有执行过
     */
    public boolean isExecuteConsumed(SignalConsumer consumer) {
        return getCalConsumeAge(consumer) >= 1;
    }

    /**
     * Delay marks are a single total and are not tracked per consumer. Returns this so calls can
     * be chained.
     */
    public LcsModel markDelay() {
        beDelayedAge++;
        LiveLog.d("LcsModel", "标记延迟操作，延迟次数: " + beDelayedAge);

        return this;
    }

    public boolean isExecuteDelayed() {
        return beDelayedAge >= 1;
    }

    public int getBeDelayedAge() {
        return beDelayedAge;
    }

    public void setExt(String key, Object object) {
        if (ext == null) {
            ext = new HashMap<>(1);
        }

        ext.put(key, object);
    }

    public Object getExt(String key, Object defaultValue) {
        if (ext != null && ext.containsKey(key)) {
            return ext.get(key);
        }

        return defaultValue;
    }

    /**
     * Incoming entries overwrite existing keys. A null or empty map leaves ext untouched,
     * including leaving it null.
     */
    public void mergeExt(Map<String, Object> ext) {
        if (ext != null && !ext.isEmpty()) {
            if (this.ext == null) {
                this.ext = new HashMap<>();
            }

            this.ext.putAll(new HashMap<>(ext));
        }
    }

    /**
     * 获取所有的自定义字段
     */
    public Map<String, Object> getAllExtra() {
        // Returns the live map, not a copy, so changes made by callers alter this model. It is
        // null when no extra was ever set.
        return ext;
    }

    public JSONObject toJson() {
        JSONObject json;
        try {
            json = new JSONObject();
            putParam(json);
            // data must be a JSON object string. When parsing supplied no "data" key, data is "",
            // this throws, and the whole result falls back to an empty object with the other
            // fields lost as well.
            json.put("data", new JSONObject(data));
        } catch (JSONException e) {
            e.printStackTrace();
            json = new JSONObject();
        }
        return json;
    }

    private void putParam(JSONObject json) {
        try {
            json.put("sig_no", sign_no);
            json.put("msg_id", msg_id);
            // Both camelCase and snake_case keys are written so readers of either form find lesson
            // and page ids. With org.json, putting a null value such as a missing pageId or
            // traceId omits the key.
            json.put("lessonId", lessonId);
            json.put("lesson_id", lessonId);
            json.put("pageId", pageId);
            json.put("page_id", pageId);
            json.put("sig_v", version);
            json.put("sig_id", packageId);
            json.put("lesson_id", lessonId);
            json.put("time_produce", time);
            json.put("sig_time", sig_time);
            json.put("trace_id", traceId);
            json.put("room_id", roomId);
            json.put("sig_channel", signalChannel);
            json.put("sig_ss", signalSnapshot);
            json.put("sig_uid", uid);

            // extra is always written, as an empty object when ext is null or empty.
            JSONObject extra = new JSONObject();
            if (ext != null && !ext.isEmpty()) {
                for (Map.Entry<String, Object> entry : ext.entrySet()) {
                    extra.put(entry.getKey(), entry.getValue());
                }
            }

            json.put("extra", extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        try {
            JSONObject json = new JSONObject();
            putParam(json);
            // Here data is put as a raw string rather than parsed, so toString works even when
            // data is not valid JSON, unlike toJson.
            json.put("data", data);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return this.getClass().getSimpleName() + "{" + "sign_no=" + sign_no + ", msg_id=" + msg_id + ", data='"
                    + data + '\'' + '}';
        }
    }

    /**
     * All overloads lock the class monitor. They call each other while holding it, which works
     * because Java monitors are reentrant.
     */
    public static synchronized LcsModel parseJsonToModel(String s) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(s);
            LcsModel model = new LcsModel();

            // Missing keys read as 0 for numbers and "" for strings through the opt* getters.
            model.sign_no = json.optInt("sig_no");
            model.msg_id = json.optLong("msg_id");
            model.data = json.optString("data");
            model.pageId = json.optString("pageId");
            model.isnm = json.optInt("isnm");
            // to_roomids is kept only when isnm is 1. Otherwise toRoomIds is explicitly null.
            if (model.isnm == 1) {
                model.toRoomIds = json.optJSONArray("to_roomids");
            } else {
                model.toRoomIds = null;
            }

            model.sdkVersion = json.optInt("sdk_version", 0);

            model.packageId = json.optLong("sig_id");
            model.roomId = json.optLong("room_id");
            model.signalChannel = json.optInt("sig_channel");
            model.signalSnapshot = json.optInt("sig_ss");
            model.uid = json.optLong("sig_uid");
            model.lessonId = json.optLong("lesson_id");
            // lesson_id wins. lessonId is consulted only when lesson_id is missing or not
            // positive.
            if (model.lessonId <= 0) {
                model.lessonId = json.optLong("lessonId");
            }
            model.version = json.optInt("sig_v", 0);
            // When sig_v is absent or 0, the version is inferred: 1 if extra has an
            // interact_action entry, otherwise 0.
            if (model.version == 0) {
                JSONObject extra = json.optJSONObject("extra");
                model.version = extra != null && extra.opt("interact_action") != null ? 1 : 0;
            }
            JSONObject data = null;

            // This checks the raw sig_v rather than model.version, so a message whose version was
            // inferred as 1 still takes traceId from the data payload.
            if (json.optInt("sig_v", 0) == 0) {
                try {
                    // If data is not a JSON object, the local data stays null, traceId stays
                    // unset, and the data-based time fallback below is skipped.
                    data = new JSONObject(model.data);
                    model.traceId = data.optString("traceId");
                } catch (Exception e) {
                    // ignore
                }

            } else {
                model.traceId = json.optString("trace_id");
            }

            model.time = json.optLong("time_produce");

            model.sig_time = json.optLong("sig_time");

            // The time fallback chain is time_produce, then top-level t, then t inside data.
            // Example: sig_v 0 with data {"t":5} and no time_produce gives time 5.
            if (model.time <= 0) {
                try {
                    model.time = json.optLong("t");
                    if (model.time <= 0 && data != null) {
                        model.time = data.optLong("t");
                    }
                } catch (Exception e) {
                    // ignore
                }
            }

            JSONObject extra = json.optJSONObject("extra");
            if (extra != null) {
                Iterator<String> keys = extra.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Each extra entry is copied into ext through setExt.
                    model.setExt(key, extra.opt(key));
                }
            }

            return model;
        } catch (JSONException e) {
            // Malformed JSON is logged and the method returns null.
            e.printStackTrace();
            LiveLog.e("LcsModel.parseJsonToModel JSONException = [" + s + "]", e);
        }

        return null;
    }

    public static synchronized LcsModel parseJsonToModel(String s, long session) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }

        try {
            JSONObject json = new JSONObject(s);
            // Messages with isnm 1 bypass the lesson filter entirely.
            if (json.has("isnm")) {
                if (json.optInt("isnm") == 1) {
                    return parseJsonToModel(s);
                }
            }

            // A session of -1 disables the filter. Otherwise a mismatching to_lessonid drops the
            // message; for example, session 100 with to_lessonid 200 returns null.
            if (session != -1 && json.has("to_lessonid")) {
                long targetSession = json.optLong("to_lessonid");
                if (session != targetSession) {
                    String warnString = String.format(
                            "LiveNotifyListener.onMessage 丢弃一条数据,不是本节课的 LessonId = %d ,session = %d ,model= [%s]",
                            session, targetSession, s);
                    LiveLog.w(warnString);
                    return null;
                }
            }

            // The text is parsed a second time inside the one-argument overload.
            return parseJsonToModel(s);
        } catch (JSONException e) {
            LiveLog.e(e.getMessage(), e);
            return null;
        }
    }

    public static synchronized LcsModel parseJsonToModel(String s, long session, int from) {
        LcsModel lcsModel = parseJsonToModel(s, session);
        if (lcsModel != null) {
            // from is set only when parsing succeeds. A null result is passed through unchanged.
            lcsModel.from = from;
        }
        return lcsModel;
    }

    @Override
    public final int hashCode() {
        // Marked final so counting and identity keep the Object identity hash in subclasses as
        // well.
        return super.hashCode();
    }

    public LcsModel clone_2() {
        try {
            LcsModel result = (LcsModel) super.clone();
            // super.clone is shallow, so the copy would share the original's SparseIntArray.
            // Nulling the reference first stops mark2New from clearing the original's counts. ext
            // and toRoomIds stay shared.
            result.consumedAgeMap = null;
            result.mark2New();
            return result;

        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Resets the consume and delay counters so the message looks unhandled. ext and the message
     * fields are untouched.
     */
    public void mark2New() {
        beConsumedAge = 0;
        if (consumedAgeMap != null) {
            consumedAgeMap.clear();
            consumedAgeMap = null;
        }
        beDelayedAge = 0;
        firstConsumer = 0;
    }
}
