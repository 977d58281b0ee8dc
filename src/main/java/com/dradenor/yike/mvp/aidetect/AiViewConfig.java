package com.dradenor.yike.mvp.aidetect;

/** The look of the AI detection's views, by the lesson's subject. */
public enum AiViewConfig {
    MATH
}
