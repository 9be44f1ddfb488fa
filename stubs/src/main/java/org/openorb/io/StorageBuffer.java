/*
 * Stand-in for org.openorb.io.StorageBuffer of the OpenORB library, which no registry serves;
 * written from the way the code calls it.
 */
package org.openorb.io;

/** A run of marshalled bytes: what a CDR input stream reads and what a marshal buffer hands out. */
public class StorageBuffer {
    private final byte[] data;

    private final int offset;

    private final int length;

    public StorageBuffer(byte[] data, int offset, int length) {
        this.data = data;
        this.offset = offset;
        this.length = length;
    }

    /** The bytes in one array of their own. */
    public byte[] linearize() {
        byte[] bytes = new byte[length];
        System.arraycopy(data, offset, bytes, 0, length);
        return bytes;
    }
}
