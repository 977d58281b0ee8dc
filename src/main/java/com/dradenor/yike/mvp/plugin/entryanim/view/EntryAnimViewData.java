/*
 * Holds the settings for one entry animation: prefix, suffix and student nickname strings, json
 * and png strings, a SourceType that chooses between LOT and IMG, and the long ids pid and lesson.
 * Every String field starts as an empty string and sourceType starts as IMG, so a new instance
 * returns non-null values until a setter stores something else. Each String and SourceType setter
 * first lets PatchProxy take over the call, then passes the value to
 * Intrinsics.checkNotNullParameter before storing it. The long setters store their value directly.
 */
package com.dradenor.yike.mvp.plugin.entryanim.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import kotlin.jvm.internal.Intrinsics;

/**
 * 入场动画Data
 */
public final class EntryAnimViewData {

    /**
     * Static redirect read by every PatchProxy.proxy guard in this class, shared by all instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String prefix = "";

    private String suffix = "";

    private String studentNickname = "";

    private String json = "";

    private String png = "";

    /**
     * A new instance holds IMG until setSourceType is called.
     */
    private SourceType sourceType = SourceType.IMG;

    private long pid;

    private long lesson;

    public final String getPrefix() {
        return this.prefix;
    }

    public final void setPrefix(String prefix) {
        // If the proxy reports the call as supported, the setter returns early and prefix keeps
        // its old value; the setters for suffix, studentNickname, json, png and sourceType open
        // with the same guard.
        if (PatchProxy.proxy(new Object[]{prefix}, this, changeQuickRedirect, false, 50087, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(prefix, "<set-?>");
        this.prefix = prefix;
    }

    public final String getSuffix() {
        return this.suffix;
    }

    public final void setSuffix(String suffix) {
        if (PatchProxy.proxy(new Object[]{suffix}, this, changeQuickRedirect, false, 50088, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(suffix, "<set-?>");
        this.suffix = suffix;
    }

    public final String getStudentNickname() {
        return this.studentNickname;
    }

    public final void setStudentNickname(String studentNickname) {
        if (PatchProxy.proxy(new Object[]{studentNickname}, this, changeQuickRedirect, false, 50089, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(studentNickname, "<set-?>");
        this.studentNickname = studentNickname;
    }

    public final String getJson() {
        return this.json;
    }

    public final void setJson(String json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 50090, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(json, "<set-?>");
        this.json = json;
    }

    public final String getPng() {
        return this.png;
    }

    public final void setPng(String png) {
        if (PatchProxy.proxy(new Object[]{png}, this, changeQuickRedirect, false, 50091, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(png, "<set-?>");
        this.png = png;
    }

    public final SourceType getSourceType() {
        return this.sourceType;
    }

    public final void setSourceType(SourceType sourceType) {
        if (PatchProxy.proxy(new Object[]{sourceType}, this, changeQuickRedirect, false, 50092, new Class[]{SourceType.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(sourceType, "<set-?>");
        this.sourceType = sourceType;
    }

    public final long getPid() {
        return this.pid;
    }

    /**
     * pid and lesson have no proxy guard and no null check, so any long, including 0 or a
     * negative value, is stored as given.
     */
    public final void setPid(long pid) {
        this.pid = pid;
    }

    public final long getLesson() {
        return this.lesson;
    }

    public final void setLesson(long lesson) {
        this.lesson = lesson;
    }

    /**
     * The two kinds of animation source; EntryAnimViewData starts with IMG.
     */
    public enum SourceType {
        LOT,
        IMG;
        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
