/*
 * Collects a fragmented payload: fragment bytes are appended in arrival order to one growing
 * stream, alongside header fields set by the caller.
 */
package com.selsaria.client;

import java.io.ByteArrayOutputStream;

/**
 * 负责收集分片数据
 */
public class PacketBuffer {

    private int totalLength;

    private int frameType;

    private int dataLength;
    private int sequence;

    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    PacketBuffer() {
    }

    void setTotalLength(int totalLength) {
        this.totalLength = totalLength;
    }


    int getFrameType() {
        return frameType;
    }

    void setFrameType(int frameType) {
        this.frameType = frameType;
    }


    int getDataLength() {
        return dataLength;
    }

    void setDataLength(int dataLength) {
        this.dataLength = dataLength;
    }



    void setSequence(int sequence) {
        this.sequence = sequence;
    }
    void append(byte[] data, int offset) {
        // Copies from offset to the end of data; an offset equal to data.length adds nothing, and
        // a larger one throws IndexOutOfBoundsException.
        buffer.write(data, offset, data.length - offset);
    }
    byte[] getPayload() {
        return buffer.toByteArray();
    }
}
