/*
 * Reads one key from, clears, or updates one key in a Java properties file. Each call opens the
 * file anew and closes its streams before returning. Failures are passed to DebugTracer and
 * reported as a null or false result instead of being thrown.
 */
package com.huawei.lmtiview.service.scriptmodule;

import com.huawei.iview.util.DebugTracer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * Provide property access method.
 */
public class ProFileReadWrter {

    /**
     * Get the property value from *.ini.
     * @param filename *.ini
     * @param strProperKey key
     * @return the value of key
     */
    public static String getProperties(String filename, String strProperKey) {

        // A missing file returns null before any stream is opened.
        if (!(new File(filename)).exists()) {
            return null;
        }

        String value = null;
        FileInputStream in = null;
        Properties props = new Properties();

        try {
            in = new FileInputStream(filename);
            // Properties.load parses key/value lines. A key absent from the file leaves value
            // null, the same result as a failure.
            props.load(in);
            //get the property value
            value = props.getProperty(strProperKey);
        } catch (Exception ex) {
            DebugTracer.trace(ex);
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception ex) {
                DebugTracer.trace(ex);
                // A failure while closing discards any value already read and returns null.
                return null;
            }
        }
        return value;
    }

    /**
     * Clear the '*.ini'.
     * @param filename '*.ini'
     * @return true if sucessfully,otherwise false.
     */
    public static boolean clearPropertity(String filename) {
        Properties prop      = new Properties();
        FileOutputStream output = null;
        FileInputStream fis = null;
        try {
            // The file is loaded before clearing, so a missing file fails here with false rather
            // than being created.
            fis = new FileInputStream(new File(filename));
            prop.load(fis);
            // Clear properties
            prop.clear();
            // Opening the output truncates the file. With a null comment, store writes only its
            // timestamp comment line and no entries.
            output = new FileOutputStream(filename);
            prop.store(output, null);

        } catch (Exception ex) {
            DebugTracer.trace(ex);
            return false;
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (Exception e) {
                // Close failures are traced, but the method still returns true.
                DebugTracer.trace(e);
            }
        }
        return true;
    }

    /**
     * Write data to '*.ini'.
     * @param fileName '*.ini'
     * @param strProperKey key
     * @param strProperValue value
     * @return true if sucessfully,otherwise false.
     */
    public static boolean setProperties(String fileName, String strProperKey, String strProperValue) {
        try {
            File file = new File(fileName);
            // A missing file is created empty so the load below succeeds. If creation fails, the
            // method returns false.
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (Exception e) {
                    DebugTracer.trace("FileManage||setProperties||createFile Fail! file = " + fileName);
                    return false;
                }
                DebugTracer.trace("FileManage||setProperties||!file.exists() ||strPath=" + fileName);
            }
            FileInputStream fis = new FileInputStream(file);
            Properties prop = new Properties();
            // Existing entries are loaded first, so only the given key changes and every other
            // entry is written back.
            try {
                prop.load(fis);
            } finally {
                fis.close();
            }

            // Overwrites any earlier value for the key. A null key or value makes setProperty
            // throw, which the outer catch turns into false.
            prop.setProperty(strProperKey, strProperValue);

            // Rewrites the whole file. Entry order and any comments in the old file are not kept.
            BufferedOutputStream outPut = new BufferedOutputStream(new FileOutputStream(fileName));
            try {
                prop.store(outPut, null);
                outPut.flush();
            } finally {
                outPut.close();
            }
            outPut.close();
        } catch (Exception ex) {
            DebugTracer.trace(fileName);
            DebugTracer.trace(ex);
            return false;
        }
        return true;
    }
}
