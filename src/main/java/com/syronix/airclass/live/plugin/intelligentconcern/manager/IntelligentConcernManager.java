/*
 * Tracks a student's exercise answers for one lesson and decides when to show a prompt popup,
 * based on a rule configuration kept in preferences. getInstance holds one weakly referenced
 * manager per lesson id, and load must run before isReady reports true, because it restores the
 * saved config, counters and answers. recordAnswer and markDifficult merge answers by exercise id
 * into one shared list. onExerciseEnd updates the error counters through evaluateRules, and
 * selectPopup then picks the first rule, in the config's sorted order, whose copywriting survives
 * a random draw. Popups are throttled by lastShowTime against config.timeSection, and the state is
 * written back as a JSON array tagged with lessonId.
 */
package com.syronix.airclass.live.plugin.intelligentconcern.manager;

import android.text.TextUtils;

import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.livecommon.preference.LiveLessonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.intelligentconcern.model.ConcernConfig;
import com.syronix.airclass.live.plugin.intelligentconcern.model.ExerciseAnswer;
import com.syronix.airclass.live.plugin.intelligentconcern.model.PopupMessage;
import com.syronix.common.logger.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IntelligentConcernManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held weakly, so the manager can be collected once no caller keeps it; getInstance then
     * builds a fresh, uninitialized one.
     */
    private static WeakReference<IntelligentConcernManager> instance;
    private long lessonId;
    private ConcernConfig config;
    /**
     * Entries are unique by exerciseId while they go through recordAnswer and markDifficult;
     * saveAnswerInfo stores the list with the counters.
     */
    private List<ExerciseAnswer> answers = new ArrayList<ExerciseAnswer>();      //存贮的作答信息

    /**
     * Read by isContinuityError and isErrorToRight; evaluateRules raises it for status 1 and 2 and
     * resets it for status 3 only after the checks.
     */
    private int continuityErrorCount = 0;                   //连续做错题数(正确情况则置0)
    private int cumulativeError = 0;                        //累计错题数

    /**
     * Compared with config.timeSection; the initial 0 lets the first popup through as soon as the
     * epoch seconds exceed timeSection.
     */
    private long lastShowTime = 0;                          //上次展示智能提示时间(秒)

    /**
     * Set to true only by load, so a new instance stays not ready until load runs.
     */
    private boolean initialized = false;

    private Logger logger = new Logger("IntelligentConcern", true);

    /**
     * Receives the answers passed to dispatchMessage; while it is null they are dropped.
     */
    private MessageListener listener;

    private IntelligentConcernManager(long lessonId) {
        this.lessonId = lessonId;
    }

    public synchronized static IntelligentConcernManager getInstance(long lessonId) {
        // When the patch proxy reports the call as supported, its result is returned and the body
        // below is skipped; every method here follows the same pattern.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(lessonId)}, null, changeQuickRedirect, true, 20197, new Class[]{long.class}, IntelligentConcernManager.class);
        if (result.isSupported) {
            return (IntelligentConcernManager) result.result;
        }
        IntelligentConcernManager instance = null;
        // A new manager is built when none is held, the old one was collected, or the lesson id
        // differs, so switching lessons drops the previous lesson's in-memory state.
        if (IntelligentConcernManager.instance == null || IntelligentConcernManager.instance.get() == null || IntelligentConcernManager.instance.get().lessonId != lessonId) {
            instance = new IntelligentConcernManager(lessonId);
            IntelligentConcernManager.instance = new WeakReference<IntelligentConcernManager>(instance);
            instance.initialized = false;
        }
        // Returning the local variable keeps a strong reference to a newly built manager, so the
        // weak referent cannot be cleared before the caller receives it.
        return instance == null ? IntelligentConcernManager.instance.get() : instance;
    }

    public void load() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20198, new Class[0], void.class).isSupported) {
            return;
        }
        // Cleared first so that a repeated load does not keep stale answers; loadAnswerInfo
        // refills the list only if stored answers exist for this lesson.
        answers.clear();
        // Reads the string that setConfig saved with config.toString(); when nothing is stored,
        // any config already set stays in place.
        String params = LivePreferenceUtils.getString(LiveLessonPreference.KEY_LIVE_INTELLIGENT_CONCERN_CONFIG);
        if (!TextUtils.isEmpty(params)) {
            config = new ConcernConfig();
            config.setData(params);
        }
        loadAnswerInfo();

        initialized = true;
    }

    public boolean isReady() {
        return initialized && config != null;
    }

    private void loadAnswerInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20199, new Class[0], void.class).isSupported) {
            return;
        }
        String info = LivePreferenceUtils.getString(LiveLessonPreference.KEY_LIVE_INTELLIGENT_CONCERN_ANSWER_INFO);
        if (TextUtils.isEmpty(info)) return;
        try {
            JSONArray array = new JSONArray(info);
            for (int i = 0; i < info.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                // Each matching entry overwrites the values taken from the previous one, so when
                // several entries share this lessonId, the last one in the array wins.
                if (item != null && item.optLong("lessonId") == lessonId) {
                    continuityErrorCount = item.optInt("continuityErrorCount");
                    cumulativeError = item.optInt("cumulativeError");
                    lastShowTime = item.optLong("lastShowTime", 0L);
                    JSONArray answersArray = item.optJSONArray("answers");
                    if (answersArray != null && answersArray.length() > 0) {
                        // Gson replaces the list as a whole; an entry with no answers leaves the
                        // list empty after load cleared it.
                        answers = new Gson().fromJson(answersArray.toString(),
                                new TypeToken<List<ExerciseAnswer>>() {}.getType());
                    }
                }
            }
        } catch (JSONException e) {
            // On a parse failure the counters keep whatever values were restored before the
            // failure.
            e.printStackTrace();
        }
    }

    /**
     * A null config is ignored; sortRules runs before the save so selectPopup finds the rules in
     * order, and the url is kept for isConfigUrlChanged.
     */
    public void setConfig(ConcernConfig config, String url) {
        if (PatchProxy.proxy(new Object[]{config, url}, this, changeQuickRedirect, false, 20200, new Class[]{ConcernConfig.class, String.class}, void.class).isSupported) {
            return;
        }
        if (config == null) return;
        this.config = config;
        this.config.sortRules();
        LivePreferenceUtils.putString(LiveLessonPreference.KEY_LIVE_INTELLIGENT_CONCERN_CONFIG_URL, url);
        LivePreferenceUtils.putString(LiveLessonPreference.KEY_LIVE_INTELLIGENT_CONCERN_CONFIG, this.config.toString());
    }

    /**
     * Parses the raw string into a ConcernConfig and hands it to setConfig; an empty string
     * changes nothing.
     */
    public void setConfigData(String config, String url) {
        if (PatchProxy.proxy(new Object[]{config, url}, this, changeQuickRedirect, false, 20201, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(config)) return;
        ConcernConfig model = new ConcernConfig();
        model.setData(config);
        setConfig(model, url);
    }

    /**
     * True when no url was stored or the stored url differs; the same url as last time gives
     * false.
     */
    public boolean isConfigUrlChanged(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 20202, new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String oldUrl = LivePreferenceUtils.getString(LiveLessonPreference.KEY_LIVE_INTELLIGENT_CONCERN_CONFIG_URL);
        return TextUtils.isEmpty(oldUrl) || !oldUrl.equals(url);
    }

    /**
     * Only forwards the answer to the listener; no counters or stored answers change.
     */
    public void dispatchMessage(ExerciseAnswer answer) {
        if (PatchProxy.proxy(new Object[]{answer}, this, changeQuickRedirect, false, 20203, new Class[]{ExerciseAnswer.class}, void.class).isSupported) {
            return;
        }
        if (listener != null) listener.onMessage(answer);
    }

    /**
     * Returns the input unchanged and saves nothing if the answer or the config is null; otherwise
     * it returns the list's instance, so callers keep the object that is persisted.
     */
    public ExerciseAnswer recordAnswer(ExerciseAnswer answer) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{answer}, this, changeQuickRedirect, false, 20204, new Class[]{ExerciseAnswer.class}, ExerciseAnswer.class);
        if (result.isSupported) {
            return (ExerciseAnswer) result.result;
        }
        if (answer == null || config == null) return answer;
        logger.d("ic_manager", "完成作答", answer);
        ExerciseAnswer exist = null;
        if (answers.size() > 0) {
            for (ExerciseAnswer e : answers) {
                if (answer.exerciseId == e.exerciseId) {
                    // A known exercise takes the new answer data onto the stored entry instead of
                    // adding a second entry.
                    e.setAnswer(answer);
                    exist = e;
                }
            }
        }
        if (exist == null) {
            answers.add(answer);
        } else {
            answer = exist;
        }
        saveAnswerInfo();
        return answer;
    }

    /**
     * Unlike recordAnswer, this works without a config; an isDifficult of -1 leaves the stored
     * value as it is.
     */
    public ExerciseAnswer markDifficult(ExerciseAnswer answer) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{answer}, this, changeQuickRedirect, false, 20205, new Class[]{ExerciseAnswer.class}, ExerciseAnswer.class);
        if (result.isSupported) {
            return (ExerciseAnswer) result.result;
        }
        if (answer == null) return null;
        logger.d("ic_manager", "设置难易", answer);
        ExerciseAnswer exist = null;
        if (answers.size() > 0) {
            for (ExerciseAnswer e : answers) {
                if (e.exerciseId == answer.exerciseId) {
                    if (answer.isDifficult != -1) e.isDifficult = answer.isDifficult;
                    exist = e;
                }
            }
        }
        if (exist == null) {
            answers.add(answer);
        } else {
            answer = exist;
        }
        saveAnswerInfo();
        return answer;
    }

    public PopupMessage onExerciseEnd(ExerciseAnswer answer) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{answer}, this, changeQuickRedirect, false, 20206, new Class[]{ExerciseAnswer.class}, PopupMessage.class);
        if (result.isSupported) {
            return (PopupMessage) result.result;
        }
        if (answer == null || config == null) return null;
        PopupMessage message = null;
        logger.d("ic_manager", "结束答题（结束答题信令）", answer);
        /**
         * 先判断其他规则是否满足
         * 再判断时间是否满足
         */
        RuleType[] types = evaluateRules(answer);
        long currentTime = System.currentTimeMillis() / 1000;
        // With timeSection 60 and lastShowTime 1000, a call at second 1061 passes (61 > 60) but
        // one at 1060 does not; lastShowTime moves only when a message is produced.
        if (currentTime - lastShowTime > config.timeSection && types != null && types.length > 0) {
            message = selectPopup(types);
            if (message != null) {
                message.delayTime = config.delayTime;
                message.popupTime = config.popupTime;
                lastShowTime = System.currentTimeMillis() / 1000;
            }
        }
        logger.d("ic_manager", "结束答题后，得到智能提示的Message对象", message);
        // Saved even when no message results, so the updated counters persist.
        saveAnswerInfo();
        return message;
    }

    /**
     * Picks the handsNotMai popup with its random draw before the throttle check; it does not
     * save, so the new lastShowTime is stored by the next saveAnswerInfo.
     */
    public PopupMessage checkHandsNotMatched() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20207, new Class[0], PopupMessage.class);
        if (result.isSupported) {
            return (PopupMessage) result.result;
        }
        if (config == null) return null;
        PopupMessage message = selectPopup(new RuleType[]{RuleType.handsNotMai});
        if (message == null) {
            return null;
        }
        long currentTime = System.currentTimeMillis() / 1000;
        if (currentTime - lastShowTime <= config.timeSection) {
            return null;
        }
        message.delayTime = config.delayTime;
        message.popupTime = config.popupTime;
        lastShowTime = System.currentTimeMillis() / 1000;
        logger.d("ic_manager", "举手未连麦，得到智能提示的Message对象", message);
        return message;
    }

    /**
     * Returns null and leaves the counters untouched when the config has no rules; a status other
     * than 1, 2 or 3 yields an empty array.
     */
    private RuleType[] evaluateRules(ExerciseAnswer answer) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{answer}, this, changeQuickRedirect, false, 20208, new Class[]{ExerciseAnswer.class}, RuleType[].class);
        if (result.isSupported) {
            return (RuleType[]) result.result;
        }
        if (config.rules == null) return null;
        List<RuleType> types = new ArrayList<RuleType>();
        if (answer.status == 1) {
            continuityErrorCount++;
            cumulativeError++;
            types.add(RuleType.noAnswer);
        } else if (answer.status == 2) {
            continuityErrorCount++;
            cumulativeError++;
            if (isQuickError(answer.time)) {
                types.add(RuleType.quickError);
            }
            if (isContinuityError()) {
                types.add(RuleType.continuityError);
            }
            if (isCumulativeError()) {
                types.add(RuleType.cumulativeError);
            }
        } else if (answer.status == 3) {
            if (answer.isDifficult == 1) {
                types.add(RuleType.difficultRight);
            }
            // Checked before the reset, so it sees the run of errors that preceded this answer;
            // with errorCnt 2, two wrong answers and then a right one give 2 >= 2.
            if (isErrorToRight()) {
                types.add(RuleType.errorToRight);
            }
            continuityErrorCount = 0;
        }
        return types.toArray(new RuleType[types.size()]);
    }

    //做题耗时
    private boolean isQuickError(int currentTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(currentTime)}, this, changeQuickRedirect, false, 20209, new Class[]{int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // With limitTime 5, an answer time of 3 matches; a rule present but lacking limitTime
        // reads as 0, so only times of 0 or less match.
        int limitTime = getRuleValue(RuleType.quickError, "limitTime");
        if (limitTime == -1) return false;
        if (currentTime <= limitTime) return true;
        return false;
    }

    //连续错题次数
    private boolean isContinuityError() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20210, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        int errorCount = getRuleValue(RuleType.continuityError, "errorCnt");
        if (errorCount == -1) return false;
        // Equality makes it fire once per run: with errorCnt 3 it fires on the third consecutive
        // wrong answer, not the fourth.
        if (continuityErrorCount == errorCount) return true;
        return false;
    }

    //累计错题次数
    private boolean isCumulativeError() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20211, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        int errorCount = getRuleValue(RuleType.cumulativeError, "errorCnt");
        if (errorCount == -1) return false;
        // cumulativeError is never reset in this class, so this matches only once, when the total
        // reaches errorCnt exactly.
        if (cumulativeError == errorCount) return true;
        return false;
    }

    //错变对次数
    private boolean isErrorToRight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20212, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        int errorCount = getRuleValue(RuleType.errorToRight, "errorCnt");
        if (errorCount == -1) return false;
        // Uses >= rather than equality, so any longer run of errors before a right answer also
        // qualifies.
        if (continuityErrorCount >= errorCount) return true;
        return false;
    }

    /**
     * Gives -1 when the type, key or rule is missing; a rule that exists without the key gives
     * optInt's 0.
     */
    private int getRuleValue(RuleType type, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type, key}, this, changeQuickRedirect, false, 20213, new Class[]{RuleType.class, String.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (type == null || TextUtils.isEmpty(key)) return -1;
        JSONObject myRules = config.rules;
        if (myRules == null) return -1;
        JSONObject rule = myRules.optJSONObject(type.name());
        if (rule == null) return -1;
        return rule.optInt(key);
    }

    /**
     * Priority comes from the order of the sorted rules, not from the order of types; a rule whose
     * draw fails falls through to the next matching rule.
     */
    private PopupMessage selectPopup(RuleType[] types) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{types}, this, changeQuickRedirect, false, 20214, new Class[]{RuleType[].class}, PopupMessage.class);
        if (result.isSupported) {
            return (PopupMessage) result.result;
        }
        // Sorts lazily for a config that arrived through load's setData rather than through
        // setConfig.
        if (config.getSortRules() == null || config.getSortRules().length() <= 0) {
            config.sortRules();
        }
        if (types == null || types.length <= 0) return null;
        JSONArray sortRules = config.getSortRules();
        if (sortRules == null || sortRules.length() <= 0) return null;
        PopupMessage message = new PopupMessage();
        for (int i = 0; i < sortRules.length(); i++) {
            JSONObject temp = sortRules.optJSONObject(i);
            String rule = temp.optString("key");
            for (RuleType type : types) {
                if (type.name().equals(rule)) {
                    String copywriting = pickCopywriting(temp);
                    if (!StringUtils.isEmpty(copywriting)) {
                        message.content = copywriting;
                        // The type is the enum ordinal plus one, e.g. quickError gives 2 and
                        // handsNotMai gives 7.
                        message.type = type.ordinal() + 1;
                        return message;
                    }
                }
            }
        }
        return null;
    }

    private String pickCopywriting(JSONObject rule) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rule}, this, changeQuickRedirect, false, 20215, new Class[]{JSONObject.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (rule == null || !rule.has("copywriting")) return null;
        JSONArray copywriting = rule.optJSONArray("copywriting");
        if (copywriting == null || copywriting.length() <= 0) return null;
        // The draw passes with probability pr: with pr 0.3, a draw of 0.25 shows text and 0.4
        // returns null.
        double pr = rule.optDouble("pr");
        double random = Math.random();
        if (random == 0) return null;
        // 按概率 pr 展示；pr 缺失(NaN)时不展示
        if (random != 1.0 && !(random <= pr)) {
            return null;
        }
        // After the draw passes, one copywriting entry is chosen uniformly by index.
        return copywriting.optString(new Random().nextInt(copywriting.length()));
    }

    /**
     * The stored array is cut to its last two entries when it holds more than two, then the
     * current snapshot is appended, so at most three entries remain and the newest comes last, as
     * loadAnswerInfo expects.
     */
    private void saveAnswerInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20216, new Class[0], void.class).isSupported) {
            return;
        }
        String info = LivePreferenceUtils.getString(LiveLessonPreference.KEY_LIVE_INTELLIGENT_CONCERN_ANSWER_INFO);
        JSONArray array = null;
        if (StringUtils.isEmpty(info)) {
            array = new JSONArray();
        } else {
            try {
                // If the stored text fails to parse, array stays null and the earlier history is
                // replaced by this snapshot alone.
                array = new JSONArray(info);
                if (array.length() > 2) {
                    array = trimAnswerInfo(array);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (array == null) {
            array = new JSONArray();
        }
        try {
            JSONObject item = new JSONObject();
            item.put("lessonId", lessonId);
            item.put("lastShowTime", lastShowTime);
            item.put("continuityErrorCount", continuityErrorCount);
            item.put("cumulativeError", cumulativeError);
            // serializeNulls keeps null fields, so the stored JSON has the same keys for every
            // answer.
            String as = new GsonBuilder().serializeNulls().create().toJson(answers);
            if (!TextUtils.isEmpty(as)) {
                item.put("answers", new JSONArray(as));
            }
            array.put(item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (array != null && array.length() > 0) {
            LivePreferenceUtils.putString(LiveLessonPreference.KEY_LIVE_INTELLIGENT_CONCERN_ANSWER_INFO, array.toString());
        }
    }

    // 只保留最近的两条记录
    private JSONArray trimAnswerInfo(JSONArray data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 20217, new Class[]{JSONArray.class}, JSONArray.class);
        if (result.isSupported) {
            return (JSONArray) result.result;
        }
        if (data == null) return null;
        logger.e("savedata", "resolveData start.......");
        long currentTime = System.currentTimeMillis();
        JSONArray trimmed = new JSONArray();
        // The loop starts at max(0, length - 2): for five entries it copies indices 3 and 4.
        for (int i = Math.max(0, data.length() - 2); i < data.length(); i++) {
            trimmed.put(data.optJSONObject(i));
        }
        logger.e("savedata", "resolveData use time :" + (System.currentTimeMillis() - currentTime) + "毫秒");
        return trimmed;
    }

    /**
     * Only hiding triggers a save; showing changes nothing.
     */
    public void onVisibilityChanged(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20218, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        if (!visible) saveAnswerInfo();
    }

    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the caller that wants the answers forwarded by dispatchMessage.
     */
    public interface MessageListener {
        public void onMessage(ExerciseAnswer answer);
    }

    /**
     * The names must match the keys in config.rules and the "key" field of the sorted rules, and
     * the ordinal plus one becomes PopupMessage.type, so reordering the constants changes those
     * numbers.
     */
    public enum RuleType {
        noAnswer,
        quickError,
        continuityError,
        cumulativeError,
        errorToRight,
        difficultRight,
        handsNotMai;
        public static ChangeQuickRedirect changeQuickRedirect;

    }
}
