/*
 * Command-line tool that writes one password into the certificate configuration that Configurator
 * reads from the directory given as the first argument. main builds the Configurator, then takes
 * the password from the second argument or from one line of standard input. It rejects null or
 * empty input through validatePwd and, on a runtime whose specification version is above 1.4,
 * proves the password opens the configured keystore through verifyPwd. Only then does setPwd2XML
 * store that value as both key and store password. Every outcome is reported on standard output
 * using messages from Res.
 */
package com.huawei.imap.ssl.tools;

import com.huawei.imap.ssl.Configurator;
import com.huawei.imap.ssl.util.Res;
import com.huawei.imap.ssl.util.Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.text.MessageFormat;

/**
 * <p>
 * For security reason, user can use this util to set the password of pfx file
 * replace the certificateConfig.xml manually.<br/> Usage: java -jar
 * SetPassword certDirectory [password]<br/>
 * </p>
 **/
public class SetPassword
{
    /**
     * Shared by the static main and the instance helpers, which all build their console messages
     * from it.
     */
    private static Res res = Res.getInstance();
    
    /**
     * Opens the configured keystore with pwd and returns true only when Util.verifyPrivateKey
     * reports success; every failure prints a message or stack trace and returns false, so main
     * stops before the configuration is written.
     */
    private boolean verifyPwd(Configurator conf, String pwd)
    {
        boolean verifysuccess = false;
        // The common failure prefix is built once and then extended by whichever branch below
        // fails.
        StringBuffer err = new StringBuffer(res.getString("SetPwdFailed"));
        err.append(" ");
        try
        {
            String idcert = conf.getKeyStore();
            String kstype = conf.getKeyStroeType();
            // One password serves as both the store and the key password, matching setPwd2XML,
            // which writes the same value to both settings.
            verifysuccess = Util.verifyPrivateKey(idcert, pwd.toCharArray(), pwd.toCharArray(), kstype);
        }
        catch (FileNotFoundException e)
        {
            err.append(res.getString("NOPFXFile"));
            System.out.println(err);
            return false;
        }
        catch (KeyStoreException e)
        {
            e.printStackTrace();
            return false;
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
            return false;
        }
        catch (CertificateException e)
        {
            err.append(res.getString("FileMangle"));
            System.out.println(err);
            return false;
        }
        catch (UnrecoverableKeyException e)
        {
            e.printStackTrace();
            return false;
        }
        catch (IOException e)
        {
            // FileNotFoundException is a subclass of IOException, so its clause above must stay
            // first; any other read error gets the same message as a false result below.
            err.append(res.getString("PFXPwdOrFileError"));
            System.out.println(err);
            return false;
        }
        // A verifier that returns false without throwing is reported exactly like an IOException.
        if (!verifysuccess)
        {
            err.append(res.getString("PFXPwdOrFileError"));
            System.out.println(err);
            return false;
        }
        return true;
    }
    
    private String getPwdFromConsole()
        throws IOException
    {
        BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
        // readLine returns null when input ends before a line, and validatePwd then rejects that
        // null.
        return reader.readLine();
    }
    
    private boolean setPwd2XML(Configurator conf, String pwd)
    {
        // Both setters always run, because neither call is short-circuited; the result is true
        // only if both writes succeed.
        boolean keysuccess = conf.setKeyPassword(pwd);
        boolean storesuccess = conf.setStorePassword(pwd);
        
        return keysuccess && storesuccess;
    }
    
    private boolean validatePwd(String pwd)
    {
        // Null comes from console input that ends early; a whitespace-only password is not empty
        // and passes.
        if (pwd == null || "".equals(pwd))
        {
            StringBuffer err = new StringBuffer(res.getString("SetPwdFailed"));
            err.append(" ");
            err.append(res.getString("PwdEmptyNotAllowed"));
            System.out.println(err.toString());
            return false;
        }
        return true;
    }
    
    private boolean isJREVersionHigerThen14()
    {
        // Examples: "1.4" parses to 1.4 and gives false, "1.5" gives true, and "9" parses to 9.0
        // and gives true; a missing property makes parseDouble throw, and the catch treats that
        // case as newer.
        String ver_str = System.getProperty("java.specification.version");
        double ver = 0;
        try
        {
            ver = Double.parseDouble(ver_str);
            return ver > 1.4 ? true : false;
        }
        catch (Exception e)
        {
            // if it is not able to parse double type, we deem that the version is
            // higher than 1.4, so will perform saftly.
            return true;
        }
    }
    
    public static void main(String args[])
    {
        // Without a directory argument nothing can be loaded, so only the usage text is printed.
        if (args == null || args.length == 0)
        {
            System.out.println(res.getString("SetPwdUseage"));
            return;
        }
        
        String certPath = args[0];
        Configurator conf = null;
        try
        {
            conf = new Configurator(certPath);
        }
        catch (IllegalArgumentException e)
        {
            // we handle it here. to format the message like:
            // SSL MESSAGE: Failed to set the password, cause: Failed to parse
            // the certificate configuration file []\certificateConfig.xml.
            File f = new File(certPath);
            // The template's single argument is the absolute form of certPath joined with
            // certificateConfig.xml.
            String err = res.getString("ParseCertXMLFailed");
            err =
                MessageFormat.format(err, new String[]{f.getAbsolutePath() + File.separator
                    + "certificateConfig.xml"});
            StringBuffer msg = new StringBuffer(res.getString("SetPwdFailed"));
            msg.append(" ");
            msg.append(err);
            System.out.println(msg.toString());
            return;
        }
        boolean success = false;
        SetPassword setter = new SetPassword();
        String pwd;
        // Both branches run the same sequence of validate, optionally verify, then write; only the
        // source of the password differs.
        if (args.length > 1)
        {
            pwd = args[1];
            success = setter.validatePwd(pwd);
            if (!success)
            {
                return;
            }
            // we will make sure that if the provided password doesn't match the PFX
            // file or cannot read the PFX file, it will not change the original
            // password stored in the certificateConfig.xml.
            if (setter.isJREVersionHigerThen14())
            {
                // On a runtime at 1.4 or below this check is skipped, and the password is written
                // without being tested against the keystore.
                success = setter.verifyPwd(conf, pwd);
                if (!success)
                {
                    return;
                }
            }
            success = setter.setPwd2XML(conf, pwd);
        }
        else
        {
            System.out.print(res.getString("InputPwd"));
            try
            {
                pwd = setter.getPwdFromConsole();
            }
            catch (IOException e)
            {
                e.printStackTrace();
                return;
            }
            success = setter.validatePwd(pwd);
            if (!success)
            {
                return;
            }
            if (setter.isJREVersionHigerThen14())
            {
                success = setter.verifyPwd(conf, pwd);
                if (!success)
                {
                    return;
                }
            }
            success = setter.setPwd2XML(conf, pwd);
        }
        
        // Every earlier failure has already returned, so success here is only the setPwd2XML
        // result, and a false value means the configuration file could not be updated.
        if (success)
        {
            System.out.println(res.getString("SetPwdSuccess"));
        }
        else
        {
            String err = res.getString("ModifyXMLFailed");
            err = MessageFormat.format(err, new String[]{conf.getCertConfigFileName()});
            StringBuffer msg = new StringBuffer(res.getString("SetPwdFailed"));
            msg.append(" ");
            msg.append(err);
            System.out.println(msg.toString());
        }
    }
}
