/*
 * Singleton that keeps the current course, lesson and interaction ids and turns business events
 * into flat key/value string arrays for UnityStat. init stores the three ids and copies them into
 * a shared common-parameter map under bc_ keys. Each later bizState call merges its own pairs with
 * that map before forwarding. The ids and the map are static, so every caller in the process
 * shares them, and events sent before init carry no common parameters. Exceptions while building
 * or sending an event are swallowed, so reporting does not throw into the caller.
 */
package com.dradenor.coding.unity.v2.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;

public final class UnityEventManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final UnityEventManager INSTANCE = new UnityEventManager();
    private static String courseId = "";
    private static String lessonId = "";
    private static String interactId = "";
    /**
     * Parameters added to every event; only init fills it, through setCommonParams, and a later
     * value for the same key replaces the earlier one.
     */
    private static final HashMap<String, String> COMMON_PARAMS = new HashMap<>();

    private UnityEventManager() {
    }

    public final String getCourseId() {
        return courseId;
    }

    /**
     * Changes only the stored field: the bc_courseid entry in COMMON_PARAMS keeps the value from
     * the last init, so events still report the old id until init runs again.
     */
    public final void setCourseId(String value) {
        // When a patch is installed for this method, the proxy reports isSupported and the
        // original body is skipped; the same guard opens the other guarded methods below.
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 34664, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Throws on a null value before the field is touched.
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        courseId = value;
    }

    public final String getLessonId() {
        return lessonId;
    }

    public final void setLessonId(String value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 34665, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        lessonId = value;
    }

    public final String getInteractId() {
        return interactId;
    }

    public final void setInteractId(String value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 34666, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        interactId = value;
    }

    public final void init(String courseId, String lessonId, String interactId) {
        if (PatchProxy.proxy(new Object[]{courseId, lessonId, interactId}, this, changeQuickRedirect, false, 34667, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(courseId, "courseId");
        Intrinsics.checkNotNullParameter(lessonId, "lessonId");
        Intrinsics.checkNotNullParameter(interactId, "interactId");
        UnityEventManager.courseId = courseId;
        UnityEventManager.lessonId = lessonId;
        UnityEventManager.interactId = interactId;
        // Calling init again overwrites these three entries instead of adding new ones, because
        // the keys stay the same.
        setCommonParams("bc_courseid", courseId);
        setCommonParams("bc_lessonid", lessonId);
        setCommonParams("bc_interactid", interactId);
    }

    /**
     * Reads inputParam as key, value, key, value. After init, bizState("X", "a", "1") builds {a=1}
     * plus the three bc_ ids, and sends eight strings to UnityStat.
     */
    public final void bizState(String stateName, String... inputParam) {
        if (PatchProxy.proxy(new Object[]{stateName, inputParam}, this, changeQuickRedirect, false, 34668, new Class[]{String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(stateName, "stateName");
        Intrinsics.checkNotNullParameter(inputParam, "inputParam");
        // Any exception is dropped along with the event, including the null key or value check in
        // processParams and failures inside UnityStat.
        try {
            String[] params = processParams(Arrays.copyOf(inputParam, inputParam.length));
            UnityStat.INSTANCE.state(stateName, Arrays.copyOf(params, params.length));
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds a map from the caller's pairs, then overlays COMMON_PARAMS. A caller key such as
     * bc_courseid is therefore replaced by the stored id, and a repeated caller key keeps its last
     * value.
     */
    private final String[] processParams(String... inputParam) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inputParam}, this, changeQuickRedirect, false, 34669, new Class[]{String[].class}, String[].class);
        if (proxy.isSupported) {
            return (String[]) proxy.result;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        // Input is a flat list of key/value pairs; odd-sized input is ignored
        if (inputParam.length != 0 && inputParam.length % 2 == 0) {
            for (int i = 0; i < inputParam.length; i += 2) {
                String key = inputParam[i];
                // A null key or value throws here, and bizState catches it.
                Intrinsics.checkNotNull(key);
                String value = inputParam[i + 1];
                Intrinsics.checkNotNull(value);
                hashMap.put(key, value);
            }
        }
        hashMap.putAll(COMMON_PARAMS);
        return generateParamsFromMap(hashMap);
    }

    private final void setCommonParams(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 34670, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        COMMON_PARAMS.put(key, value);
    }

    /**
     * Flattens the map into an array twice its size, each key followed by its value. For example,
     * 4 entries give 8 strings and an empty map gives an empty array. The order follows HashMap
     * iteration, not the order the caller passed.
     */
    private final String[] generateParamsFromMap(HashMap<String, String> commParams) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{commParams}, this, changeQuickRedirect, false, 34671, new Class[]{HashMap.class}, String[].class);
        if (proxy.isSupported) {
            return (String[]) proxy.result;
        }
        String[] params = new String[commParams.size() * 2];
        int index = 0;
        Set<String> keys = commParams.keySet();
        Intrinsics.checkNotNullExpressionValue(keys, "commParams.keys");
        for (String key : keys) {
            params[index] = key;
            params[index + 1] = commParams.get(key);
            index += 2;
        }
        return params;
    }
}
