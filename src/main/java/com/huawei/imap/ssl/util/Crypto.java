/*
 * Contract mapping plain bytes to encrypted bytes and back again.
 */
package com.huawei.imap.ssl.util;

/**
 * Cryptographic interface
 */
public interface Crypto
{
    public byte[] encrypt(byte[] content);

    public byte[] decrypt(byte[] content);
}
