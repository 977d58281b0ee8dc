package com.baidu.homework.livecommon;

/** The live module's view of its host: whether it runs as its own app, and the user's login. */
public class LiveHelper {

    public static boolean isStandaloneApp() {
        return AppVersion.isStandaloneApp();
    }

    /** Login state and the login screen. */
    public static AppVersion getUserApi() {
        return AppVersion.getInstance();
    }
}
