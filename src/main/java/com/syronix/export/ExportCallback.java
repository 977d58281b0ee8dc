package com.syronix.export;

/** Hears the outcome of an exported call: 1 done, 0 not. */
public interface ExportCallback {
    void exportCallback(int result);
}
