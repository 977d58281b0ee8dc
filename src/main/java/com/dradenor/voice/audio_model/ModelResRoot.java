/*
 * Record of one downloaded voice model set, stored as Gson JSON in shared preferences: the folder,
 * the MD5 of the verified model file, and the absolute path of each downloaded file. The fields
 * start empty, so a new record has an empty md5Cur, which ModelUtils treats as no model.
 */
package com.dradenor.voice.audio_model;

import com.baidu.homework.common.utils.INoProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ModelResRoot implements INoProguard, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String dirPath = "";
    public String md5Cur = "";
    /**
     * One entry per downloaded file. ModelUtils accepts the record only when it holds two or more
     * paths.
     */
    public List<String> filePaths = new ArrayList<String>();

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40750, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "ModelResRoot{" +
                "dirPath='" + dirPath + '\'' +
                ", md5Cur='" + md5Cur + '\'' +
                ", filePaths=" + filePaths +
                '}';
    }
}
