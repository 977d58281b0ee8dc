// Stand-in for the obfuscated file-download request of the maker's network SDK
// (com.android.i111111i), which no registry serves. Listener is its listener: the downloaded
// file, or the error that ended the download.
package com.android.i111111i;

import java.io.File;

public final class FileDownloadRequest {
    private FileDownloadRequest() {
    }

    /** A listener reacts to what it overrides; the base reacts to nothing. */
    public abstract static class Listener {
        public void onResponse(File file) {
        }

        public void onError(RequestError error) {
        }
    }
}
