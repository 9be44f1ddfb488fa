/*
 * Loads the "ssl" area of certificateConfig.xml from a given directory, answers reads of key
 * store, trust certificate and CRL settings, and writes changed values back to that file. The
 * constructor resolves the directory and parses the file through setConfigPath and readFrom, so
 * every getter and setter can rely on sslConfig being loaded. File names from the configuration
 * become paths by prefixing configPath. Passwords are stored encrypted and decrypted on read, and
 * successful password changes are pushed to registered listeners through the list guarded by
 * confMutext.
 */
package com.huawei.imap.ssl;

import com.huawei.imap.ssl.util.Util;
import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 证书配置器。该类被Context类使用。<br>
 * 该类读取指定路径下配置文件certificateConfig.xml中证书相关的配置，
 * 并且根据指定的参数对证书及和证书相关的配置进行设置。<br>
 */
public final class Configurator {
    /**
     * 配置文件所在目录。
     */
    private String configPath = "";
    
    /**
     * 普通风格配置文件句柄。
     */
    private CommStyleInfo commStyleFile = null;
    
    /**
     * ssl配置项容器。
     */
    private AreaDescContainer sslConfig = null;
    
    /**
     * 证书配置文件名。
     */
    private final String sslConfigFileName = "certificateConfig.xml";
    
    /**
     * 互斥量。<br>
     * 共享变量
     */
    private final Object confMutext = new Object();
    
    /**
     * 监听配置改变的事件监听者列表。<br>
     * 共享变量
     */
    private List confListeners = null;
    
    /**
     * 创建一个Configurator对象。
     * @param path 配置文件路径
     */
    public Configurator(String path) {
        // Loading happens first, so a missing or malformed file makes construction fail with
        // IllegalArgumentException; the message names the expected file, e.g. path "conf" gives
        // "conf/certificateConfig.xml is not exist or not well formed." where the separator is
        // '/'.
        boolean succeed = setConfigPath(path);
        if (!succeed) {
            StringBuffer msg = new StringBuffer();
            msg.append(path);
            msg.append(File.separator);
            msg.append(sslConfigFileName);
            msg.append(" is not exist or not well formed.");
            throw new IllegalArgumentException(msg.toString());
        }
        // The listener list is created only after loading succeeded, so every later list access
        // finds it non-null.
        confListeners = new ArrayList();
    }

    /**
     * 向事件监听者列表添加监听者。<br>
     *
     * @param listener 指定的事件监听者
     * @return 添加成功返回true，否则返回false
     * @see ConfigurationChangedListener
     */
    public boolean addConfigurationListener(ConfigurationChangedListener listener) {
        synchronized (confMutext) {
            // Membership is checked with equals, so registering the same listener twice returns
            // false and it is notified only once per change.
            if (!confListeners.contains(listener)) {
                return confListeners.add(listener);
            } else {
                return false;
            }
        }
    }
    
    /**
     * 从事件监听者列表中删除指定的监听者。<br>
     *
     * @param listener 指定的监听者
     * @return 删除成功返回true，否则返回false
     */
    public boolean removeConfigurationListener(ConfigurationChangedListener listener) {
        synchronized (confMutext) {
            // Returns false when the listener was not registered.
            return confListeners.remove(listener);
        }
    }
    
    /**
     * 当配置发生改变时，通知所有监听者进行更新。<br>
     * 通过指定的事件和值来确定哪个配置发生改变，以及配置值。<br>
     *
     * @param e 配置改变事件
     * @param value 配置值
     */
    private void notifyConfListeners(ConfigurationChangedEvent e, Object value) {
        // Listeners run one after another in registration order on the caller's thread while the
        // lock is held, so add or remove calls from other threads wait until every listener has
        // returned.
        synchronized (confMutext) {
            int size = confListeners.size();
            ConfigurationChangedListener l = null;
            for (int i = 0; i < size; i++) {
                l = (ConfigurationChangedListener) confListeners.get(i);
                l.ConfigurationChanged(e, value);
            }
        }
    }
    
