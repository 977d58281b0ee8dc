package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The course teacher's WeChat card: the account to add or the mini program to open. */
public class GetTeacherWeChat implements Serializable {
    public String teacherName = "";
    public String avatar = "";
    public String teacherWxDesc = "";
    public String teacherWxImage = "";
    public String wxNum = "";
    /** The mini program to open; an empty appId or userName falls back to the app's own. */
    public String appId = "";
    public String userName = "";
    public String path = "";
    /** The mini program type (release, test or preview) handed to WeChat. */
    public int type = 0;
    public MaterialInfo materialInfo = new MaterialInfo();

    /** Asks for the card of the course's teacher. */
    public static class Input extends InputBase {
        public long courseId;

        private Input(long courseId) {
            this.__aClass = GetTeacherWeChat.class;
            this.__url = "/course/api/getteacherwechat";
            this.__method = 0;
            this.courseId = courseId;
        }

        public static Input buildInput(long courseId) {
            return new Input(courseId);
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("courseId", courseId);
            return params;
        }
    }

    public static class MaterialInfo implements Serializable {
        public List<GroupServiceListItem> groupServiceList = new ArrayList<>();

        public static class GroupServiceListItem implements Serializable {
            public String groupServiceName = "";
            public String iconUrl = "";
        }
    }
}
