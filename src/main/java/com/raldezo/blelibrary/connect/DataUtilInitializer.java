package com.raldezo.blelibrary.connect;

import data.DataUtil;

import i1111ii.i1111iii.i11111ii.i111i1i1;

/**
 * Each invoke returns a new DataUtil. BleAdvertiseUtil passes the shared INSTANCE when it sets up
 * its dataUtil field.
 */
public final class DataUtilInitializer extends i111i1i1 implements i1111ii.i1111iii.i111111i.i111111i_2 {
    public static final DataUtilInitializer INSTANCE = new DataUtilInitializer();

    @Override
    public Object invoke() {
        return new DataUtil();
    }

    public DataUtilInitializer() {
        super(0);
    }
}
