// Stand-in for the obfuscated file-download request of the maker's network SDK
// (com.android.i111111i), which no registry serves. i111111i_2 is its listener: the downloaded
// file, or the error that ended the download.
package com.android.i111111i;

import java.io.File;

public final class i1111i11_2 {
    private i1111i11_2() {
    }

    /** A listener reacts to what it overrides; the base reacts to nothing. */
    public abstract static class i111111i_2 {
        public void onResponse(File file) {
        }

        public void onError(iiiiii error) {
        }
    }
}
