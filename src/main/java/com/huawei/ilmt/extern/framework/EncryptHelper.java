/*
 * Wraps a native Blowfish password encrypt and decrypt pair behind static methods that delegate to
 * one private instance. The static initializer loads the encryptPwd library so that the natives
 * exist before first use.
 */
package com.huawei.ilmt.extern.framework;

/**
 * 加解密工具类
 */
public final class EncryptHelper
{
    private static EncryptHelper encryptHelper = null;
    
    static {
        encryptHelper = new EncryptHelper();
        System.loadLibrary("encryptPwd");
    }
    
    private EncryptHelper()
    {
    }

    private native String encryptPassword(String pwd);
    private native String decryptPassword(String pwd);

    /**
     * BLowfish加密
     * @param pwd 明文
     */
    public static String blowfishEncrypt(String pwd)
    {
        return encryptHelper.encryptPassword(pwd);
    }

    /**
     * BLowfish解密
     * @param cipherString 密文
     * @return 密文对应的明文
     */
    public static String blowfishDecrypt(String cipherString)
    {
        return encryptHelper.decryptPassword(cipherString);
    }

}
