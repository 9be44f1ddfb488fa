/*
 * Stand-in for org.openorb.io.MarshalBuffer of the OpenORB library, which no registry serves;
 * written from the way the code calls it.
 */
package org.openorb.io;

import org.openorb.iiop.CDROutputStream;

/** Where a CDR output stream marshals to; lastFragment() gives what has been written so far. */
public class MarshalBuffer {
    private CDROutputStream stream;

    /** The code passes null for both: no listener is told when fragments fill up. */
    public MarshalBuffer(Object listener, Object cookie) {
    }

    /** Called by the CDR output stream built on this buffer. */
    public void setStream(CDROutputStream stream) {
        this.stream = stream;
    }

    public StorageBuffer lastFragment() {
        byte[] bytes = (stream == null) ? new byte[0] : stream.toByteArray();
        return new StorageBuffer(bytes, 0, bytes.length);
    }
}
