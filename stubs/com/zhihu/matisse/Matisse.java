// Stand-in for the Matisse image picker (com.zhihu.matisse), which no registry serves.
// Picking is handed to the system's document picker: the request asks it for the chosen image
// types, several at once when more than one may be selected.
package com.zhihu.matisse;

import android.app.Activity;

import java.util.Set;

public final class Matisse {
    final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }
}
