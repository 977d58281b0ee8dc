/*
 * Keeps, per lesson, how many entry animations have been shown, in one persisted map stored under
 * EntryAnimPreference.KEY_ENTRY_COUNT, so callers can stop once a limit is reached.
 * addShowAnimCount increments the count and saves it. isMaxCount reads the count back through a
 * synchronized getter and compares it with the caller's limit.
 */
package com.dradenor.yike.mvp.plugin.entryanim.cache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.datastorage.DataStorage;
import com.dradenor.yike.mvp.util.BaseMapCache;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;

public final class EntryAnimCache extends BaseMapCache {
  public static ChangeQuickRedirect changeQuickRedirect;
  public static final EntryAnimCache INSTANCE = new EntryAnimCache();
  private static final int MAX_CACHE_SIZE = 100;

  private EntryAnimCache() {
  }

  /**
   * Returns true once the stored count has reached the limit. For example, a stored 2 with count 3
   * gives false, and after one more addShowAnimCount, 3 >= 3 gives true. lessonId must be the same
   * decimal text that addShowAnimCount builds from its long id.
   */
  public final boolean isMaxCount(String lessonId, int count) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{lessonId, new Integer(count)}, this, changeQuickRedirect, false, 50037, new Class[]{String.class, Integer.TYPE}, Boolean.TYPE);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    Intrinsics.checkNotNullParameter(lessonId, "lessonId");
    return getShowAnimCount(lessonId) >= count;
  }

  private final synchronized int getShowAnimCount(String lessonId) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{lessonId}, this, changeQuickRedirect, false, 50038, new Class[]{String.class}, Integer.TYPE);
    if (result.isSupported) {
      return (Integer) result.result;
    }
    Integer safeInt = BaseMapCache.getSafeInt(BaseMapCache.getOrCreateMap(EntryAnimPreference.KEY_ENTRY_COUNT), lessonId);
    Intrinsics.checkNotNullExpressionValue(safeInt, "getSafeInt(leaveMap, lessonId)");
    return safeInt.intValue();
  }

  public final synchronized void addShowAnimCount(long lessonId) {
    if (PatchProxy.proxy(new Object[]{new Long(lessonId)}, this, changeQuickRedirect, false, 50039, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    // The map is keyed by the decimal string of the id, so 12345 becomes "12345".
    String key = String.valueOf(lessonId);
    HashMap<String, Integer> orCreateMap = BaseMapCache.getOrCreateMap(EntryAnimPreference.KEY_ENTRY_COUNT);
    Intrinsics.checkNotNullExpressionValue(orCreateMap, "getOrCreateMap(EntryAnim\u2026eference.KEY_ENTRY_COUNT)");
    Map<String, Integer> map = orCreateMap;
    map.put(key, Integer.valueOf(BaseMapCache.getSafeInt(map, key).intValue() + 1));
    // Trimming happens before the save, so the persisted map is the trimmed one.
    BaseMapCache.trimToMaxSize(map);
    DataStorage.save(EntryAnimPreference.KEY_ENTRY_COUNT, map);
  }
}