    /**
     * 返回证书文件所在的路径，该值在构造对象时给出。
     * @return 返回证书文件所在路径
     */
    public String getConfigPath() {
        return configPath;
    }
    
    /**
     * 
     * 获取配置文件名称。
     * @return 返回配置文件名称，类型为String
     */
    public String getCertConfigFileName() {
        return this.commStyleFile.getFileName();
    }
    
    /**
     * 获取吊销证书配置。
     * @return 吊销list文件，类型为String
     */
    public String getCRL() {
        // An absent crl item or an empty file value yields null, meaning no CRL is configured;
        // otherwise the name is joined to configPath, which already ends with a separator, e.g.
        // "/work/conf/" plus "root.crl" gives "/work/conf/root.crl".
        String file_name = getValue("crl", "file");
        if (file_name == null || "".equals(file_name)) {
            return null;
        }
        return new StringBuffer().append(configPath).append(file_name).toString();
    }
    
    /**
     * 获取密钥库口令。
     * @return 返回密钥库口令，类型为char[]
     */
    public char[] getKeyPassword() {
        // Only a missing value returns null; any stored value goes through Util.decrypt, and a
        // decryption IOException becomes an unchecked RuntimeException, which callers such as
        // Context.init do not catch.
        String encrypted_pwd = getValue("keyStore", "keyPassword");
        if (encrypted_pwd == null) {
            return null;
        }
        try {
            String decrypted_pwd = Util.decrypt(encrypted_pwd);
            return decrypted_pwd.toCharArray();
        } catch (IOException e) {
            // 解密错误
            throw new RuntimeException("keyPassword cannot be decrypted.", e);
        }
    }
    
    /**
     * 获取密钥库文件位置。
     * @return 返回密钥库文件路径，类型为String
     */
    public String getKeyStore() {
        // Same rule as getCRL: null when unset or empty, otherwise a path under configPath.
        String file_name = getValue("keyStore", "file");
        if (file_name == null || "".equals(file_name)) {
            return null;
        }
        return new StringBuffer().append(configPath).append(file_name).toString();
    }
    
    /**
     * 获取密钥库类。
     * @return 返回密钥库类型，类型为String
     */
    public String getKeyStroeType() {
        return getValue("keyStore", "type");
    }
    
    /**
     * 获取密钥库库口令。
     * @return 返回密钥库口令，类型为char[]
     */
    public char[] getStorePassword() {
        // Mirrors getKeyPassword for the storePassword entry, with the same null and
        // RuntimeException behaviour.
        String encrypted_pwd = getValue("keyStore", "storePassword");
        if (encrypted_pwd == null) {
            return null;
        }
        try {
            String decrypted_pwd = Util.decrypt(encrypted_pwd);
            return decrypted_pwd.toCharArray();
        } catch (IOException e) {
            // 解密错误
            throw new RuntimeException("storePassword cannot be decrypted.", e);
        }
    }
    
    /**
     * 获取信任证书位置。
     * @return 返回信任证书文件路径，类型为String
     */
    public String getTrustCert() {
        String file_name = getValue("trust", "file");
        if (file_name == null || "".equals(file_name)) {
            return null;
        }
        return new StringBuffer().append(configPath).append(file_name).toString();
    }
    
    /**
     * 获取ssl配置某个配置项的值。 <br>
     *
     * @param item 配置项
     * @param name 配置项名称
     * @return 返回具体配置项值，类型为String
     */
    public String getValue(String item, String name) {
        // sslConfig is non-null here because the constructor fails otherwise; a missing item
        // section returns null rather than throwing.
        DescContainer desc = sslConfig.getDescContainer(item);
        if (desc == null) {
            return null;
        } else {
            return desc.getParasItemValue(name);
        }
    }
    
