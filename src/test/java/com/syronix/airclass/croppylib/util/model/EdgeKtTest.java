package com.syronix.airclass.croppylib.util.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The crop view's edges pair with the ones across. */
public class EdgeKtTest {
    @Test
    public void eachEdgeGivesTheOneAcross() {
        assertEquals(Edge.BOTTOM, EdgeKt.opposite(Edge.TOP));
        assertEquals(Edge.RIGHT, EdgeKt.opposite(Edge.LEFT));
    }
}
