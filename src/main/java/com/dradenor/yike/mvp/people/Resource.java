package com.dradenor.yike.mvp.people;

/** One model file of the digital human: its resource type and its digest. */
public final class Resource {
    private int sourceType;
    private String digest;

    public int getSourceType() {
        return sourceType;
    }

    public String getDigest() {
        return digest;
    }
}
