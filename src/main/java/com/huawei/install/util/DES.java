package com.huawei.install.util;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES encryption of texts, such as the install storage file and database passwords. The cipher
 * text is written as upper-case hexadecimal digits, two per byte.
 */
public class DES
{
    /**
     * Key of the installer's own texts.
     */
    private static final byte[] KEY = {'I', 'n', 's', 't', 'D', 'i', 's', 'k'};

    private static final String ALGORITHM = "DES";

    private static final String CHARSET = "UTF-8";

    private static final String HEX_DIGITS = "0123456789ABCDEF";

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
            byte[] cipherBytes = getCipher(Cipher.ENCRYPT_MODE).doFinal(plainText.getBytes(CHARSET));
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
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalStateException(e.toString());
        }
    }

    /**
     * Decrypts a text made by encrypt. Surrounding white space is ignored and an empty text gives
     * an empty text.
     *
     * @param cipherText the cipher text in hexadecimal digits
     * @return the plain text
     * @throws ArrayIndexOutOfBoundsException when the text is not hexadecimal digits, as a text
     *             that was never encrypted is not
     */
    public String decrypt(String cipherText)
    {
        String hex = cipherText.trim().toUpperCase();
        if (hex.length() == 0)
        {
            return "";
        }
        if (hex.length() % 2 != 0)
        {
            throw new ArrayIndexOutOfBoundsException(hex.length());
        }
        byte[] cipherBytes = new byte[hex.length() / 2];
        for (int i = 0; i < cipherBytes.length; i++)
        {
            int high = HEX_DIGITS.indexOf(hex.charAt(2 * i));
            int low = HEX_DIGITS.indexOf(hex.charAt(2 * i + 1));
            if (high < 0 || low < 0)
            {
                throw new ArrayIndexOutOfBoundsException(2 * i);
            }
            cipherBytes[i] = (byte) ((high << 4) | low);
        }
        try
        {
            return new String(getCipher(Cipher.DECRYPT_MODE).doFinal(cipherBytes), CHARSET);
        }
        catch (GeneralSecurityException e)
        {
            throw new IllegalStateException(e.toString());
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalStateException(e.toString());
        }
    }

    private Cipher getCipher(int mode) throws GeneralSecurityException
    {
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(mode, new SecretKeySpec(KEY, ALGORITHM));
        return cipher;
    }
}
