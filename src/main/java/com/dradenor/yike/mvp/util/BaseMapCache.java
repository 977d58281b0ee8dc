/*
 * Helpers for maps of counts kept in DataStorage. getOrCreateMap loads the stored HashMap for a
 * storage key or returns a new empty one. getSafeInt reads one entry as an int while accepting
 * several stored value types. trimToMaxSize empties a map once it grows past 100 entries, which
 * bounds a map loaded this way before it is stored again.
 */
package com.dradenor.yike.mvp.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.syronix.common.datastorage.DataStorage;

import java.util.HashMap;
import java.util.Map;

/**
 * Map缓存工具类
 * 用于DataStorage存储的Map数据处理
 */
public class BaseMapCache {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    // Map 的最大条目数
    private static final int MAX_CACHE_SIZE = 100;
    
    /**
     * 获取或创建Map对象
     * @param dataStorage 读取的存储项
     * @return HashMap<String, Integer>对象
     */
    public static HashMap<String, Integer> getOrCreateMap(LivePreferenceUtils.DefaultValueInterface dataStorage) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dataStorage}, null, changeQuickRedirect, true, 55529, new Class[]{LivePreferenceUtils.DefaultValueInterface.class}, HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        // The HashMap cast is unchecked, so values need not be Integer despite the declared type;
        // getSafeInt exists to read them anyway.
        Object stored = DataStorage.getObject(dataStorage, HashMap.class);
        if (stored instanceof HashMap) {
            return (HashMap) stored;
        } else {
            // A null or non-HashMap stored value gives a fresh empty map, which is not written
            // back; the caller must store it.
            return new HashMap<>();
        }
    }
    
    /**
     * 安全获取Map中的值
     * @param map Map对象
     * @param key 键
     * @return Integer值，如果不存在或转换失败则返回默认值
     */
    public static Integer getSafeInt(Map<String, ?> map, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{map, key}, null, changeQuickRedirect, true, 55530, new Class[]{Map.class, String.class}, Integer.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The map must not be null.
        Object value = map.get(key);
        // A missing key and a null value both read as 0, so 0 cannot be told apart from an absent
        // entry.
        if (value == null) {
            return 0;
        }
        if (value instanceof Integer) {
            return (Integer) value;
        }
        if (value instanceof Double) {
            // intValue truncates toward zero: 3.9 gives 3 and -2.7 gives -2.
            return ((Double) value).intValue();
        }
        if (value instanceof String) {
            try {
                // "42" gives 42, while " 42" or "4.5" throws NumberFormatException and reads as 0.
                return Integer.parseInt((String) value);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        // Any other type, such as Long or Float, reads as 0.
        return 0;
    }
    
    /**
     * Map 的条目数超过上限时清空
     * @param map Map对象
     */
    public static void trimToMaxSize(Map<String, ?> map) {
        if (PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 55531, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // The map is emptied entirely rather than trimmed: with 101 entries it ends with none, and
        // with exactly 100 it is kept.
        if (map.size() > MAX_CACHE_SIZE) {
            map.clear();
        }
    }
}
