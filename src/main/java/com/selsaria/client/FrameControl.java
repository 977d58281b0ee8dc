/*
 * Packs a frame's control flags into one int with buildFlags, which sets bits 0 to 4, and reads
 * single bits back through an instance.
 */
package com.selsaria.client;

public class FrameControl {
    private final  int flags;

    FrameControl(int flags) {
        this.flags = flags;
    }

    private boolean testBit(int i) {
        // For flags 18 (binary 10010) this is true at i = 1 and i = 4.
        return ((flags >> i) & 1) == 1;
    }


    boolean isEncrypted() {
        return testBit(0);
    }


    boolean hasChecksum() {
        return testBit(1);
    }


    boolean isAckRequired() {
        return testBit(4);
    }


    static int buildFlags(boolean encrypted, boolean checksum, int direction, boolean needAck, boolean isBind) {
        int flags = 0;
        if (encrypted) {
            flags |= (1 << 0);
        }
        if (checksum) {
            flags |= (1 << 1);
        }
        // Only direction 1 sets bit 2; encrypted, checksum and direction 1 alone give 1|2|4 = 7.
        if (direction == 1) {
            flags |= (1 << 2);
        }
        if (needAck) {
            flags |= (1 << 3);
        }
        if (isBind) {
            flags |= (1 << 4);
        }
        return flags;
    }
}
