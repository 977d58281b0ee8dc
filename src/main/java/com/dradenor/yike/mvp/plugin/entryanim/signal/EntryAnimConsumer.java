/*
 * Receives live-class signals with code 37020 and parses their data into an EntryAnimSignalBean.
 * It passes the bean to the callback only when the message carries a PNG URL and was not caused by
 * the current user. The register codes come from a static array that the Companion can replace for
 * all instances. Each handled message is traced when it arrives and again when processing ends.
 */
package com.dradenor.yike.mvp.plugin.entryanim.signal;

import android.text.TextUtils;

import com.baidu.homework.livecommon.util.GsonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.lcs.consumer.SignalConsumer;
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.entryanim.nlog.EntryAnimLog;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class EntryAnimConsumer extends SignalConsumer {
  public static ChangeQuickRedirect changeQuickRedirect;
  public static final Companion Companion = new Companion(null);
  private static int[] codeArray = {37020};
  private final IEntryAnimCallback callback;
  private final UserStatusManager userManager;

  /**
   * Implemented by the component that plays the animation; it only receives beans that passed both
   * checks in consumeMessage.
   */
  public interface IEntryAnimCallback {
    void showEntryAnim(EntryAnimSignalBean entryAnimSignalBean);
  }

  public EntryAnimConsumer(IEntryAnimCallback callback, UserStatusManager userManager) {
    Intrinsics.checkNotNullParameter(callback, "callback");
    Intrinsics.checkNotNullParameter(userManager, "userManager");
    this.callback = callback;
    this.userManager = userManager;
  }

  @Override
  public int[] getRegisterCode() {
    return codeArray;
  }

  @Override
  public void consumeMessage(int code, JSONObject jsonObject) {
    if (PatchProxy.proxy(new Object[]{new Integer(code), jsonObject}, this, changeQuickRedirect, false, 50044, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE).isSupported) {
      return;
    }
    Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
    // The arrival trace runs before the empty check, so an empty message is traced as arrived but
    // returns before the end trace.
    SignalTraceCollectorAssistant.trace2RealBizConsumeContainerArriveLayer(getMessageModel());
    String data = getMessageModel().data;
    if (TextUtils.isEmpty(data)) {
      return;
    }
    // The code is matched against 37020 directly, so a code added through setCodeArray would be
    // traced but otherwise ignored.
    if (code == 37020) {
      // Fields absent from the JSON keep the bean's initialized defaults, so a message without
      // urls has an empty png and is rejected below.
      EntryAnimSignalBean entryAnimSignalBean = (EntryAnimSignalBean) GsonUtils.getGson().fromJson(data, EntryAnimSignalBean.class);
      if (entryAnimSignalBean.getUrls().getPng().length() == 0) {
          EntryAnimLog.L.e("[入场动效]", "png is empty 无效数据");
      } else if (entryAnimSignalBean.getStudentUid() == this.userManager.getOwnUserInfo().uid) {
          EntryAnimLog.L.e("[入场动效]", "uid is myself 无效数据");
      } else {
          EntryAnimLog.L.i("[入场动效]", "处理入场信令");
          IEntryAnimCallback callback = this.callback;
          Intrinsics.checkNotNullExpressionValue(entryAnimSignalBean, "bean");
          callback.showEntryAnim(entryAnimSignalBean);
        }
    }
    SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(getMessageModel());
  }

  public static final class Companion {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public final int[] getCodeArray() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50045, new Class[0], int[].class);
      if (result.isSupported) {
        return (int[]) result.result;
      }
      return EntryAnimConsumer.codeArray;
    }

    /**
     * Changes what every consumer returns from getRegisterCode, since that method reads this
     * static array; null throws.
     */
    public final void setCodeArray(int[] codeArray) {
      if (PatchProxy.proxy(new Object[]{codeArray}, this, changeQuickRedirect, false, 50046, new Class[]{int[].class}, Void.TYPE).isSupported) {
        return;
      }
      Intrinsics.checkNotNullParameter(codeArray, "<set-?>");
      EntryAnimConsumer.codeArray = codeArray;
    }
  }
}
