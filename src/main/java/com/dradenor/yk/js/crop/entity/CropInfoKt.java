/*
 * Holds string keys for the image source types and crop modes, plus a helper that copies a
 * JSONArray into a List.
 */
package com.dradenor.yk.js.crop.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class CropInfoKt {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String PARAM_SOURCE_TYPE_ALBUM = "album";
    public static final String PARAM_SOURCE_TYPE_CAMERA = "camera";

    public static final String PARAM_CROP_FULL = "full";
    public static final String PARAM_CROP_CUSTOM = "custom";
    public static final String PARAM_CROP_SUDOKU = "sudoku";

    /**
     * JSONArray to List
     */
    public static final <T> List<T> toList(JSONArray jSONArray) throws JSONException {
        // A null array throws NullPointerException at length(); elements keep their array order.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jSONArray}, null, changeQuickRedirect, true, 58693, new Class[]{JSONArray.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        ArrayList list = new ArrayList();
        int length = jSONArray.length();
        for (int i = 0; i < length; i++) {
            Object element = jSONArray.get(i);
            // instanceof Object holds for every non-null element, so each element get returns is
            // kept; the cast to T is unchecked, so a wrong T fails only where the caller reads an
            // element.
            if (element instanceof Object) {
                list.add(element);
            }
        }
        return list;
    }
}
