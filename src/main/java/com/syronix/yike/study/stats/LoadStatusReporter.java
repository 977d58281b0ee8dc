/*
 * Reports study-page load outcomes, and failures of three page requests, to StudyEventLogger.
 * reportLoadStatus sends a logCamLoad event with load_type "1" and a timestamp. The outline,
 * course-list and timetable reports send logCamUrlDetail events instead. Each report has a static
 * $default companion that takes the receiver and a bit mask, blanks the error arguments whose bits
 * are set, and then forwards to the instance method. Callers use the single INSTANCE.
 */
package com.syronix.yike.study.stats;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LoadStatusReporter {

    /**
     * This is the sole instance; the private constructor stops any other from being created.
     */
    public static final LoadStatusReporter INSTANCE = new LoadStatusReporter();

    public static ChangeQuickRedirect changeQuickRedirect;

    private LoadStatusReporter() {
    }

    // Bit 4 of mask replaces errNo with "", bit 8 replaces errorInfo with "".
    public static void reportLoadStatus$default(LoadStatusReporter loadStatusReporter, String status, String trd, String errNo, String errorInfo, int mask, Object marker) {
        // When PatchProxy reports the call as supported, nothing below runs; every method in the
        // class starts with this check.
        if (PatchProxy.proxy(new Object[]{loadStatusReporter, status, trd, errNo, errorInfo, new Integer(mask), marker}, null, changeQuickRedirect, true, 31306, new Class[]{LoadStatusReporter.class, String.class, String.class, String.class, String.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only bits 4 and 8 are tested, so status and trd are always forwarded as given. For
        // example, mask 12 blanks both error fields and mask 4 blanks only errNo.
        if ((mask & 4) != 0) {
            errNo = "";
        }
        if ((mask & 8) != 0) {
            errorInfo = "";
        }
        loadStatusReporter.reportLoadStatus(status, trd, errNo, errorInfo);
    }

    /**
     * Stamps hit_time with System.currentTimeMillis at report time and sends trd as hit_trd. Null
     * arguments are passed through, not replaced here.
     */
    public final void reportLoadStatus(String status, String trd, String errNo, String errorInfo) {
        if (PatchProxy.proxy(new Object[]{status, trd, errNo, errorInfo}, this, changeQuickRedirect, false, 31305, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        StudyEventLogger.INSTANCE.logCamLoad(new String[]{"load_type", "1", "load_status", status, "hit_time", String.valueOf(System.currentTimeMillis()), "hit_trd", trd, "error_code", errNo, "error_msg", errorInfo});
    }

    // Bit 2 of mask replaces errNo with "", bit 4 replaces errorInfo with "".
    public static void reportOutlineError$default(LoadStatusReporter loadStatusReporter, String status, String errNo, String errorInfo, int mask, Object marker) {
        if (PatchProxy.proxy(new Object[]{loadStatusReporter, status, errNo, errorInfo, new Integer(mask), marker}, null, changeQuickRedirect, true, 31308, new Class[]{LoadStatusReporter.class, String.class, String.class, String.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only bits 2 and 4 are tested here, so status is never blanked. The same bit value means
        // a different field than in reportLoadStatus$default: 4 blanks errorInfo here but errNo
        // there. For example, mask 6 blanks both error fields.
        if ((mask & 2) != 0) {
            errNo = "";
        }
        if ((mask & 4) != 0) {
            errorInfo = "";
        }
        loadStatusReporter.reportOutlineError(status, errNo, errorInfo);
    }

    /**
     * The three error reports differ only in url_type and url_shotname: outline and timetable both
     * use url_type "1", and the course list uses "2". They go through logCamUrlDetail, while
     * reportLoadStatus uses logCamLoad and sends no url fields.
     */
    public final void reportOutlineError(String status, String errNo, String errorInfo) {
        if (PatchProxy.proxy(new Object[]{status, errNo, errorInfo}, this, changeQuickRedirect, false, 31307, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Arguments alternate key and value. errNo and errorInfo land in error_code and error_msg,
        // as "" when the $default helper blanked them.
        StudyEventLogger.INSTANCE.logCamUrlDetail("load_type", "1", "url_status", status, "url_type", "1", "url_shotname", "/syclass/index/outline", "error_code", errNo, "error_msg", errorInfo);
    }

    // Bit 2 of mask replaces errNo with "", bit 4 replaces errorInfo with "".
    public static void reportCourseListError$default(LoadStatusReporter loadStatusReporter, String status, String errNo, String errorInfo, int mask, Object marker) {
        if (PatchProxy.proxy(new Object[]{loadStatusReporter, status, errNo, errorInfo, new Integer(mask), marker}, null, changeQuickRedirect, true, 31310, new Class[]{LoadStatusReporter.class, String.class, String.class, String.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Follows the outline helper's mask rule; mask 6 blanks both error fields, and mask 2
        // blanks only errNo.
        if ((mask & 2) != 0) {
            errNo = "";
        }
        if ((mask & 4) != 0) {
            errorInfo = "";
        }
        loadStatusReporter.reportCourseListError(status, errNo, errorInfo);
    }

    /**
     * Callers pass the request's status and error details; the $default companion lets them leave
     * errNo and errorInfo out.
     */
    public final void reportCourseListError(String status, String errNo, String errorInfo) {
        if (PatchProxy.proxy(new Object[]{status, errNo, errorInfo}, this, changeQuickRedirect, false, 31309, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        StudyEventLogger.INSTANCE.logCamUrlDetail("load_type", "1", "url_status", status, "url_type", "2", "url_shotname", "/syclass/index/courselist", "error_code", errNo, "error_msg", errorInfo);
    }

    // Bit 2 of mask replaces errNo with "", bit 4 replaces errorInfo with "".
    public static void reportTimetableError$default(LoadStatusReporter loadStatusReporter, String status, String errNo, String errorInfo, int mask, Object marker) {
        if (PatchProxy.proxy(new Object[]{loadStatusReporter, status, errNo, errorInfo, new Integer(mask), marker}, null, changeQuickRedirect, true, 31312, new Class[]{LoadStatusReporter.class, String.class, String.class, String.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if ((mask & 2) != 0) {
            errNo = "";
        }
        if ((mask & 4) != 0) {
            errorInfo = "";
        }
        loadStatusReporter.reportTimetableError(status, errNo, errorInfo);
    }

    /**
     * Because this report shares url_type "1" with the outline report, only url_shotname tells
     * timetable failures apart from outline failures in the logged data.
     */
    public final void reportTimetableError(String status, String errNo, String errorInfo) {
        if (PatchProxy.proxy(new Object[]{status, errNo, errorInfo}, this, changeQuickRedirect, false, 31311, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        StudyEventLogger.INSTANCE.logCamUrlDetail("load_type", "1", "url_status", status, "url_type", "1", "url_shotname", "/study/learn/syclasstimetable", "error_code", errNo, "error_msg", errorInfo);
    }
}
