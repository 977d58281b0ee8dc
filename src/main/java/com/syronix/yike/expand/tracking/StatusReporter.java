/*
 * Turns load, URL and new-school status reports into tracking events on ExpandEventTracker. Each
 * report method lays its arguments out as flat key and value pairs, adds fixed fields, and hands
 * them to trackLoad, trackUrlDetail or trackEvent, which log and send them. The $default variants
 * blank omitted arguments to empty strings by bit mask before calling the matching report method.
 * No state is kept apart from the singleton INSTANCE.
 */
package com.syronix.yike.expand.tracking;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/***
* Description :
* 状态上报
***/
public final class StatusReporter {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final StatusReporter INSTANCE = new StatusReporter();

    private StatusReporter() {

    }

    // mask 为默认参数掩码，置位的参数取空串
    public static /* synthetic */ void reportLoadStatus$default(StatusReporter statusReporter, String loadStatus, String hitTrd, String errNo, String errMsg, int mask, Object obj) {
        if (PatchProxy.proxy(new Object[]{statusReporter, loadStatus, hitTrd, errNo, errMsg, new Integer(mask), obj}, null, changeQuickRedirect, true, 30118,
                new Class[]{StatusReporter.class, String.class, String.class, String.class, String.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Bit 1 (loadStatus) has no default. Example: mask = 6 sends hitTrd and errNo as empty
        // strings, while errMsg keeps its value.
        if ((mask & 2) != 0) {
            hitTrd = "";
        }
        if ((mask & 4) != 0) {
            errNo = "";
        }
        if ((mask & 8) != 0) {
            errMsg = "";
        }
        statusReporter.reportLoadStatus(loadStatus, hitTrd, errNo, errMsg);
    }

    /**
     * Arguments reach the event unchanged, so callers choose the status and error texts; only
     * reportLoadStatus$default fills in empty strings for omitted ones.
     */
    public final void reportLoadStatus(String loadStatus, String hitTrd, String errNo, String errMsg) {
        if (PatchProxy.proxy(new Object[]{loadStatus, hitTrd, errNo, errMsg}, this, changeQuickRedirect, false, 30117,
                new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sends load_type 0 and hit_time as the current epoch time in milliseconds, written in
        // decimal; the list must keep keys and values strictly alternating, since logEvent reads
        // it two entries at a time.
        ExpandEventTracker.INSTANCE.trackLoad(new String[]{"load_type",
                "0", "load_status", loadStatus,
                "hit_time", String.valueOf(System.currentTimeMillis()),
                "hit_trd", hitTrd, "error_code", errNo, "error_msg", errMsg});
    }

    /**
     * Default mask: bit 2 blanks errNo and bit 4 blanks errMsg, while urlStatus has no default.
     * For example, mask = 6 leaves both error fields empty.
     */
    public static /* synthetic */ void reportUrlStatus$default(StatusReporter statusReporter, String urlStatus, String errNo, String errMsg, int mask, Object obj) {
        if (PatchProxy.proxy(new Object[]{statusReporter, urlStatus, errNo, errMsg, new Integer(mask), obj}, null, changeQuickRedirect, true, 30120,
                new Class[]{StatusReporter.class, String.class, String.class, String.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if ((mask & 2) != 0) {
            errNo = "";
        }
        if ((mask & 4) != 0) {
            errMsg = "";
        }
        statusReporter.reportUrlStatus(urlStatus, errNo, errMsg);
    }

    public final void reportUrlStatus(String urlStatus, String errNo, String errMsg) {
        if (PatchProxy.proxy(new Object[]{urlStatus, errNo, errMsg}, this, changeQuickRedirect, false, 30119,
                new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Fixed fields mark the report: load_type 0, url_type 1 and url_shotname set to the expand
        // entrance path, followed by the caller's status and error fields.
        ExpandEventTracker.INSTANCE.trackUrlDetail("load_type",
                "0", "url_status", urlStatus,
                "url_type", "1",
                "url_shotname", "/literacy/main/expandentrance",
                "error_code", errNo, "error_msg", errMsg);
    }

    /**
     * Only bit 4 has a default here, blanking gradeId; state and isNewSchool must always be given.
     * For example, mask = 4 sends grade_id2 as an empty string.
     */
    public static /* synthetic */ void reportNewSchoolState$default(StatusReporter statusReporter,
                                                                    String state, String isNewSchool, String gradeId, int mask, Object obj) {
        if (PatchProxy.proxy(new Object[]{statusReporter, state, isNewSchool, gradeId, new Integer(mask), obj}, null, changeQuickRedirect, true, 30122,
                new Class[]{StatusReporter.class, String.class, String.class, String.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if ((mask & 4) != 0) {
            gradeId = "";
        }
        statusReporter.reportNewSchoolState(state, isNewSchool, gradeId);
    }

    public final void reportNewSchoolState(String state, String isNewSchool, String gradeId) {
        if (PatchProxy.proxy(new Object[]{state, isNewSchool, gradeId}, this, changeQuickRedirect, false, 30121,
                new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike the other reports, the caller's state becomes the event name itself rather than a
        // field, so state x sends event x with is_newschool and grade_id2.
        ExpandEventTracker.INSTANCE.trackEvent(state,
                "is_newschool", isNewSchool, "grade_id2", gradeId);
    }
}
