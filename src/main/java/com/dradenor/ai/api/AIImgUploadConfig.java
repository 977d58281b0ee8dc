package com.dradenor.ai.api;

/**
 * One rule of the image upload configuration, parsed from the JSON list that AiManager and
 * NewAiManager are given: for a request type, either a chance in percent (usingIndex 0; below 0
 * leaves it to the SDK) or a fixed choice (any other usingIndex; value 1 uploads).
 */
public class AIImgUploadConfig {
    public int type;
    public int usingIndex;
    public double value;
}
