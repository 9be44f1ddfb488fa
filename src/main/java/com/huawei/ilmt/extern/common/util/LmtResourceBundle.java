package com.huawei.ilmt.extern.common.util;

import com.huawei.iview.commstyle.resource.ResourceMng;
import com.huawei.iview.util.DebugTracer;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * <code>LmtResourceBundle</code> can provide the LMT conception in loading
 * resource files.
 * 
 * <p>
 * For locating proper adaptor resource filename,this class uses a base
 * directory which changes according to the current locale environment. That
 * means if the locale changed,this class will locate the different directory
 * for finding resource filename.
 * 
 * <p>
 * The default base-resource-filename format is as follow:
 * 
 * <p>
 * ${resource dir}\resfilename.properties
 * 
 * <p>
 * the default base-resource-filename not has any locale relative strings. For
 * example:
 * 
 * <p>
 * ${resource dir}\\MainMenuResource.properties
 * 
 * <p>
 * and adaptor resource filename format like this:
 * 
 * <p>
 * ${adaptor dir}\\style\\defaultstyle\\locale\\zh_CN\\resfilename.properties
 * 
 * <p>
 * 
 * which akin to the next:
 * 
 * <p>
 * 
 * ${adaptor dir}\\style\\defaultstyle\\locale\\zh_CN\\MainMenuResource.properties
 */
public class LmtResourceBundle {
    /**
     * Built with File.separator and ending in one, e.g. "style/defaultstyle/locale/" on Unix, so
     * callers append "language_COUNTRY" and a separator directly.
     */
    private static final String DEFAULT_LOCALE_DIR = new StringBuffer().append(
            "style").append(File.separator).append("defaultstyle").append(
            File.separator).append("locale").append(File.separator).toString();

    /**
     * resource file bundle.
     */
    private ResourceBundle resBundle = null;

    /**
     * parent resource bundle.
     */
    private LmtResourceBundle parentBundle = null;

    /**
     * The resource file name.
     */
    private String strFile = null;

    /**
     * The initial capacity
     */
    private static final int iniCapacity = 10;

    /**
     * The size of the buffer
     */
    private static final int bufferSize = 64;

    /**
     * Create a new LMT resource bundle.
     */
    protected LmtResourceBundle() {

    }

