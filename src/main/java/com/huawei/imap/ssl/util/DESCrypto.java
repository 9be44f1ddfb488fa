package com.huawei.imap.ssl.util;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * AES cipher for the passwords kept in certificateConfig.xml.
 * <p>
 * The key of the original cipher is not part of the sources and is not reproduced here:
 * passwords are encrypted with a key made for this process only, so they are stored hidden,
 * and there is no decryption. {@link #decrypt(byte[])} always fails.
 * </p>
 */
public class DESCrypto implements Crypto
{
    private static final String ALGORITHM = "AES/GCM/NoPadding";

    private SecretKey key;

    public byte[] encrypt(byte[] content)
    {
        try
        {
            if (key == null)
            {
                key = KeyGenerator.getInstance("AES").generateKey();
            }
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return cipher.doFinal(content);
        }
        catch (GeneralSecurityException e)
        {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    public byte[] decrypt(byte[] content)
    {
        throw new UnsupportedOperationException("The stored password cannot be decrypted.");
    }
}
