package com.huawei.install;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Properties;

/**
 * This class read value from default value config file
 */
public final class DefaultValueManager {
    /**
     * Logger for this class
     */
    protected InstallLogger logger = InstallLogger.getInstallLogger(getClass());

    /**
     * Default value config file
     */
    private String default_value_path;

    /**
     * Instance of this class
     */
    private static DefaultValueManager dvmgr;

    /**
     * Default value
     */
    private Properties defaultValues;

    /**
     * Constructor for singleton mode
     */
    private DefaultValueManager() {
        // Loads the default file as soon as the single instance is created, so getDefaultValue has
        // values before any setDefaultValuePath call.
        setDefaultValuePath("etc/config/DefaultValues.properties");
    }

    /**
     * Get instance of this class
     * 
     * @return : instance of this class
     */
    public static DefaultValueManager getInstance() {
        if (dvmgr == null) {
            dvmgr = new DefaultValueManager();
        }
        return dvmgr;
    }

    /**
     * Get value from value config file by the according key name
     * 
     * @param key :
     *            key name
     * @return : value
     */
    public String getDefaultValue(String key) {
        String tmp = defaultValues.getProperty(key, "");

        try {
            // Properties.load reads bytes as ISO-8859-1; re-encoding them that way and decoding
            // with the platform charset restores values saved in the platform encoding.
            tmp = new String(tmp.getBytes("ISO-8859-1"));
        } catch (UnsupportedEncodingException e) {
            logger.debug(e);
        }
        // A missing key yields "" rather than null.
        if (tmp == null || "".equals(tmp)) {
            return tmp;
        }
        return tmp.trim();
    }

    /**
     * Set the file path of default value config file
     * 
     * @param path :
     *            default value config file path
     */
    public void setDefaultValuePath(String path) {
        default_value_path = path;
        // Each call starts from an empty set, so values from a previous file are dropped; if
        // loading fails every key reads as "".
        defaultValues = new Properties();
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(default_value_path);
            defaultValues.load(fis);
            // The finally block closes again; a second close on a closed stream has no effect.
            fis.close();
        } catch (Exception e) {
            logger.debug(e);
        } finally { // just for release the resource of fis
            if (null != fis) {
                try {
                    fis.close();
                } catch (IOException e) {
                    logger.debug(e);
                }
            }
        }
    }

    /**
     * Get default config file path
     * 
     * @return : default config file path
     */
    public String getDefaultValuePath() {
        return default_value_path;
    }
}
