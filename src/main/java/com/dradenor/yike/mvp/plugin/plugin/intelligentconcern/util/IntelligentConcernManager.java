/*
 * Tracks a student's answers during one live lesson and turns them into prompt messages chosen by
 * a configurable rule set. The config is set via setConfig, persisted, and reloaded by init, which
 * also restores this lesson's counters and answers from preferences. Callers record answers with
 * answer and setAnswerDifficult, then call finishAnswer when answering ends. That call updates the
 * error and correct counters, collects every matching AnswerType, and picks the highest-priority
 * rule that yields text. Every prompt path shares lastShowTime, so no two prompts appear within
 * timeSection seconds, and state is re-saved after each change.
 */
package com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.util;

import android.text.TextUtils;

import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.livecommon.preference.LiveLessonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.syronix.common.logger.Logger;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.model.IntelligentAttention;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.model.MessageInfo;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.model.QuestionAnswer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance is kept per lesson id, reached through getInstance; the counters below are
 * lesson-scoped and only reset when a new instance is created for a different lesson.
 */
public class IntelligentConcernManager {

    /**
     * The order of these constants matters: a message's sceneType is ordinal() + 1 (noAnswer gives
     * 1, quickError gives 2), and name() is the key looked up in the config rules, so renaming or
     * reordering changes both.
     */
    public enum AnswerType {
        noAnswer,               //未作答（无）
        quickError,             //快速作答错误
        continuityError,        //连续回答错误
        cumulativeError,        //累计回答错误
        errorToRight,           //错题恢复
        difficultRight,         //难题回答正确
        handsNotMai,            //举手未连麦（无）
        continuityRight,        //连续回答正确
        continuityThreeRight,   //累计3题正确
        continuityFiveRight,    //累计5题正确
        continuitySevenRight,   //累计7题正确
        distanceIsShort,        //位置太近（无）
        assistantChat,          //座席私聊
        assistantPublicChat,    //收到群聊
    }

    /**
     * Held weakly, so once no caller keeps a strong reference the instance can be collected and
     * the next getInstance builds a fresh one whose counters start at zero until init reloads
     * them.
     */
    private static WeakReference<IntelligentConcernManager> mManager;

    //课程Id
    private long mLessonId;

    //本堂课的题目信息
    private List<QuestionAnswer> answers = new ArrayList<>();

    /**
     * Stays null until init finds a stored config or setConfig is called; answer and finishAnswer
     * do nothing while it is null.
     */
    private IntelligentAttention mConfig;

    //连续回答错误的次数
    private int continuityErrorCount = 0;
    //累计回答错误的次数
    private int cumulativeError = 0;
    //上次弹出提示的时间（秒）
    private long lastShowTime = 0;
    //连续回答正确
    private int continuityRightCount = 0;
    //累计回答正确题目次数
    private int cumulativeCorrect = 0;

    private IntelligentConcernManager(long lessonId) {
        this.mLessonId = lessonId;
    }

    //申请一个实例
    public static synchronized IntelligentConcernManager getInstance(long lessonId) {
        // Stays null when the cached instance is reused, which is how the return line picks
        // between the new and the cached object.
        IntelligentConcernManager manager = null;
        // A new instance is created when none was cached, the cached one was collected, or it
        // belongs to another lesson; asking for lesson 5 while lesson 3 is cached replaces it.
        if (null == mManager || null == mManager.get() || mManager.get().mLessonId != lessonId) {
            // The local must be assigned before it goes into the WeakReference, because returning
            // mManager.get() right after could yield null if the referent were collected.
            mManager = new WeakReference<>(manager = new IntelligentConcernManager(lessonId));
            manager.isInit = false;
        }
        return null == manager ? mManager.get() : manager;
    }

    public interface H5AnswerListener {
        void onAnswerFinish(QuestionAnswer questionAnswer);
    }

