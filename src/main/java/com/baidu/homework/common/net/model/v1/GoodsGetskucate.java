package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The course categories that the goods pages offer, each with its school stages. */
public class GoodsGetskucate implements Serializable {
    public String cateTitle = "";
    public List<CateList> cateList = new ArrayList<CateList>();

    public static class CateList implements Serializable {
        /** The school stages of the category, handed on to the page as they came. */
        public List<Object> xuebuList = new ArrayList<Object>();
    }

    public static class Input extends InputBase {
        public int type;
        public int gradeId;

        private Input(int type, int gradeId) {
            this.__aClass = GoodsGetskucate.class;
            this.__url = "/goods/na/sku/getskucate";
            this.__method = 0;
            this.type = type;
            this.gradeId = gradeId;
        }

        public static Input buildInput(int type, int gradeId) {
            return new Input(type, gradeId);
        }

        @Override
        public Map<String, Object> getParams() {
            HashMap<String, Object> params = new HashMap<>();
            params.put("type", type);
            params.put("gradeId", gradeId);
            return params;
        }
    }
}
