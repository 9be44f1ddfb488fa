package com.huawei.imap.ssl.util;

import com.huawei.iview.util.DebugTracer;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CRL;
import java.security.cert.CRLException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Loads and stores key stores, certificates and CRLs.
 */
public class MaterialFactory
{
    private final String lineSeparator = System.getProperty("line.separator");
    private final String x509CRLBegin = "-----BEGIN X509 CRL-----";
    private final String x509CRLEnd = "-----END X509 CRL-----";
    private final String x509CertBegin = "-----BEGIN CERTIFICATE-----";
    private final String x509CertEnd = "-----END CERTIFICATE-----";

    /**
     * Load all CRLs from CRLFile.
     * 
     * @param CRLFile
     * @return CRL objects.
     * @throws FileNotFoundException
     * @throws CertificateException
     * @throws CRLException
     */
    public CRL[] loadCRLs(String CRLFile) throws FileNotFoundException,
            CertificateException, CRLException
    {
        FileInputStream fin = null;
        try
        {
            fin = new FileInputStream(CRLFile);
            return loadCRLs(fin);

        } finally
        {
            if (fin != null)
            {
                try
                {
                    fin.close();
                } catch (IOException e)
                {
                    DebugTracer.trace(e);
                }
            }
        }
    }

    public CRL[] loadCRLs(InputStream stream) throws CertificateException, CRLException {
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        Collection c = cf.generateCRLs(stream);
        return (CRL[]) c.toArray(new CRL[c.size()]);
    }
    
    /**
     * Store all CRLs into outStream. After stored CRLs into outStream, the
     * outStream keeps open.
     * 
     * @param crls
     * @param outStream
     * @return true if crls successfully stored into outStream; false if crls
     *         is null
     * @throws IOException
     * @throws CRLException
     */
    public boolean storeCRLs(CRL[] crls, OutputStream outStream)
            throws CRLException, IOException {
        if (crls == null) {
            return false;
        }
        
        byte[] pem = null;
        int len = crls.length;
        for (int i = 0; i < len; i++) {
            pem = getPEMCRL(crls[i]);
            outStream.write(pem);
        }
        outStream.flush();
        return true;
    }

    /**
     * Get CRL's text format, i.e. the Base64 encoded CRL between
     * "-----BEGIN X509 CRL-----" and "-----END X509 CRL-----" lines.
     * 
     * @param crl
     * @throws CRLException
     */
    private byte[] getPEMCRL(CRL crl) throws CRLException
    {
        if (!(crl instanceof X509CRL))
        {
            throw new CRLException("Unsupported CRL type: " + crl.getType());
        }
        
        X509CRL x509crl = (X509CRL) crl;
        
        byte[] encode = x509crl.getEncoded();
        String base64 = Util.encodeToBase64(encode);
        StringBuffer str_crl = new StringBuffer();
        str_crl.append(x509CRLBegin);
        str_crl.append(lineSeparator);
        str_crl.append(base64);
        str_crl.append(lineSeparator);
        str_crl.append(x509CRLEnd);
        str_crl.append(lineSeparator);
        
        return str_crl.toString().getBytes();
    }

    /**
     * Store all CRLs into destination, and close the stream automatically. If
     * succeed, return true; otherwise, return false.
     * 
     * @param crls
     * @param destination
     * @return true if crls successfully stored; false if crls is null
     * @throws IOException
     * @throws CRLException
     */
    public boolean storeCRLs(CRL[] crls, String destination) throws CRLException, IOException
    {
        if (crls == null) {
            return false;
        }
        
        boolean succeed = false;
        FileOutputStream outStream = null;
        try
        {
            outStream = new FileOutputStream(destination);
            succeed = storeCRLs(crls, outStream);
        } finally
        {
            if (outStream != null)
            {
                try
                {
                    outStream.close();
                } catch (IOException ioex)
                {
                    DebugTracer.trace(ioex);
                }
            }
        }
        return succeed;
    }

    /**
     * Load a key store from keystoreFile. After loaded, the file will be closed
     * automatically.
     * 
     * @param keystoreFile
     *            Path of key store
     * @param storePass
     *            Password of key store.
     * @param keystoreType
     *            Type of key store.
     * @return The loaded key material.
     * @throws KeyStoreException
     * @throws NoSuchAlgorithmException
     * @throws CertificateException
     * @throws IOException
     */
    public KeyStore loadKeyStore(String keystoreFile, char[] storePass,
            String keystoreType) throws KeyStoreException,
            NoSuchAlgorithmException, CertificateException, IOException
    {
        FileInputStream fin = null;
        try
        {
            fin = new FileInputStream(keystoreFile);
            return loadKeyStore(fin, storePass, keystoreType);

        } finally
        {
            if (fin != null)
            {
                try
                {
                    fin.close();
                } catch (IOException e)
                {
                    DebugTracer.trace(e);
                }
            }
        }
    }

