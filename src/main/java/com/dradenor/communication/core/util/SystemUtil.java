package com.dradenor.communication.core.util;

import android.os.Process;

import com.dradenor.communication.core.YKPocess;

/** The process that a page of the class-room runs in. */
public class SystemUtil {

    /** Ends this process when it is the class-room process; the app's main process goes on. */
    public static void killProcess() {
        if (YKPocess.isLiveProcess()) {
            Process.killProcess(Process.myPid());
        }
    }
}