    /**
     * Only one listener is held; setting a new one replaces the previous, and onH5Answer does
     * nothing while it is null.
     */
    private H5AnswerListener mH5AnswerListener;

    public void setH5AnswerListener(H5AnswerListener h5AnswerListener) {
        mH5AnswerListener = h5AnswerListener;
    }

    /**
     * Reset by getInstance for new instances and set only at the end of init.
     */
    private boolean isInit = false;
    private Logger logger = new Logger("IntelligentConcern", true);

    /**
     * Clears the in-memory answer list before reading the stored config and this lesson's saved
     * progress, so calling init twice does not duplicate answers.
     */
    public void init() {
        answers.clear();
        String config = LivePreferenceUtils.getString(LiveLessonPreference.KEY_LIVE_INTELLIGENT_CONCERN_CONFIG);
        if (!TextUtils.isEmpty(config)) {
            mConfig = new IntelligentAttention();
            mConfig.setData(config);
        }
        // Runs after the config is read; it only touches counters and answers and never needs
        // mConfig.
        initLastAnswer();
        isInit = true;
    }

    /**
     * True only after init has run and a config exists, either restored from storage or supplied
     * through setConfig.
     */
    public boolean isInit() {
        return isInit && mConfig != null;
    }

    //从本地sp中读取本堂课的答题信息
    private void initLastAnswer() {
        // The stored value is a JSON array holding one object per save, each tagged with a
        // lessonId.
        String answerInfo = LivePreferenceUtils.getString(LiveLessonPreference.KEY_LIVE_INTELLIGENT_CONCERN_ANSWER_INFO);
        if (TextUtils.isEmpty(answerInfo)) {
            return;
        }
        try {
            JSONArray jsonArray = new JSONArray(answerInfo);
            //取出当前直播课的信息
            for (int i = 0; i < answerInfo.length(); i++) {
                // optJSONObject returns null for non-object entries and out-of-range indexes, and
                // those are skipped.
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                if (jsonObject == null) {
                    continue;
                }
                // Every entry with this lesson id is applied in order, so the one saved last wins;
                // saveInstance appends rather than replaces, so several entries per lesson can
                // exist.
                if (jsonObject.optLong("lessonId") == mLessonId) {
                    continuityErrorCount = jsonObject.optInt("continuityErrorCount");
                    cumulativeCorrect = jsonObject.optInt("cumulativeCorrect");
                    continuityRightCount = jsonObject.optInt("continuityRightCount");
                    cumulativeError = jsonObject.optInt("cumulativeError");
                    lastShowTime = jsonObject.optLong("lastShowTime", 0);

                    JSONArray answerArr = jsonObject.optJSONArray("answers");
                    if (answerArr != null && answerArr.length() > 0) {
                        Gson gson = new Gson();
                        // Replaces the list cleared in init with a new one parsed by Gson; when
                        // the saved entry has no answers, the current list stays.
                        answers = gson.fromJson(answerArr.toString(), new TypeToken<List<QuestionAnswer>>() {}.getType());
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null argument leaves both the current config and the stored values untouched.
     */
    public void setConfig(IntelligentAttention intelligentAttention, String url) {
        if (intelligentAttention == null) {
            return;
        }
        mConfig = intelligentAttention;
        // Computes the priority order before saving, so getAnswerMessage normally finds sortRules
        // ready.
        mConfig.sortRules();
        //重新设置config，保存config信息
        LivePreferenceUtils.setString(LiveLessonPreference.KEY_LIVE_INTELLIGENT_CONCERN_CONFIG_URL, url);
        // The url saved next to the config lets checkNeedRefreshConfig tell later whether the
        // stored config came from the same source.
        LivePreferenceUtils.setString(LiveLessonPreference.KEY_LIVE_INTELLIGENT_CONCERN_CONFIG, mConfig.toString());
    }

    /**
     * 直接使用的是业务服务器相同的格式
     *
     * @param config
     */
    public void setConfig(String config, String url) {
        // Empty input is ignored, so a blank server response cannot wipe an existing config.
        if (TextUtils.isEmpty(config)) {
            return;
        }
        IntelligentAttention attention = new IntelligentAttention();
        attention.setData(config);
        setConfig(attention, url);
    }

    //判断是否需要重新设置config
    public boolean checkNeedRefreshConfig(String url) {
        // Returns true when nothing was stored yet or the stored url differs, including when url
        // is null.
        String localUrl = LivePreferenceUtils.getString(LiveLessonPreference.KEY_LIVE_INTELLIGENT_CONCERN_CONFIG_URL);
        if (TextUtils.isEmpty(localUrl) || !localUrl.equals(url)) {
            return true;
        }
        return false;
    }


    /**
     * H5答题
     *
     * @param questionAnswer
     */
    public void onH5Answer(QuestionAnswer questionAnswer) {
        // Only forwards the answer; it does not record it in the answers list or touch any
        // counter.
        if (mH5AnswerListener != null) {
            mH5AnswerListener.onAnswerFinish(questionAnswer);
        }
    }


    /**
     * 答题记录（答题完成：完成题目，包括正确、错误、未作答）
     *
     * @param answer
     */
    public QuestionAnswer answer(QuestionAnswer answer) {
        // Returns the input unchanged when no config is loaded, so nothing is recorded or saved
        // before setConfig or a successful init.
        if (answer == null || mConfig == null) {
            return answer;
        }

        logger.d("ic_manager", "完成作答", answer);
        //寻找是否题目列表中是否已经有当前题目信息
        QuestionAnswer existAnswer = null;
        if (answers.size() > 0) {
            for (QuestionAnswer tempAnswer : answers) {
                // Questions are matched by exerciseId only, so one exercise is kept once however
                // many times it is answered.
                if (answer.exerciseId == tempAnswer.exerciseId) {
                    existAnswer = tempAnswer;
                    // The stored entry is updated in place through setAnswer and is returned
                    // instead of the passed object.
                    existAnswer.setAnswer(answer);
                    logger.d("findAnswer", "有相同的题" + existAnswer.exerciseId);
                    break;
                }
            }
        }
        // A first answer for an exercise is added as-is, so later changes to the caller's object
        // also change the stored entry.
        if (existAnswer == null) {
            existAnswer = answer;
            answers.add(existAnswer);
        }
        // Persists after every answer so that progress survives a restart of the lesson screen.
        saveInstance();
        return existAnswer;
    }

    //设置难易程度
    public QuestionAnswer setAnswerDifficult(QuestionAnswer answer) {
        // Unlike answer, this runs without a config, so difficulty can be recorded before rules
        // arrive.
        if (answer == null) {
            return null;
        }

        QuestionAnswer existAnswer = null;
        if (answers.size() > 0) {
            for (QuestionAnswer tempAnswer : answers) {
                if (tempAnswer.exerciseId == answer.exerciseId) {
                    existAnswer = tempAnswer;
                    // -1 means no difficulty is known, so an existing value is kept; any other
                    // value overwrites it.
                    if (answer.isDifficult != -1) {
                        //直接设置难易
                        existAnswer.isDifficult = answer.isDifficult;
                    }

                    logger.d("findAnswer", "有相同的题" + existAnswer.exerciseId);
                    break;
                }
            }
        }
        // A difficulty that arrives before the answer creates the entry, and answer later merges
        // into it by exerciseId.
        if (existAnswer == null) {
            existAnswer = answer;
            answers.add(existAnswer);
        }

        logger.d("ic_manager", "设置难易", existAnswer);
        saveInstance();
        return existAnswer;
    }

    /**
     * 结束答题：根据答题情况和规则，得到需要弹出的智能提示
     *
     * @param answer
     */
    public MessageInfo finishAnswer(QuestionAnswer answer) {
        // Without a config, counters are not updated and nothing is saved.
        if (answer == null || mConfig == null) {
            return null;
        }

        logger.d("ic_manager", "结束答题（结束答题信令）", answer);
        // Called before the time check, so the counters change on every finished question even
        // when no prompt may be shown.
        AnswerType[] answerTypes = getAnswerType(answer);
        MessageInfo message = null;
        // Time is in whole seconds; with lastShowTime 1000 and timeSection 60, a prompt is
        // possible at 1061 but not at 1060.
        if (((System.currentTimeMillis() / 1000) - lastShowTime) > mConfig.timeSection && null != answerTypes && answerTypes.length > 0) {
            message = getAnswerMessage(answerTypes);

            if (null != message) {
                // delayTime and popupTime come straight from the config; the gate timestamp moves
                // only when a message was actually produced.
                message.delayTime = mConfig.delayTime;
                message.showTime = mConfig.popupTime;
                //更新上次弹出时间
                lastShowTime = System.currentTimeMillis() / 1000;
            }
        }

        logger.d("ic_manager", "结束答题后，得到智能提示的Message对象", message);

        // Saved even when no message is produced, because getAnswerType has already changed the
        // counters.
        saveInstance();
        return message;
    }

    //举手未连麦
    public MessageInfo notLinkMic() {
        // Finds a message first and only then checks the interval, so a missing rule returns null
        // without touching lastShowTime; the state is not saved here.
        MessageInfo message = getAnswerMessage(new AnswerType[]{AnswerType.handsNotMai});
        if (null == message) {
            return null;
        }
        // Uses the same interval as finishAnswer, so a recent answer prompt also suppresses this
        // one and the reverse.
        if (((System.currentTimeMillis() / 1000) - lastShowTime) <= mConfig.timeSection) {
            return null;
        }
        message.delayTime = mConfig.delayTime;
        message.showTime = mConfig.popupTime;
        lastShowTime = System.currentTimeMillis() / 1000;
        logger.d("ic_manager", "举手未连麦，得到智能提示的Message对象", message);
        return message;
    }

    //离得太近
    public MessageInfo tooNear() {
        // Works like notLinkMic but for the distanceIsShort rule.
        MessageInfo message = getAnswerMessage(new AnswerType[]{AnswerType.distanceIsShort});
        if (null == message) {
            return null;
        }
        if (((System.currentTimeMillis() / 1000) - lastShowTime) <= mConfig.timeSection) {
            return null;
        }
        message.delayTime = mConfig.delayTime;
        message.showTime = mConfig.popupTime;
        lastShowTime = System.currentTimeMillis() / 1000;
        logger.d("ic_manager", "距离太近，得到智能提示的Message对象", message);
        return message;
    }

    //私聊消息
    public MessageInfo getPrivateChatMsg(String msg, boolean isSelf) {
        MessageInfo messageInfo = new MessageInfo();
        // A message from the user itself gets sceneType 1; others get assistantChat's ordinal + 1,
        // which is 13.
        messageInfo.sceneType = isSelf ? 1 : AnswerType.assistantChat.ordinal() + 1;
        messageInfo.message = msg;
        messageInfo.delayTime = 0;
        if (mConfig != null) {
            messageInfo.showTime = mConfig.popupTime;
        }
        // No interval check here, but the timestamp is updated, so a private chat delays the next
        // answer-driven prompt by timeSection seconds.
        lastShowTime = System.currentTimeMillis() / 1000;
        logger.d("ic_manager", "收到私聊，得到智能提示的Message对象", messageInfo);
        return messageInfo;
    }

    //收到群聊
    public MessageInfo getPublicChatMsg(String msg) {
        MessageInfo messageInfo = new MessageInfo();
        // Shown at once and, unlike private chat, leaves lastShowTime alone, so it does not delay
        // other prompts.
        messageInfo.sceneType = AnswerType.assistantPublicChat.ordinal() + 1;
        messageInfo.message = msg;
        messageInfo.delayTime = 0;
        if (mConfig != null) {
            messageInfo.showTime = mConfig.popupTime;
        }
        logger.d("ic_manager", "收到群聊，得到智能提示的Message对象", messageInfo);
        return messageInfo;
    }

    //对结束答题的状态进行判断
    private AnswerType[] getAnswerType(QuestionAnswer answer) {
        // With no rules, no type is produced and the counters stay unchanged for this question.
        if (mConfig.rules == null) {
            return null;
        }
        List<AnswerType> list = new ArrayList<>();
        // Status 1 is handled like a wrong answer in the counters, but only noAnswer is reported
        // and the error-type rules are not checked.
        if (answer.status == 1) {
            continuityErrorCount++;  //结束答题，答题情况为未作答
            cumulativeError++;
            continuityRightCount = 0;
            list.add(AnswerType.noAnswer);
        } else if (answer.status == 2) {
            //错误的题目
            continuityErrorCount++;
            cumulativeError++;
            continuityRightCount = 0;
            //判断答错的类型
            if (isQuickError(answer.time)) {
                list.add(AnswerType.quickError);
            }
            if (isContinuityError()) {
                list.add(AnswerType.continuityError);
            }
            if (isCumulativeError()) {
                list.add(AnswerType.cumulativeError);
            }
        } else if (answer.status == 3) {
            // Incremented before the checks, so the third correct answer in a row is the one
            // tested against errorCnt 3.
            continuityRightCount++;
            cumulativeCorrect++;
            //对于回答正确，要判断难题回答正确和错题恢复

            if (answer.isDifficult == 1) {//首先判断难题
                list.add(AnswerType.difficultRight);
            }
            if (isErrorToRight()) {
                list.add(AnswerType.errorToRight);
            }
            //判断连续回答正确
            if (isContinuityRight()) {
                list.add(AnswerType.continuityRight);
                // Restarting the streak makes the rule fire again after the same number of further
                // correct answers: with errorCnt 2 it fires on the 2nd, 4th and 6th in a row.
                continuityRightCount = 0;
            }
            //判断累计正确
            if (isCumulative3Right()) {
                list.add(AnswerType.continuityThreeRight);
            }
            if (isCumulative5Right()) {
                list.add(AnswerType.continuityFiveRight);
            }
            if (isCumulative7Right()) {
                list.add(AnswerType.continuitySevenRight);
            }

            //如果回答正确，则清空连续错误次数
            continuityErrorCount = 0;
        }
        // May return an empty array, for example for a status other than 1, 2 or 3 or when no rule
        // matched.
        return list.toArray(new AnswerType[list.size()]);
    }


    //累计3题正确
    private boolean isCumulative3Right() {
        String key = "errorCnt";
        //规则中的值-1代表没有这个规则
        int value = getRuleExtValue(AnswerType.continuityThreeRight, key);
        if (value == -1) {
            return false;
        }
        // Uses equality on the running total, so each cumulative rule fires at most once per
        // lesson, when the total hits the value exactly.
        return cumulativeCorrect == value;
    }

    //累计5题正确
    private boolean isCumulative5Right() {
        String key = "errorCnt";
        //规则中的值-1代表没有这个规则
        int value = getRuleExtValue(AnswerType.continuityFiveRight, key);
        if (value == -1) {
            return false;
        }
        return cumulativeCorrect == value;
    }

    //累计7题正确
    private boolean isCumulative7Right() {
        String key = "errorCnt";
        //规则中的值-1代表没有这个规则
        int value = getRuleExtValue(AnswerType.continuitySevenRight, key);
        if (value == -1) {
            return false;
        }
        return cumulativeCorrect == value;
    }


    //连续回答正确
    private boolean isContinuityRight() {
        String key = "errorCnt";
        //规则中的值-1代表没有这个规则
        int value = getRuleExtValue(AnswerType.continuityRight, key);
        if (value == -1) {
            return false;
        }
        return continuityRightCount == value;
    }

    //快速回答错误
    private boolean isQuickError(int time) {
        String key = "limitTime";
        //规则中的值-1代表没有这个规则
        int value = getRuleExtValue(AnswerType.quickError, key);
        if (value == -1) {
            return false;
        }
        // time is compared to limitTime as-is; with limitTime 5, an answer after 5 or fewer units
        // counts as quick.
        return time <= value;
    }

    //连续回答错误
    private boolean isContinuityError() {
        String key = "errorCnt";
        //规则中的值-1代表没有这个规则
        int value = getRuleExtValue(AnswerType.continuityError, key);
        if (value == -1) {
            return false;
        }
        return continuityErrorCount == value;
    }

    //累计回答错误
    private boolean isCumulativeError() {
        String key = "errorCnt";
        //规则中的值-1代表没有这个规则
        int value = getRuleExtValue(AnswerType.cumulativeError, key);
        if (value == -1) {
            return false;
        }
        return cumulativeError == value;
    }

    //错题恢复
    private boolean isErrorToRight() {
        String key = "errorCnt";
        //规则中的值-1代表没有这个规则
        int value = getRuleExtValue(AnswerType.errorToRight, key);
        if (value == -1) {
            return false;
        }
        // Uses >=, unlike the other checks: with errorCnt 2, any correct answer after two or more
        // errors in a row counts as recovery.
        return continuityErrorCount >= value;
    }

    //从answerType对应的规则json对象中获得key的值
    private int getRuleExtValue(AnswerType answerType, String key) {
        if (answerType == null || TextUtils.isEmpty(key)) {
            return -1;
        }
        if (mConfig.rules == null) {
            return -1;
        }
        // The rule is looked up by the enum constant's name, so config keys must match the names
        // exactly.
        JSONObject jsonObject = mConfig.rules.optJSONObject(answerType.name());
        if (jsonObject == null) {
            return -1;
        }

        // optInt gives 0 when the rule exists without the key, so such a rule is treated as active
        // with value 0, not as absent.
        return jsonObject.optInt(key);
    }


    private MessageInfo getAnswerMessage(AnswerType[] answerTypes) {
        if (mConfig == null) {
            return null;
        }

        // A config restored in init is only filled through setData, so its priority list may be
        // empty until computed here.
        if (mConfig.getSortRules() == null || mConfig.getSortRules().length() <= 0) {
            //发现没有了优先级，就重新算一下
            mConfig.sortRules();
        }

        if (answerTypes != null && answerTypes.length > 0) {
            JSONArray orderRulesJO = mConfig.getSortRules();
            if (orderRulesJO != null && orderRulesJO.length() > 0) {
                MessageInfo messageInfo = new MessageInfo();
                //按优先级顺序查找第一个有文案的规则
                for (int i = 0; i < orderRulesJO.length(); i++) {
                    // Rules are visited in priority order and, for each, all given types are
                    // compared, so priority decides the result, not the order the types were
                    // added.
                    JSONObject ruleJO = orderRulesJO.optJSONObject(i);
                    String key = ruleJO.optString("key");
                    for (AnswerType answerType : answerTypes) {
                        // A matching rule with no text (or a failed random draw) does not stop the
                        // search; lower-priority matches are tried next.
                        if (answerType.name().equals(key)) {
                            String msg = getRuleMessage(ruleJO);
                            if (!StringUtils.isEmpty(msg)) {
                                messageInfo.message = msg;
                                // One MessageInfo is reused through the loop but returned only
                                // once, when the first rule yields text.
                                messageInfo.sceneType = answerType.ordinal() + 1;
                                return messageInfo;
                            }
                        }
                    }
                }
            }

        }


        return null;
    }

    //传入一条提示语规则，根据概率随机取出其中一条文案
    private String getRuleMessage(JSONObject ruleJO) {
        if (null != ruleJO && ruleJO.has("copywriting")) {
            JSONArray copywritings = ruleJO.optJSONArray("copywriting");
            if (copywritings != null && copywritings.length() > 0) {
                // pr is the chance of showing any text: with pr 0.3 a draw of 0.25 picks a random
                // entry, 0.4 gives null; a missing pr gives NaN, so no text is chosen.
                double pr = ruleJO.optDouble("pr");
                double randomP = Math.random();
                if (randomP == 0) {
                    return null;
                } else if (randomP == 1) {
                    return copywritings.optString((int) (Math.random() * copywritings.length()));
                } else if (randomP <= pr) {
                    //弹框
                    return copywritings.optString((int) (Math.random() * copywritings.length()));
                }
            }
        }
        return null;
    }


    //将当前课程的答题信息转成json格式，保存到SharedPreferences中
    private void saveInstance() {
        // Reads the whole stored array so other lessons' entries are kept next to this one.
        String savedAnswerInfo = LivePreferenceUtils.getString(LiveLessonPreference.KEY_LIVE_INTELLIGENT_CONCERN_ANSWER_INFO);
        JSONArray jsonArray = null;
        if (StringUtils.isEmpty(savedAnswerInfo)) {
            jsonArray = new JSONArray();
        } else {
            try {
                jsonArray = new JSONArray(savedAnswerInfo);
                // Trimming happens before appending, so more than two entries leads to three
                // stored records: the last two plus the new one.
                if (jsonArray.length() > 2) {
                    jsonArray = resolveData(jsonArray);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Covers the case where the stored text failed to parse and the catch left jsonArray null.
        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }
        try {
            JSONObject jsonObject = new JSONObject();//单个课程
            jsonObject.put("lessonId", mLessonId);
            jsonObject.put("lastShowTime", lastShowTime);
            jsonObject.put("continuityErrorCount", continuityErrorCount);
            jsonObject.put("continuityRightCount", continuityRightCount);
            jsonObject.put("cumulativeCorrect", cumulativeCorrect);
            jsonObject.put("cumulativeError", cumulativeError);
            // serializeNulls keeps null fields in the saved answers, so the Gson read in
            // initLastAnswer sees every field.
            String answersStr = new GsonBuilder().serializeNulls().create().toJson(answers);
            if (!TextUtils.isEmpty(answersStr)) {
                jsonObject.put("answers", new JSONArray(answersStr));
            }
            //写到json对象里面
            jsonArray.put(jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The array always holds the new entry unless building it failed on an empty array, in
        // which case nothing is written.
        if (jsonArray != null && jsonArray.length() > 0) {
            LivePreferenceUtils.setString(LiveLessonPreference.KEY_LIVE_INTELLIGENT_CONCERN_ANSWER_INFO, jsonArray.toString());
        }
    }

    //压缩保存的数据，只保留最新的两条
    private JSONArray resolveData(JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }
        logger.e("savedata", "resolveData start.......");
        long time = System.currentTimeMillis();
        JSONArray resultJsonArray = new JSONArray();
        // Keeps the last two entries in stored order; with five entries, indexes 3 and 4 survive.
        for (int i = Math.max(0, jsonArray.length() - 2); i < jsonArray.length(); i++) {
            resultJsonArray.put(jsonArray.optJSONObject(i));
        }
        logger.e("savedata", "resolveData use time :" + (System.currentTimeMillis() - time) + "毫秒");
        return resultJsonArray;
    }

    /**
     * isBack 标志是否是点击返回键退出
     *
     * @param isBack
     */
    public void exitLive(boolean isBack) {
        // Leaving with the back key skips this final save; the state saved after the last answer
        // or finish call remains.
        if (!isBack) {
            saveInstance();
        }
    }

}
