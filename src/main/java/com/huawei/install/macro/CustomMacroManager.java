/*
 * Loads custom macro name/value pairs from a properties file and registers them with the shared
 * MacroManager. The relative path is resolved against the process's working directory.
 * getCustomMacro reads the file again on every call and builds a list of two-element String arrays
 * holding the name and the value. addCustomMacro calls it and hands each pair to
 * MacroManager.addMacro.
 */
package com.huawei.install.macro;

import com.huawei.install.InstallLogger;
import com.huawei.install.util.InstallProperties;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;

/**
 * <p>
 * This class reads custom macros from the configure file.
 * </p>
 */
public final class CustomMacroManager {

    /**
     * Logger to be used by this Class to log messages.
     */
    protected InstallLogger logger = InstallLogger
            .getInstallLogger(getClass());

    /**
     * Configure file path
     */
    private String customMacroFilePath = "etc/config/MacroFile.properties";

    private static CustomMacroManager customMacroMgr = null;

    private Properties customMacroPropetties = null;
     
    private ArrayList customMacro = null;
    
    /**
     * <p>
     * Gets instance.
     * </p>
     * 
     * @return - CustomMacroManager instance.
     */
    public static CustomMacroManager getInstance() {
        // The instance is created on the first call, and every later call returns that same
        // object.
        if (customMacroMgr == null) {
            customMacroMgr = new CustomMacroManager();
        }
        return customMacroMgr;
    }

    /**
     * <p>
     * get all custom Macro
     * </p>
     */
    public ArrayList getCustomMacro() {
        String key = null;
        String[] tmp = null;
        // Each call replaces the list and the properties object, so a list returned by an earlier
        // call is left as it was.
        customMacro = new ArrayList(16);
        customMacroPropetties = new InstallProperties();
        FileInputStream in = null;
        try {
            in = new FileInputStream(customMacroFilePath);
            customMacroPropetties.load(in);
            // get parameter
            for (Enumeration enumeration = customMacroPropetties.keys(); enumeration
                    .hasMoreElements();) {
                // Keys come in hash-table order, so the list order does not follow the file's
                // order.
                key = (String) enumeration.nextElement();
                tmp = new String[2];
                tmp[0] = key;
                // Only the value is re-encoded to its ISO-8859-1 bytes, which are then decoded
                // with the platform default charset. The key is kept exactly as loaded.
                tmp[1] = new String(customMacroPropetties.getProperty(key)
                        .getBytes("8859_1"));
                customMacro.add(tmp);
            }
        } catch (Exception e) {
            // A missing or unreadable file yields an empty list. A failure partway through the
            // loop keeps the pairs already added.
            logger.debug(e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    logger.debug(e);
                }
            }
        }
        return customMacro;
    }

    /**
     * <p>
     * add all Custom Macros to the MacroManager
     * </p>
     */
    public void addCustomMacro() {
        getCustomMacro();
        String[] tmp = null;
        if (customMacro != null) {
            int size = customMacro.size();
            for (int i = 0; i < size; i++) {
                tmp = (String[]) customMacro.get(i);
                // addMacro escapes braces in the key, and backslashes and dollar signs in the
                // value. A later pair whose escaped key matches an earlier one overwrites it.
                MacroManager.getInstance().addMacro(tmp[0], tmp[1]);
            }

        }
    }

    /**
     * <p>
     * Constructor of CustomMacroManager.
     * </p>
     * 
     */
    private CustomMacroManager() {
        super();
    }
}
