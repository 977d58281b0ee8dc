/*
 * Turns a JSON message of the form {type, list:[...]} into a list of StudentInfo entries, filling
 * in the current user's name for entries that have none. RealNameChecker decides whether the
 * profile name or the plain student name is used.
 */
package com.syronix.airclass.live.plugin.singlepraise.model;

import android.text.TextUtils;

import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.log.LiveLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.base.PluginType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentListParser {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled in list order by parse; stays empty if parsing fails before the first item.
     */
    public ArrayList<StudentInfo> students = new ArrayList<>();
    public int type;
    public PluginType plugin;

    public static class StudentInfo {
        public String avatar;
        public String name;
        public long uid;
        public String content;
        public int type;
        public String ornament;

        StudentInfo(long uid, String name, String avatar, String ornament, int type) {
            this.name = name;
            this.avatar = avatar;
            this.uid = uid;
            this.ornament = ornament;
            this.type = type;
        }
    }

    /**
     * Never returns null from its own body: on malformed JSON it logs and returns what was built
     * so far. E.g. a missing "type" leaves type 0 and no students, while a bad third item keeps
     * the first two.
     */
    public static StudentListParser parse(String json) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 21261, new Class[]{String.class}, StudentListParser.class);
        if (proxy.isSupported) {
            return (StudentListParser) proxy.result;
        }
        StudentListParser studentListParser = new StudentListParser();
        try {
            JSONObject object = new JSONObject(json);
            studentListParser.type = object.getInt("type");
            JSONArray list = object.getJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                String studentName = item.optString("studentName");
                // Fall back to the current user's name when the message carries none
                if (TextUtils.isEmpty(studentName)) {
                    studentName = AppVersion.getInstance().getUserInfo().studentName;
                    // The profile name is kept only when real names are shown for this user and it
                    // is non-empty; otherwise getStudentName() is used.
                    if (!RealNameChecker.isRealNameShown() || TextUtils.isEmpty(studentName)) {
                        studentName = AppVersion.getInstance().getStudentName();
                    }
                }
                // Missing fields become 0 for studentUid and an empty string for the text fields,
                // and every entry copies the list-level type.
                StudentInfo studentInfo = new StudentInfo(item.optLong("studentUid"), studentName, item.optString("studentAvatar"), item.optString("ornament"), studentListParser.type);
                studentInfo.content = item.optString("content");
                studentListParser.students.add(studentInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LiveLog.e(e.getMessage(), e);
        }
        return studentListParser;
    }
}
