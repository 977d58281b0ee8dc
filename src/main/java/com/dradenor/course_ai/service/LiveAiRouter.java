/*
 * Holds route path strings for the AI room features; every public path begins with the private
 * group prefix and adds one feature segment after it.
 */
package com.dradenor.course_ai.service;

public final class LiveAiRouter {
    private static final String LIVE_AI_ROOM_GROUP = "/courseAi/service";
    public static final LiveAiRouter INSTANCE = new LiveAiRouter();
    public static final String LIVE_AI_ROOM_ENTER_ROUTER = "/courseAi/service/ai/enterRoom";
    public static final String LIVE_AI_ROOM_DOWNLOAD = "/courseAi/service/ai/download";
    public static final String LIVE_AI_3D = "/courseAi/service/ai/3d";
    public static final String LIVE_AI_DEPEND = "/courseAi/service/ai/depend";
    public static final String LIVE_AI_MODEL_DOWNLOAD = "/courseAi/service/ai/modelDownload";

    /**
     * The private constructor means INSTANCE is the only object of this class.
     */
    private LiveAiRouter() {
    }

}
