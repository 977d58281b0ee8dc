/*
 * Kotlin lazy initializer returning a new DataUtil on each invoke; BleAdvertiseUtil uses the
 * shared INSTANCE for its dataUtil field.
 */
package com.raldezo.blelibrary.connect;

import data.DataUtil;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DataUtilInitializer extends Lambda<DataUtil> implements Function0<DataUtil> {
    public static final DataUtilInitializer INSTANCE = new DataUtilInitializer();

    @Override
    public DataUtil invoke() {
        return new DataUtil();
    }

    public DataUtilInitializer() {
        super(0);
    }
}
