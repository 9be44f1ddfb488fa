package com.huawei.install.util;

/**
 * Small helpers of the OS classes and the server configuration pages.
 */
public class Utils
{
    /**
     * Converts a text to the bytes the native methods take: the text in the platform charset,
     * ended by two zero bytes.
     *
     * @param s the text
     * @return the bytes
     */
    public static byte[] stringtoByte(String s)
    {
        byte[] b1 = s.getBytes();
        byte[] b2 = new byte[b1.length + 2];
        System.arraycopy(b1, 0, b2, 0, b1.length);
        return b2;
    }

    /**
     * Removes every white space character of a text, e.g. "Install Disk" gives "InstallDisk".
     *
     * @param s the text
     * @return the text without white space
     */
    public static String trim(String s)
    {
        return s.replaceAll("\\s", "");
    }

    /**
     * Encrypts a password with DES.
     *
     * @param s the password
     * @return the encrypted password
     */
    public String encrypt(String s)
    {
        return new DES().encrypt(s);
    }
}
