package com.syronix.airclass.live.plugin.questioncard.model.data;

import android.text.TextUtils;

import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.syronix.airclass.live.plugin.base.PluginType;

import org.json.JSONException;
import org.json.JSONObject;

/** The room a question card belongs to and the card page that the last show signal named. */
public class QuestionCardInfo {
    public LiveBaseActivity mActivity;
    public PluginType mType;
    public long courseId;
    public long lessonId;
    public String url;
    public PkProgressInfo pkInfo;

    public QuestionCardInfo(LiveBaseActivity activity, PluginType type, long courseId, long lessonId) {
        this.mActivity = activity;
        this.mType = type;
        this.courseId = courseId;
        this.lessonId = lessonId;
    }

    public void setPkInfo(PkProgressInfo pkInfo) {
        this.pkInfo = pkInfo;
    }

    /** Takes the card page's address from the signal's data; a card without one can't be shown. */
    public void parse(JSONObject data) throws JSONException {
        String cardUrl = data == null ? null : data.optString("url");
        if (TextUtils.isEmpty(cardUrl)) {
            throw new JSONException("no card url");
        }
        url = StringUtils.formatUrl(cardUrl);
    }
}
