// Stand-in for the Matisse image picker (com.zhihu.matisse), which no registry serves.
// The picker's settings (obfuscated member names), ending in the request for a result.
package com.zhihu.matisse;

import android.content.Intent;

import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.Set;

public final class SelectionCreator {
    private final Matisse matisse;
    private final Set<MimeType> mimeTypes;
    private boolean capture;
    private boolean countable;
    private boolean originalEnable;
    private int themeId;
    private boolean autoHideToolbar;
    private CaptureStrategy captureStrategy;
    private int maxSelectable = 1;
    private int gridExpectedSize;
    private int orientation;
    private com.zhihu.matisse.i111111i.i111111i.i11111ii_2 imageEngine;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
    }

    /** capture */
    public SelectionCreator i11111i1(boolean enable) {
        capture = enable;
        return this;
    }

    /** countable */
    public SelectionCreator i11111i(boolean countable) {
        this.countable = countable;
        return this;
    }

    /** originalEnable */
    public SelectionCreator i1111i1i(boolean enable) {
        originalEnable = enable;
        return this;
    }

    /** theme */
    public SelectionCreator i11111i(int themeId) {
        this.themeId = themeId;
        return this;
    }

    /** autoHideToolbarOnSingleTap */
    public SelectionCreator i111111i(boolean enable) {
        autoHideToolbar = enable;
        return this;
    }

    /** captureStrategy */
    public SelectionCreator i111111i(CaptureStrategy captureStrategy) {
        this.captureStrategy = captureStrategy;
        return this;
    }

    /** maxSelectable */
    public SelectionCreator i111111i(int maxSelectable) {
        if (maxSelectable < 1) {
            throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
        }
        this.maxSelectable = maxSelectable;
        return this;
    }

    /** gridExpectedSize */
    public SelectionCreator i11111i1(int size) {
        gridExpectedSize = size;
        return this;
    }

    /** restrictOrientation */
    public SelectionCreator i11111ii(int orientation) {
        this.orientation = orientation;
        return this;
    }

    /** imageEngine */
    public SelectionCreator i111111i(com.zhihu.matisse.i111111i.i111111i.i11111ii_2 imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    /** forResult: the picked images come back to the activity under this request code. */
    public void i1111i1i(int requestCode) {
        String[] types = new String[mimeTypes.size()];
        int i = 0;
        for (MimeType type : mimeTypes) {
            types[i++] = type.toString();
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_MIME_TYPES, types)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        matisse.activity.startActivityForResult(intent, requestCode);
    }
}
