/*
 * A single shared marker that receivers queue to signal a timeout, recognised by identity.
 */
package com.huawei.iview.communicate;

public final class TimeoutPacket {
    
    public static final TimeoutPacket FLAG = new TimeoutPacket();
    
    private TimeoutPacket() {
    }
}
