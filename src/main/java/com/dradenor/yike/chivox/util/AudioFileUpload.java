package com.dradenor.yike.chivox.util;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** The server's answer to an audio file upload: where the file now lies. */
public class AudioFileUpload implements Serializable {
    public String url = "";

    public static class Input extends InputBase {
        private final Map<String, String> params;

        /** path: the upload address that each uploader names. */
        public Input(String path, Map<String, String> params) {
            this.__aClass = AudioFileUpload.class;
            this.__url = path;
            this.__method = 1;
            this.params = params;
        }

        @Override
        public Map<String, Object> getParams() {
            return new HashMap<String, Object>(params);
        }
    }
}