    /**
     * 读取配置文件中的ssl配置项。 <br>
     *
     * @param configFile 配置文件名
     * @return 成功返回true，否则返回false
     */
    private boolean readFrom(String configFile) {
        // Returns false when the file cannot be obtained or has no "ssl" area, which the
        // constructor turns into an exception. The handle's DTD-header flag and ISO-8859-1
        // encoding are set before the ssl area is read.
        commStyleFile = CommStyleManager.getInstance().getAbsCommStyleFile(configFile);
        if (commStyleFile == null) {
            return false;
        }
        commStyleFile.setHasDtdHeader(false);
        commStyleFile.setEncoding("iso-8859-1");
        sslConfig = commStyleFile.getAreaDescContainer("ssl");
        if (sslConfig == null) {
            return false;
        }
        return true;
    }

    /**
     * 设定证书文件所在路径。
     * @param path 证书文件所在路径，类型为String
     * @return 成功返回true，否则返回false
     */
    private boolean setConfigPath(String path) {
        if (path == null) {
            // 错误的路径
            return false;
        }
        configPath = path;
        // Resolving to an absolute path makes every file path built later from configPath absolute
        // too; the directory must exist or loading stops with false.
        File certConfFile = new File(configPath);
        configPath = certConfFile.getAbsolutePath();
        certConfFile = new File(configPath);
        if (!certConfFile.exists()) {
            return false;
        }
        // A trailing separator is added once so that plain concatenation forms valid paths later,
        // e.g. "/work/conf" becomes "/work/conf/" and the file read is
        // "/work/conf/certificateConfig.xml".
        if (!configPath.endsWith(File.separator)) {
            configPath = new StringBuffer().append(configPath).append(File.separator).toString();
        }
        
        return readFrom(new StringBuffer().append(configPath).append(sslConfigFileName).toString());
    }
    
    /**
     * 设定密钥库口令。
     * @param keyPassword 密钥库口令，类型为String
     * @return 成功返回true，否则返回false
     */
    public boolean setKeyPassword(String keyPassword) {
        // The password is encrypted before storing, and listeners receive PFX_PASSWORD_CHANGED
        // with the encrypted text, only after the value was set and the file written successfully.
        String encrypted_pwd = Util.encrypt(keyPassword);

        boolean success = setValue("keyStore", "keyPassword", encrypted_pwd);
        if (success) {
            notifyConfListeners(ConfigurationChangedEvent.PFX_PASSWORD_CHANGED, encrypted_pwd);
        }
        return success;
    }
    
    /**
     * 设定密钥库库口令。
     * @param storePassword 密钥库口令，类型为String
     * @return 成功返回true，否则返回false
     */
    public boolean setStorePassword(String storePassword) {
        // Same flow as setKeyPassword; both setters fire the same PFX_PASSWORD_CHANGED event, so
        // the event alone does not say which password changed.
        String encrypted_pwd = Util.encrypt(storePassword);

        boolean success = setValue("keyStore", "storePassword", encrypted_pwd);
        if (success) {
            notifyConfListeners(ConfigurationChangedEvent.PFX_PASSWORD_CHANGED, encrypted_pwd);
        }
        return success;
    }
    
    /**
     * 为ssl配置项的某个配置项设置配置值。 <br>
     *
     * @param item 配置项
     * @param name 配置项名称
     * @param value 配置项值
     * @return 成功返回true，否则返回false
     */
    public boolean setValue(String item, String name, String value) {
        // A missing item section returns false without touching the file; otherwise the in-memory
        // value is changed first and the file is written only when that succeeded, so true means
        // both steps succeeded.
        DescContainer desc = sslConfig.getDescContainer(item);
        if (desc == null) {
            return false;
        } else {
            boolean succeed = desc.setParasItem(name, value);
            if (succeed) {
                succeed = writeBack();
            }
            return succeed;
        }
    }
    

    
    /**
     * 将配置文件写回原文件。 <br>
     *
     * @return 成功返回true，否则返回false
     */
    private boolean writeBack() {
        // Writing is attempted only when the file is currently writable; the result comes from the
        // handle's own success flag after the write.
        File f = new File(commStyleFile.getFileName());
         if (f.canWrite()) {
             commStyleFile.writeBack();
             return commStyleFile.isWriteStyleInfoSuccess();
         } else {
             return false;
         }
    }
}
