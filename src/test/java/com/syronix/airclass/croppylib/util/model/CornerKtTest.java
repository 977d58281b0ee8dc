package com.syronix.airclass.croppylib.util.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The crop view's corners pair with the ones across. */
public class CornerKtTest {
    @Test
    public void eachCornerGivesTheOneAcross() {
        assertEquals(Corner.BOTTOM_RIGHT, CornerKt.opposite(Corner.TOP_LEFT));
        assertEquals(Corner.TOP_RIGHT, CornerKt.opposite(Corner.BOTTOM_LEFT));
    }
}
