/*
 * Builds a lookup by position. buildInput passes latitude then longitude to the private
 * constructor, which sets UserGpsNearbySchool as the reply type, its path and method code 0.
 * getParams sends both strings as given. The reply is parsed into list, which starts as an empty
 * ArrayList of SchoolItem.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.net.model.v1.common.SchoolItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The schools near a place, by latitude and longitude. */
public class UserGpsNearbySchool implements Serializable {
    public List<SchoolItem> list = new ArrayList<SchoolItem>();

    public static class Input extends InputBase {
        /**
         * The coordinates are Strings, so their precision and format are whatever the caller
         * writes. Swapping latitude and longitude compiles.
         */
        public String latitude;
        public String longitude;

        private Input(String latitude, String longitude) {
            this.__aClass = UserGpsNearbySchool.class;
            this.__url = "/napi/user/gpsnearbyschool";
            this.__method = 0;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public static Input buildInput(String latitude, String longitude) {
            return new Input(latitude, longitude);
        }

        @Override
        public Map<String, Object> getParams() {
            HashMap<String, Object> params = new HashMap<>();
            params.put("latitude", latitude);
            params.put("longitude", longitude);
            return params;
        }
    }
}