    /**
     * Get one LMT resource bundle with the specified resource file name.
     * 
     * @param strFile
     *            resource file name relative to the resource directory,
     *            without the .properties suffix.
     * @return the LMT resource bundle
     */
    public static final LmtResourceBundle getLmtResBundle(final String strFile) {
        // input parameter validation.
        if (null == strFile) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "LmtResourceBundle", "LmtResourceBundle",
                    "null == strFile");
        }

        // A null file name is traced but still handed to the lookup.
        LmtResourceBundle retObj = new LmtResourceBundle();

        // set file name information.
        retObj.strFile = strFile;

        try {
            if ((null != retObj.strFile) || !"".equals(retObj.strFile)) {
                retObj.resBundle = ResourceMng.getInstance()
                        .getResourceBundleFromPropertyFile(retObj.strFile);
            }

            // A null bundle and a MissingResourceException both end in a null return, so callers
            // must null-check the result.
            if (null == retObj.resBundle) {
                DebugTracer
                        .trace(3,
                                "LmtResourceBundle",
                                "getLmtResBundle",
                                "Missing resource file or file path is incorrect!");

                retObj = null;
            }
        } catch (MissingResourceException e) {
            final StringBuffer strBuf = new StringBuffer(bufferSize);

            strBuf.append("Missing Resource File Or File Path Is Incorrect!");
            strBuf.append(ResourceMng.getInstance().getResourceDir());
            strBuf.append(retObj.strFile);
            strBuf.append(".properties");

            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,
                    "LmtResourceBundle", "getLmtResBundle",
                    strBuf.toString());

            retObj = null;
        }

        return retObj;
    }

    /**
     * Get the string according to the specified key from this resource bundle.
     * 
     * @param strKey
     *            the key name.
     * @return the string resource for key.
     */
    public String getString(String strKey) {
        // input parameter validation
        if (null == strKey) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "LmtResourceBundle", "getString",
                    "null == strKey");
        }

        // The parent is asked first. This bundle is read only when the parent gives "" or echoes
        // the key back, which is what a missing key returns. The parent's value is trimmed too.
        String sRet = "";

        if (null != parentBundle) {
            sRet = parentBundle.getString(strKey).trim();
        }

        // fall back to this bundle when the parent gave no value or only the key
        if ((null != strKey) && ("".equals(sRet) || sRet.equals(strKey.trim()))) {
            // The cast requires the stored value to be a String; any other type throws
            // ClassCastException here.
            sRet = ((String) getObjectFromResPropFile(strKey)).trim();
        }

        return sRet;
    }

    /**
     * Returns an Enumeration of the keys contained in this resource bundle and
     * its parent bundle.
     * 
     * @return an Enumeration of the keys, or null if there is no bundle.
     */
    public Enumeration getKeys() {
        // Null only when there is neither a parent nor a bundle of its own. With a parent, keys
        // from both go into a HashSet, so duplicates appear once and order is not kept.
        Enumeration eRet = null;

        if (null != parentBundle) {
            final Set set = new HashSet(iniCapacity);

            final Enumeration enum_parent = parentBundle.getKeys();

            while (enum_parent.hasMoreElements()) {
                set.add(enum_parent.nextElement());
            }

            if (null != resBundle) {
                final Enumeration enume = resBundle.getKeys();

                while (enume.hasMoreElements()) {
                    set.add(enume.nextElement());
                }
            }

            eRet = new SetEnumeration(set);
        } else {
            if (null != resBundle) {
                eRet = resBundle.getKeys();
            }
        }

        return eRet;
    }

    /**
     * Get the <code>Object</code> resource according to the specified key from
     * the resource file.
     * 
     * @param strKey
     *            the key
     * @return the <code>Object</code> resource.
     */
    public final Object getObject(final String strKey) {
        // parameter validation
        if (null == strKey) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "LmtResourceBundle", "getObject",
                    "null == strKey");
        }

        // Same parent-first rule as getString, but untrimmed. Starting from "" means a bundle
        // without a parent always reads its own file.
        Object oRet = "";

        if (null != parentBundle) {
            oRet = parentBundle.getObject(strKey);
        }

        if ("".equals(oRet) || oRet.equals(strKey))
            oRet = getObjectFromResPropFile(strKey);

        return oRet;
    }

    /**
     * Get the object resource from property resource according to the key value
     * specified.
     * 
     * @param strKey
     *            String value of the key.
     * @return If the object was fetched, the value of the <code>Object</code>.
     *         If can not find the corresponding value, then the original string
     *         will be returned.
     */
    private final Object getObjectFromResPropFile(final String strKey) {
        if (null == strKey) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "LmtResourceBundle",
                    "getObjectFromPropertyResourceFile()",
                    "the key value is null!!!");

            return "";
        }

        // A missing key, or no bundle at all, returns the key itself instead of throwing. That
        // echo is what lets getString and getObject fall back past the parent.
        if (null != resBundle) {
            Object retObj = null;

            try {
                retObj = resBundle.getObject(strKey);
            } catch (MissingResourceException ex) {
                return strKey;
            }

            return retObj;
        } else {
            return strKey;
        }
    }

    /**
     * Get the icon image according to the specified photo path.
     * 
     * @param strIconPath
     *            the icon photo path relative to the resource directory.
     * @return the icon image.
     */
    public static Icon getIcon(String strIconPath) {
        if (null == strIconPath) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "LmtResourceBundle", "getIcon",
                    "null == strIconPath");
        }

        // The icon path is appended directly to the resource directory, with no separator added. A
        // missing file does not throw; ImageIcon just holds no image.
        final StringBuffer strFilenameBuf = new StringBuffer();

        strFilenameBuf.append(ResourceMng.getInstance().getResourceDir());
        strFilenameBuf.append(strIconPath);

        final Icon icon = new ImageIcon(strFilenameBuf.toString());

        return icon;
    }

    /**
     * Get the resource directory.
     * 
     * @return the resource directory path.
     */
    public static String getResourcePath() {
        return ResourceMng.getInstance().getResourceDir();
    }

    /**
     * Fetch the adaptor resource path directory according to the current
     * locale information.
     * 
     * <p>
     * 
     * E.g.
     * 
     * <p>
     * {strAdaptorPath} + "style" + File.separator + "defaultstyle" +
     * File.separator + "locale" + File.separator + "zh_CN" + File.separator
     * 
     * @param strAdaptorPath
     *            the adaptor path directory.
     * @return the adaptor resource path directory.
     */
    public static String getAdaptorResourcePath(final String strAdaptorPath) {
        if (null == strAdaptorPath) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "LmtResourceBundle",
                    "getAdaptorResourcePath", "null == strAdaptorPath");
        }

        final StringBuffer strPathBuf = new StringBuffer();

        // Example: "module/adaptor/" with locale zh_CN gives
        // "module/adaptor/style/defaultstyle/locale/zh_CN/" on Unix. A null path is appended as
        // the text "null".
        strPathBuf.append(strAdaptorPath);
        strPathBuf.append(DEFAULT_LOCALE_DIR);

        // A locale with an empty country still adds the underscore, e.g. "en_" followed by the
        // separator.
        strPathBuf.append(ResourceMng.getInstance().getLocale().getLanguage());
        strPathBuf.append("_");
        strPathBuf.append(ResourceMng.getInstance().getLocale().getCountry());

        strPathBuf.append(File.separator);

        return strPathBuf.toString();
    }

    /**
     * Get the adaptor resource bundle according to the specified resource file
     * name and service module adaptor path.
     * 
     * <p>
     * The current locale's information is used to locate the proper resource
     * file; a path containing "jar" is read through the adaptor class loader.
     * 
     * @param strAdaptorPath
     *            the adaptor directory,e.g. module/adaptor/.
     * @param strResFilename
     *            the resource file name,e.g. MainMenuResource.
     * @return the resource bundle.
     */
    public static LmtResourceBundle getLmtAdaptorResBundle(
            final String strAdaptorPath, final String strResFilename) {
        if ((null == strAdaptorPath) || (null == strResFilename)) {
            DebugTracer
                    .trace(1,
                            "LmtResourceBundle",
                            "getLmtAdaptorResBundle",
                            "null == strAdaptorPath || null == strResFilename");
        }

        // The relative path is kept separate because the jar branch resolves it through the class
        // loader, while the file branch needs the full path.
        final StringBuffer strRelativePathBuf = new StringBuffer();
        strRelativePathBuf.append(DEFAULT_LOCALE_DIR);
        strRelativePathBuf.append(ResourceMng.getInstance().getLocale()
                .getLanguage());
        strRelativePathBuf.append("_");
        strRelativePathBuf.append(ResourceMng.getInstance().getLocale()
                .getCountry());
        strRelativePathBuf.append(File.separator);
        strRelativePathBuf.append(strResFilename);
        strRelativePathBuf.append(".properties");

        final StringBuffer strFullPathBuf = new StringBuffer();

        strFullPathBuf.append(strAdaptorPath);
        strFullPathBuf.append(strRelativePathBuf);

        LmtResourceBundle retObj = new LmtResourceBundle();

        // load resource file
        BufferedInputStream buffIn = null;

        try {
            // Any path containing "jar" anywhere, not only as a suffix, takes the class-loader
            // branch.
            if (-1 != strAdaptorPath.indexOf("jar")) {
                // adaptor jar class loader
                final ClassLoader loader = DynClassLoader
                        .createClassLoader(strAdaptorPath);

                // A missing entry gives a null stream. The read below then fails, and the catch
                // turns that into a null return.
                final InputStream in = loader
                        .getResourceAsStream(strRelativePathBuf.toString());

                buffIn = new BufferedInputStream(in);

                final PropertyResourceBundle bundle = new PropertyResourceBundle(
                        buffIn);

                // The stream is closed again in finally; closing a BufferedInputStream twice is
                // harmless.
                buffIn.close();

                in.close();

                retObj.resBundle = bundle;
            } else {
                buffIn = new BufferedInputStream(new FileInputStream(strFullPathBuf.
                        toString()));

                final PropertyResourceBundle bundle = new PropertyResourceBundle(
                        buffIn);

                buffIn.close();

                retObj.resBundle = bundle;
            }
        } catch (final Exception e) {
            // Any failure here, whether a missing file, an unreadable jar or a parse error, is
            // traced and yields null.
            DebugTracer.trace(DebugTracer.EXCEPTION,
                    "LmtResourceBundle",
                    "getLmtAdaptorResBundle",
                    "properties resource can not be load. " + e.toString());

            retObj = null;
        } finally {
            if (null != buffIn) {
                try {
                    buffIn.close();
                } catch (IOException e) {
                    DebugTracer.trace(DebugTracer.EXCEPTION,
                            "LmtResourceBundle",
                            "getLmtAdaptorResBundle()", e.toString());
                }
            }
        }

        return retObj;
    }

    /**
     * Set parent resource bundle.
     * 
     * @param parent
     *            the parent in resource in the system.
     */
    public void setParentResourceBundle(final LmtResourceBundle parent) {
        if (null == parent) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "LmtResourceBundle",
                    "setParentResourceBundle", "null == parent");
        }

        // Null is accepted and clears the parent, so later lookups use only this bundle.
        this.parentBundle = parent;
    }

    /**
     * <code>SetEnumeration</code> adapts a <code>Set</code> to an
     * <code>Enumeration</code>.
     */
    private class SetEnumeration implements Enumeration {

        private Iterator iter = null;

        /**
         * constructor of SetEnumeration.
         * 
         * @param set
         *            the Set for generating an Enumeration.
         */
        public SetEnumeration(final Set set) {
            if (null == set) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        "SetEnumeration", "SetEnumeration",
                        "null == set");
            }

            // The set comes from getKeys and is local to that call, so nothing modifies it while
            // it is being enumerated.
            iter = set.iterator();
        }

        /*
         * (non-Javadoc)
         * 
         * @see java.util.Enumeration#hasMoreElements()
         */
        public boolean hasMoreElements() {
            return iter.hasNext();
        }

        /*
         * (non-Javadoc)
         * 
         * @see java.util.Enumeration#nextElement()
         */
        public Object nextElement() {
            return iter.next();
        }
    }
}
