/*
 * Static helpers built on one shared MaterialFactory and one shared Crypto instance, both created
 * once in the static initializer. String encryption turns text into bytes in a charset, runs them
 * through the shared cipher and MIME Base64 encodes the result; decryption undoes those steps in
 * reverse order. Certificate and CRL helpers pass file work to MaterialFactory and keep only X.509
 * objects. The key store checks report success by returning true or by throwing.
 */
package com.huawei.imap.ssl.util;

import com.huawei.iview.util.DebugTracer;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CRL;
import java.security.cert.CRLException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Enumeration;
import java.util.List;

public class Util
{
    /**
     * Shared by both encrypt and decrypt, so text produced by encrypt comes back only through the
     * same implementation.
     */
    private static Crypto theCrypto;

    private static MaterialFactory materialFactory;
    
    /**
     * The MIME encoder wraps output into lines of at most 76 characters separated by CRLF.
     */
    private static Base64.Encoder encoder;

    /**
     * The MIME decoder skips characters outside the Base64 alphabet, so the wrapped text from the
     * encoder decodes back unchanged.
     */
    private static Base64.Decoder decoder;

    static
    {
        theCrypto = new DESCrypto();
        materialFactory = new MaterialFactory();
        encoder = Base64.getMimeEncoder();
        decoder = Base64.getMimeDecoder();
    }
    
    private static final String DEFAULT_CHARSET = "UTF-8";
    
    /**
     * Copy content of file source to file destination.
     * 
     * @param source
     * @param destination
     * @throws IOException
     */
    public static boolean copyFile(String source, String destination)
            throws IOException
    {
        FileInputStream inStream = null;
        FileOutputStream outStream = null;
        byte[] content = null;
        try
        {
            // The source is read and closed before the destination is opened, so a missing source
            // throws before the destination file is created or truncated.
            inStream = new FileInputStream(source);
            int aval = inStream.available();
            content = new byte[aval];
            inStream.read(content);
        } finally
        {
            if (inStream != null)
            {
                try
                {
                    inStream.close();
                } catch (IOException e)
                {
                    DebugTracer.trace(e);
                }
            }
        }

        try
        {
            if (content != null)
            {
                outStream = new FileOutputStream(destination);
                outStream.write(content);
                outStream.flush();
            }
        } finally
        {
            if (outStream != null)
            {
                try
                {
                    outStream.close();
                } catch (IOException e)
                {
                    DebugTracer.trace(e);
                }
            }
        }
        // Returns true on every normal completion; failures surface only as a thrown IOException.
        return true;
    }

    /**
     * Reverses encrypt: Base64 text to bytes, bytes through the cipher, then bytes to a string; an
     * unknown charset name throws UnsupportedEncodingException, which is an IOException.
     */
    public static String decrypt(String src, String charsetName) throws IOException {
        if (charsetName == null) {
            charsetName = DEFAULT_CHARSET;
        }
        
        byte[] src_bytes = decodeFromBase64(src);
        byte[] dst_bytes = theCrypto.decrypt(src_bytes);
        
        return new String(dst_bytes, charsetName);
    }
    
    /**
     * Decrypt a character string.
     * @param src
     */
    public static String decrypt(String src) throws IOException {
        return decrypt(src, DEFAULT_CHARSET);
    }
    
    /**
     * UTF-8 is supported on every Java platform, so the catch branch, which would return null, is
     * not expected to run.
     */
    public static String encrypt(String src) {
        String dst = null;
        try {
            dst = Util.encrypt(src, DEFAULT_CHARSET);
        } catch(UnsupportedEncodingException e) {
            DebugTracer.trace(e);
        }
        return dst;
    }
    
    public static String encrypt(String src, String charsetName) throws UnsupportedEncodingException
    {
        if (charsetName == null) {
            charsetName = DEFAULT_CHARSET;
        }
        
        // A null src throws NullPointerException here; e.g. "abc" in UTF-8 gives 3 bytes before
        // encryption.
        byte[] src_bytes = src.getBytes(charsetName);
        byte[] dst_bytes = theCrypto.encrypt(src_bytes);
        
        String base64 = encodeToBase64(dst_bytes);
        
        return base64;
    }
    
