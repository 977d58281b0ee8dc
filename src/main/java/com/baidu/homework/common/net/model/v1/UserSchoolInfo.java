/*
 * buildInput passes type then id to the private constructor, which sets UserSchoolInfo as the
 * reply type, its path and method code 0. getParams sends both values boxed as Integers. Both are
 * ints, so swapping them compiles. The reply fills list, which starts as an empty ArrayList of
 * SchoolItem.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.net.model.v1.common.SchoolItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The places of one level of the school chooser: provinces (type 0), or the cities, counties or schools under id. */
public class UserSchoolInfo implements Serializable {
    public List<SchoolItem> list = new ArrayList<SchoolItem>();

    public static class Input extends InputBase {
        public int type;
        public int id;

        private Input(int type, int id) {
            this.__aClass = UserSchoolInfo.class;
            this.__url = "/napi/user/schoolinfo";
            this.__method = 0;
            this.type = type;
            this.id = id;
        }

        /**
         * Both values go out as given. For example, buildInput(0, 0) sends type=0 and id=0, and
         * buildInput(1, 5) sends type=1 and id=5.
         */
        public static Input buildInput(int type, int id) {
            return new Input(type, id);
        }

        @Override
        public Map<String, Object> getParams() {
            HashMap<String, Object> params = new HashMap<>();
            params.put("type", type);
            params.put("id", id);
            return params;
        }
    }
}
