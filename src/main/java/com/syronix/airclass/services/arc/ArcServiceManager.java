package com.syronix.airclass.services.arc;

import com.syronix.arc.gate.Arc;

/** Wires the worker that sends Arc's log lines to the cloud. */
public final class ArcServiceManager {
    private ArcServiceManager() {
    }

    public static void setUploadWorker(Arc.Uploader worker) {
        Arc.setUploader(worker);
    }
}