    /**
     * Linear scan with equals, which for certificates compares their encoded forms; an empty array
     * gives false.
     */
    public static boolean hasContained(Certificate[] exists,
            Certificate toBeAdded)
    {
        int len = exists.length;
        for (int i = 0; i < len; i++)
        {
            if (exists[i].equals(toBeAdded))
            {
                return true;
            }
        }
        return false;
    }

    public static boolean hasContained(CRL[] exists, CRL toBeAdded)
    {
        int len = exists.length;
        for (int i = 0; i < len; i++)
        {
            // For X509CRL entries equals compares encoded bytes, so two separately loaded copies
            // of one CRL count as the same.
            if (exists[i].equals(toBeAdded))
            {
                return true;
            }
        }
        return false;
    }

    public static X509Certificate[] loadCerts(String certFile)
            throws CertificateException, FileNotFoundException
    {
        // Non-X.509 results are dropped and file order is kept; an empty file yields an empty
        // array.
        Certificate[] certs = Util.materialFactory.loadCerts(certFile);
        
        int len = certs.length;
        List x509_certs = new ArrayList(len);
        
        for (int i = 0; i < len; i++) {
            if (certs[i] instanceof X509Certificate) {
                x509_certs.add(certs[i]);
            }
        }
        
        return (X509Certificate[]) x509_certs.toArray(new X509Certificate[x509_certs.size()]);
    }

    public static X509CRL[] loadCRLs(String crlFile)
            throws FileNotFoundException, CertificateException, CRLException
    {
        // Same filtering as loadCerts, keeping only X509CRL entries in file order.
        CRL[] crls = Util.materialFactory.loadCRLs(crlFile);
        
        int len = crls.length;
        List x509_crls = new ArrayList(len);
        
        for (int i = 0; i < len; i++) {
            if (crls[i] instanceof X509CRL) {
                x509_crls.add(crls[i]);
            }
        }
        
        return (X509CRL[]) x509_crls.toArray(new X509CRL[x509_crls.size()]);
    }

    /**
     * A null array returns false before any file is opened; otherwise an existing destination is
     * overwritten.
     */
    public static boolean storeCerts(Certificate[] certs, String destination)
            throws CertificateEncodingException, IOException
    {
        return Util.materialFactory.storeCerts(certs, destination);
    }

    public static boolean storeCRLs(CRL[] crls, String destination)
            throws CRLException, IOException
    {
        return Util.materialFactory.storeCRLs(crls, destination);
    }

    public static boolean verifyKeyStore(String keystoreFile,
            char[] storePassword, String keystoreType)
            throws KeyStoreException, NoSuchAlgorithmException,
            CertificateException, IOException
    {
        // The loaded store is discarded; a wrong password or an unknown type throws instead of
        // returning false.
        materialFactory.loadKeyStore(keystoreFile, storePassword, keystoreType);
        return true;
    }

    public static boolean verifyPrivateKey(String keystoreFile,
            char[] storePassword, char[] keyPassword, String keystoreType)
            throws KeyStoreException, NoSuchAlgorithmException,
            CertificateException, IOException, UnrecoverableKeyException
    {
        KeyStore ks = materialFactory.loadKeyStore(keystoreFile, storePassword, keystoreType);
        Enumeration e = ks.aliases();
        String alias = null;
        // Only the first key entry in alias order is checked: getKey throws
        // UnrecoverableKeyException on a wrong key password, and false means the store holds no
        // key entries.
        while (e.hasMoreElements())
        {
            alias = (String) e.nextElement();
            if (ks.isKeyEntry(alias))
            {
                ks.getKey(alias, keyPassword);
                return true;
            }
        }
        return false;
    }
    
    /**
     * Package-private so MaterialFactory can build PEM blocks with the same MIME encoder.
     */
    static String encodeToBase64(byte[] encode)
    {
        return encoder.encodeToString(encode);
    }
    
    private static byte[] decodeFromBase64(String base64) throws IOException {
        return decoder.decode(base64);
    }
}