    /**
     * Load a KeyStore from keystoreStream, and after loaded, the keystoreStream
     * will NOT be closed automatically. You must call the close() method
     * yourself.
     * 
     * @param keystoreStream
     *            The stream for restoring key data.
     * @param storePass
     *            Password of key store.
     * @param keystoreType
     *            Type of key store.
     * @return The loaded key material.
     * @throws KeyStoreException
     * @throws NoSuchAlgorithmException
     * @throws CertificateException
     * @throws IOException
     */
    public KeyStore loadKeyStore(InputStream keystoreStream, char[] storePass,
            String keystoreType) throws KeyStoreException,
            NoSuchAlgorithmException, CertificateException, IOException
    {
        KeyStore ks = KeyStore.getInstance(keystoreType);
        ks.load(keystoreStream, storePass);
        return ks;
    }

    private KeyStore buildEmptyKeyStore(String type) throws KeyStoreException
    {
        KeyStore ks = KeyStore.getInstance(type);
        try
        {
            ks.load(null, null);
        } catch (GeneralSecurityException e)
        {
            DebugTracer.trace(e);
        } catch (IOException e)
        {
            DebugTracer.trace(e);
        }
        return ks;
    }

    /**
     * Construct a key store with all the input certificates.
     * 
     * @param trustCerts
     *            A list of Certificates, all of which are trusted.
     * @param type
     *            the type of key store
     * @return A KeyStore object holding all the trusted certificates.
     * @throws KeyStoreException
     */
    public KeyStore loadKeyStore(List trustCerts, String type)
            throws KeyStoreException
    {
        KeyStore ks = buildEmptyKeyStore(type);
        int serial_id = 0;
        String alias = "TrustCertAlias_";
        Certificate cert = null;
        for (Iterator it = trustCerts.iterator(); it.hasNext();)
        {
            serial_id++;
            cert = (Certificate) it.next();
            ks.setCertificateEntry(alias + serial_id, cert);
        }
        return ks;
    }

    /**
     * Load all certificates from trustCertFile. After loaded, the file will be
     * closed automatically.
     * 
     * @param trustCerFile
     *            The certificate file which stores all certificates.
     * @return Certifiate objects.
     * @throws CertificateException
     * @throws FileNotFoundException
     */
    public Certificate[] loadCerts(String trustCerFile)
            throws CertificateException, FileNotFoundException
    {
        FileInputStream fin = null;
        try
        {
            fin = new FileInputStream(trustCerFile);
            return loadCerts(fin);
        } finally
        {
            if (fin != null)
            {
                try
                {
                    fin.close();
                } catch (IOException e)
                {
                    DebugTracer.trace(e);
                }
            }
        }
    }

    public Certificate[] loadCerts(InputStream stream) throws CertificateException {
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        Collection cers = cf.generateCertificates(stream);
        return (Certificate[]) cers.toArray(new Certificate[cers.size()]);
    }
    
    /**
     * Store certs into outStream, and after storing the outStream will be kept open.
     * 
     * @param certs
     * @param outStream
     * @throws CertificateEncodingException
     * @throws IOException
     */
    public boolean storeCerts(Certificate[] certs, OutputStream outStream)
            throws CertificateEncodingException, IOException
    {
        if (certs == null) {
            return false;
        }
        
        int len = certs.length;
        byte[] pem = null;
        for (int i = 0; i < len; i++) {
            pem = getPEMCert(certs[i]);
            outStream.write(pem);
        }
        outStream.flush();
        return true;
    }

    /**
     * Get certs' text format, i.e. the Base64 encoded certificate between
     * "-----BEGIN CERTIFICATE-----" and "-----END CERTIFICATE-----" lines.
     * 
     * @param certificate
     * @throws CertificateEncodingException
     */
    private byte[] getPEMCert(Certificate certificate)
            throws CertificateEncodingException
    {
        byte[] encode = certificate.getEncoded();
        String base64 = Util.encodeToBase64(encode);
        StringBuffer str_cert = new StringBuffer();
        str_cert.append(x509CertBegin);
        str_cert.append(lineSeparator);
        str_cert.append(base64);
        str_cert.append(lineSeparator);
        str_cert.append(x509CertEnd);
        str_cert.append(lineSeparator);
        
        return str_cert.toString().getBytes();
    }

    /**
     * Store all certificates into destination, and after storing, the file will
     * be closed automatically. If succeed, return true; otherwise, false.
     * 
     * @param certs
     * @param destination
     * @throws CertificateEncodingException
     * @throws IOException
     */
    public boolean storeCerts(Certificate[] certs, String destination)
            throws CertificateEncodingException, IOException
    {
        if (certs == null) {
            return false;
        }
        boolean succeed = false;
        FileOutputStream outStream = null;
        try
        {
            outStream = new FileOutputStream(destination);
            succeed = storeCerts(certs, outStream);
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
        return succeed;
    }

}
