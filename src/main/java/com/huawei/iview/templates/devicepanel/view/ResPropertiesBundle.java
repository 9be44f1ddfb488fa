/*
 * Supplies localized strings for the device panel from up to three external properties files
 * layered over a packaged resource bundle. A lazily created singleton reads the three static file
 * paths once, in init. It loads each file through getProperties and folds the later ones into the
 * first with propertiesMerge, so later files override earlier keys. getString looks a key up in
 * the merged set and falls back to the bundle when the key is absent. The static setters therefore
 * only affect lookups if they are called before the first getInstance call.
 */
package com.huawei.iview.templates.devicepanel.view;

import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;

public class ResPropertiesBundle {
    /**
     * Loaded when the class initializes; if the bundle cannot be found, ResourceBundle.getBundle
     * throws and the class fails to initialize.
     */
    private static ResourceBundle res = ResourceBundle.getBundle("com.huawei.iview.templates.devicepanel.view.Res");
    /**
     * Merged external properties; stays null when none of the three files could be read, which
     * sends every lookup to the bundle.
     */
    private Properties resProperties = null;
    private static ResPropertiesBundle instance = null;
    /**
     * These paths are read only once, by init; changing them after the singleton exists does not
     * change its strings.
     */
    private static String resPropertiesFile = null;
    private static String productDirResFile = null;
    private static String productResFile = null;

    private ResPropertiesBundle() {
        this.init();
    }

    /**
     * Synchronized so concurrent first calls build only one instance and run init only once.
     */
    public static synchronized ResPropertiesBundle getInstance() {
        if (instance == null) {
            instance = new ResPropertiesBundle();
        }
        return instance;
    }

    /**
     * Layers the base file, then the product directory file, then the product file, each
     * overwriting matching keys: if key k is x, y and z in those three, getString(k) sees z. A new
     * empty Properties is created only when the base file gave null but a later file loaded.
     */
    private void init() {
        this.resProperties = this.getProperties(resPropertiesFile);
        Properties productDirResProperties = this.getProperties(productDirResFile);
        Properties productResProperties = this.getProperties(productResFile);
        if (productDirResProperties != null) {
            if (this.resProperties == null) {
                this.resProperties = new Properties();
            }
            this.propertiesMerge(this.resProperties, productDirResProperties);
        }
        if (productResProperties != null) {
            if (this.resProperties == null) {
                this.resProperties = new Properties();
            }
            this.propertiesMerge(this.resProperties, productResProperties);
        }
    }

    /**
     * Returns null when the path is null or nothing exists there, so init can tell an absent file
     * from an empty one; on a load exception it returns whatever had been read into resProp so
     * far, possibly nothing.
     */
    private Properties getProperties(String resPropertiesFileName) {
        Properties resProp = new Properties();
        if (resPropertiesFileName == null) {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "ResPropertiesBundle", "getProperties", String.valueOf(((Object)resPropertiesFileName)) + " Res Properties file path is null, devicepanel will use the com.huawei.iview.templates.devicepanel.view.Res");
            return null;
        }
        File file = new File(resPropertiesFileName);
        if (!file.exists()) {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "ResPropertiesBundle", "getProperties", String.valueOf(String.valueOf(new StringBuffer(" Res Properties file").append(resPropertiesFileName).append(" is not exists, devicepanel will use the com.huawei.iview.templates.devicepanel.view.Res"))));
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // Properties.load reads the stream as ISO-8859-1 text, which getString relies on when
            // it re-decodes values.
            resProp.load(in);
            in.close();
        }
        catch (IOException e) {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "ResPropertiesBundle", "init", String.valueOf(String.valueOf(new StringBuffer("IOException occurs when load Properties File ").append(resPropertiesFileName).append(", devicepanel will use the com.huawei.iview.templates.devicepanel.view.Res. The detail exception is: "))));
            DebugTracer.trace(e);
            return resProp;
        }
        catch (Exception e) {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "ResPropertiesBundle", "init", String.valueOf(String.valueOf(new StringBuffer("Exception occurs when load Properties File ").append(resPropertiesFileName).append(", devicepanel will use the com.huawei.iview.templates.devicepanel.view.Res.The detail exception is: "))));
            DebugTracer.trace(e);
            return resProp;
        }
        finally {
            if (in != null) {
                try {
                    in.close();
                }
                catch (IOException e) {
                    DebugTracer.trace(DebugTracer.WARNING_TRACE, "ResPropertiesBundle", "init", "IOException occurs when close Properties File, .The detail exception is: ");
                    DebugTracer.trace(e);
                }
                catch (Exception e) {
                    DebugTracer.trace(DebugTracer.WARNING_TRACE, "ResPropertiesBundle", "init", "Exception occurs when close Properties File, .The detail exception is: ");
                    DebugTracer.trace(e);
                }
            }
        }
        return resProp;
    }

    /**
     * Copies every name from propertyNames, which also yields names from the source's defaults,
     * replacing any value target already holds; a null argument makes it a no-op.
     */
    private void propertiesMerge(Properties target, Properties from) {
        if (target == null || from == null) {
            return;
        }
        for (Enumeration<?> enu = from.propertyNames(); enu.hasMoreElements();) {
            String propName = (String)enu.nextElement();
            target.put(propName, from.getProperty(propName));
        }
    }

    public static void setProductResFile(String resFile) {
        productResFile = resFile;
    }

    public static String getProductResFile() {
        return productResFile;
    }

    public static void setProductDirResFile(String resFile) {
        productDirResFile = resFile;
    }

    public static String getProductDirResFile() {
        return productDirResFile;
    }

    public static void setResPropertiesFile(String resPropertiesFile) {
        ResPropertiesBundle.resPropertiesFile = resPropertiesFile;
    }

    public String getResPropertiesFile() {
        return resPropertiesFile;
    }

    /**
     * Keys in the merged properties take priority; otherwise the packaged bundle answers, and its
     * getString throws MissingResourceException for an unknown key.
     */
    public String getString(String key) {
        String resStr;
        if (this.resProperties != null && this.resProperties.containsKey(key)) {
            try {
                // Turns the stored value back into its ISO-8859-1 bytes and decodes them with the
                // platform default charset; if that conversion throws, the raw stored value is
                // returned instead.
                resStr = new String(this.resProperties.getProperty(key).getBytes("ISO-8859-1"));
            }
            catch (UnsupportedEncodingException e) {
                DebugTracer.trace(DebugTracer.WARNING_TRACE, "ResPropertiesBundle", "getString", String.valueOf(String.valueOf(new StringBuffer("UnsupportedEncodingException occurs when get the ").append(key).append("'s value. The detail exception is: "))));
                DebugTracer.trace(e);
                resStr = this.resProperties.getProperty(key);
            }
            catch (Exception e) {
                DebugTracer.trace(DebugTracer.WARNING_TRACE, "ResPropertiesBundle", "getString", String.valueOf(String.valueOf(new StringBuffer("Exception occurs when get the ").append(key).append("'s value. The detail exception is: "))));
                DebugTracer.trace(e);
                resStr = this.resProperties.getProperty(key);
            }
        } else {
            resStr = res.getString(key);
        }
        return resStr;
    }
}
