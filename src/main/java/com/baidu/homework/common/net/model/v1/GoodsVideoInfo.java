/*
 * Looks up the course behind a recommendation video by tag, block and sku ids. It reads the
 * course's name, its detail page address and the two tags to report with the click. Callers build
 * the Input through buildInput, and the request sends the three ids under their field names.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** The course that a recommendation video advertises: its name and page, and the statistics tags of the click. */
public class GoodsVideoInfo implements Serializable {
    /**
     * Starts as an empty SkuInfo, whose name and page address are empty strings until a reply sets
     * them.
     */
    public SkuInfo skuInfo = new SkuInfo();
    public String fr = "";
    public String lastfrom = "";

    public static class SkuInfo implements Serializable {
        public String skuName = "";
        public String skuDetailUrl = "";
    }

    public static class Input extends InputBase {
        public int tagId;
        public int blockId;
        public String skuId;

        private Input(int tagId, int blockId, String skuId) {
            this.__aClass = GoodsVideoInfo.class;
            this.__url = "/goods/na/course/videoinfo";
            this.__method = 0;
            this.tagId = tagId;
            this.blockId = blockId;
            this.skuId = skuId;
        }

        public static Input buildInput(int tagId, int blockId, String skuId) {
            return new Input(tagId, blockId, skuId);
        }

        @Override
        public Map<String, Object> getParams() {
            HashMap<String, Object> params = new HashMap<>();
            params.put("tagId", tagId);
            params.put("blockId", blockId);
            // skuId is a string, unlike the two int ids, and is put as given, null included.
            params.put("skuId", skuId);
            return params;
        }
    }
}
