/*
 * Response model for the study task list. Gson @SerializedName keys map JSON fields onto
 * studentId, syCardList, serverTime and requestId. Each SyCardListDTO describes one card: lesson
 * and course ids, texts, an image, a course page link and an optional button. cardItemType carries
 * no annotation and is the only field getDefaultList sets. Input builds the request with an empty
 * parameter map. The class also implements AbsBanner, so it shares a type with SaleInfo.
 */
package com.syronix.yike.expand.tab.model;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.INoProguard;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeCardInfo implements AbsBanner, Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("studentId")
    public long studentId;
    @SerializedName("syCardList")
    public List<SyCardListDTO> syCardList;
    @SerializedName("serverTime")
    public long serverTime;
    @SerializedName("requestId")
    public String requestId;

    public static class SyCardListDTO {
        @SerializedName("lessonId")
        public long lessonId;
        @SerializedName("imgUrl")
        public String imgUrl;
        @SerializedName("title")
        public String title;
        @SerializedName("subTitle")
        public String subTitle;
        @SerializedName("formatTime")
        public String formatTime;
        /**
         * coursePageUrl and subjectName start as empty strings, while the other string fields stay
         * null when the response omits them.
         */
        @SerializedName("coursePageUrl")
        public String coursePageUrl = "";
        @SerializedName("courseId")
        public long courseId;
        @SerializedName("subjectName")
        public String subjectName = "";
        /**
         * Null unless the response includes syBtn.
         */
        @SerializedName("syBtn")
        public SyBtnDTO syBtn;
        @SerializedName("cardTitle")
        public String cardTitle;
        @SerializedName("cardIcon")
        public String cardIcon;
        /**
         * Set by getDefaultList; Gson still fills it from a JSON key of the same name, because the
         * field is not excluded.
         */
        public int cardItemType;

        public static class SyBtnDTO {
            @SerializedName("toast")
            public String toast;
            @SerializedName("status")
            public int status;
            @SerializedName("text")
            public String text;
            @SerializedName("url")
            public String url;
        }

        public static class SyLogInfoDTO implements INoProguard, Serializable {
            public long subjectId;
            public String positiondeer;
            public String nodeName;
            public long course_Id;
        }
    }

    /**
     * Builds a one-element list holding a blank card whose only set field is cardItemType. For
     * example, getDefaultList(3) gives one card with cardItemType 3 and every other field at its
     * default. The normal path builds a new list on each call.
     */
    public static List<SyCardListDTO> getDefaultList(int cardItemType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(cardItemType)}, null, changeQuickRedirect, true, 30435, new Class[]{Integer.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<SyCardListDTO> arrayList = new ArrayList<>();
        SyCardListDTO syCardListDTO = new SyCardListDTO();
        syCardListDTO.cardItemType = cardItemType;
        arrayList.add(syCardListDTO);
        return arrayList;
    }


    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Public, unlike the other Input constructors in this package, so callers can create it
         * directly as well as through buildInput.
         */
        public Input() {
            this.__aClass = HomeCardInfo.class;
            this.__url = "/study/task/list";
            this.__pid = "";
            this.__method = 0;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30437, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return HostConfig.getHost(this.__pid) + "/study/task/list?";
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30436, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // No parameters are sent.
            return new HashMap();
        }

        public static Input buildInput() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 30438, new Class[0], Input.class);
            return result.isSupported ? (Input) result.result : new Input();
        }
    }
}
