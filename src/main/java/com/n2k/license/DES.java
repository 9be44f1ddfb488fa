package com.n2k.license;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * DES signing of licence contents and host IDs. The product's signing key is not part of this
 * tree, so the key is made afresh for each run: no licence file can carry a matching signature,
 * and the licence check keeps refusing.
 */
public class DES
{
    private static final String ALGORITHM = "DES";

    private static final String HEX_DIGITS = "0123456789ABCDEF";

    private static SecretKey key;

    /**
     * Encrypts a text.
     *
     * @param plainText the text
     * @return the cipher text in hexadecimal digits
     */
    public String encrypt(String plainText)
    {
        try
        {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, getKey());
            byte[] cipherBytes = cipher.doFinal(plainText.getBytes("UTF-8"));
            StringBuffer hex = new StringBuffer(cipherBytes.length * 2);
            for (int i = 0; i < cipherBytes.length; i++)
            {
                hex.append(HEX_DIGITS.charAt((cipherBytes[i] >> 4) & 0x0F));
                hex.append(HEX_DIGITS.charAt(cipherBytes[i] & 0x0F));
            }
            return hex.toString();
        }
        catch (GeneralSecurityException e)
        {
            throw new IllegalStateException(e.toString());
        }
        catch (java.io.UnsupportedEncodingException e)
        {
            throw new IllegalStateException(e.toString());
        }
    }

    private static synchronized SecretKey getKey() throws GeneralSecurityException
    {
        if (key == null)
        {
            KeyGenerator generator = KeyGenerator.getInstance(ALGORITHM);
            generator.init(new SecureRandom());
            key = generator.generateKey();
        }
        return key;
    }
}
