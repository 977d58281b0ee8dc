// Stand-in for the Matisse image picker (com.zhihu.matisse), which no registry serves.
// Where a photo taken from the picker is stored, and the file provider that shares it.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
