/*
 * Carries the payload of an entry-animation signal: the student who entered, a prefix and suffix
 * for the shown text, and the json and png URLs. Gson fills it from the signal data in
 * EntryAnimConsumer, which reads getUrls().getPng() right away. Every object and string field
 * starts non-null. As a result, fields absent from the JSON are left as empty strings or empty
 * objects rather than null.
 */
package com.dradenor.yike.mvp.plugin.entryanim.signal;

import com.baidu.homework.common.utils.INoProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class EntryAnimSignalBean implements INoProguard, Serializable {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Created eagerly so that a message which omits displayText still yields an object with an empty
   * prefix and suffix.
   */
  private DisplayText displayText = new DisplayText();
  /**
   * pid and studentUid default to 0 when absent. studentUid is compared with the own user's uid to
   * drop signals the user caused.
   */
  private long pid;
  private long studentUid;
  private String studentNickname = "";
  /**
   * EntryAnimConsumer rejects a bean whose png is empty, so this default makes a message without
   * urls invalid.
   */
  private Urls urls = new Urls();

  public final DisplayText getDisplayText() {
    return this.displayText;
  }

  /**
   * Throws on null rather than storing it, which keeps the non-null default that readers of
   * getDisplayText rely on.
   */
  public final void setDisplayText(DisplayText displayText) {
    if (PatchProxy.proxy(new Object[]{displayText}, this, changeQuickRedirect, false, 50047, new Class[]{DisplayText.class}, Void.TYPE).isSupported) {
      return;
    }
    Intrinsics.checkNotNullParameter(displayText, "<set-?>");
    this.displayText = displayText;
  }

  public final Urls getUrls() {
    return this.urls;
  }

  public final void setUrls(Urls urls) {
    if (PatchProxy.proxy(new Object[]{urls}, this, changeQuickRedirect, false, 50048, new Class[]{Urls.class}, Void.TYPE).isSupported) {
      return;
    }
    Intrinsics.checkNotNullParameter(urls, "<set-?>");
    this.urls = urls;
  }

  public final long getStudentUid() {
    return this.studentUid;
  }

  public final void setStudentUid(long studentUid) {
    this.studentUid = studentUid;
  }

  public final String getStudentNickname() {
    return this.studentNickname;
  }

  public final void setStudentNickname(String studentNickname) {
    if (PatchProxy.proxy(new Object[]{studentNickname}, this, changeQuickRedirect, false, 50049, new Class[]{String.class}, Void.TYPE).isSupported) {
      return;
    }
    Intrinsics.checkNotNullParameter(studentNickname, "<set-?>");
    this.studentNickname = studentNickname;
  }

  public final long getPid() {
    return this.pid;
  }

  public final void setPid(long pid) {
    this.pid = pid;
  }

  /**
   * Holds the prefix and suffix text of the message. Each defaults to the empty string, and its
   * setter refuses null.
   */
  public static final class DisplayText implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String prefix = "";
    private String suffix = "";

    public final String getPrefix() {
      return this.prefix;
    }

    public final void setPrefix(String prefix) {
      if (PatchProxy.proxy(new Object[]{prefix}, this, changeQuickRedirect, false, 50050, new Class[]{String.class}, Void.TYPE).isSupported) {
        return;
      }
      Intrinsics.checkNotNullParameter(prefix, "<set-?>");
      this.prefix = prefix;
    }

    public final String getSuffix() {
      return this.suffix;
    }

    public final void setSuffix(String suffix) {
      if (PatchProxy.proxy(new Object[]{suffix}, this, changeQuickRedirect, false, 50051, new Class[]{String.class}, Void.TYPE).isSupported) {
        return;
      }
      Intrinsics.checkNotNullParameter(suffix, "<set-?>");
      this.suffix = suffix;
    }
  }

  /**
   * Holds the resource URLs. Only png is checked by EntryAnimConsumer, so json may stay empty on
   * an accepted message.
   */
  public static final class Urls implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String json = "";
    private String png = "";

    public final String getJson() {
      return this.json;
    }

    public final void setJson(String json) {
      if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 50052, new Class[]{String.class}, Void.TYPE).isSupported) {
        return;
      }
      Intrinsics.checkNotNullParameter(json, "<set-?>");
      this.json = json;
    }

    public final String getPng() {
      return this.png;
    }

    public final void setPng(String png) {
      if (PatchProxy.proxy(new Object[]{png}, this, changeQuickRedirect, false, 50053, new Class[]{String.class}, Void.TYPE).isSupported) {
        return;
      }
      Intrinsics.checkNotNullParameter(png, "<set-?>");
      this.png = png;
    }
  }
}
