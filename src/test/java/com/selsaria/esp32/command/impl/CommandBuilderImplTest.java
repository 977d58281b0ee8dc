package com.selsaria.esp32.command.impl;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/** Each command frame starts with its command byte, as the device reads it. */
public class CommandBuilderImplTest {

    @Test
    public void framesStartWithTheCommandByte() {
        CommandBuilderImpl builder = new CommandBuilderImpl();
        assertArrayEquals(new byte[]{0x41}, builder.buildStatusQuery(1, 2));
        assertArrayEquals(new byte[]{(byte) 0xFF, 'd', 'e', 'v'}, builder.buildStringCommand("dev"));
    }
}
