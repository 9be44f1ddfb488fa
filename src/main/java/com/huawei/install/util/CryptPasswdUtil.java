package com.huawei.install.util;

/**
 * Encrypts passwords that are written into the installed configuration files.
 */
public class CryptPasswdUtil
{
    /**
     * Encrypts a password with DES.
     *
     * @param passwd the password
     * @return the encrypted password
     */
    public String encrypt(String passwd)
    {
        return new DES().encrypt(passwd);
    }
}
