package com.huawei.iview.util.jni;

/**
 * Operating system services of the terminal, implemented per platform over the native
 * iviewLibrary (Windows, Solaris).
 */
public abstract class Os {

    /**
     * @return the time zone's offset from UTC in minutes
     */
    public abstract int getTimeZoneRawOffset();

    /**
     * @return the time zone's name, or null when unknown
     */
    public abstract String getTimeZoneID();

    /**
     * @return the eleven daylight saving fields of the time zone, or null when unknown
     */
    public abstract int[] getTimeZoneInfo();

    /**
     * Encodes a string for the native side: the platform's default bytes followed by two zero
     * bytes.
     */
    protected byte[] stringtoByte(String s) {
        byte[] bytes = s.getBytes();
        byte[] result = new byte[bytes.length + 2];
        System.arraycopy(bytes, 0, result, 0, bytes.length);
        return result;
    }
}
